// Stand-in for Retrofit's Response under the name the app calls: a.c() is true for a 2xx answer,
// b_4 is the body.
package b;

public final class l<T> {
    public final Raw a;
    public final T b_4;

    l(boolean successful, T body) {
        this.a = new Raw(successful);
        this.b_4 = body;
    }

    /** The raw HTTP answer. */
    public static final class Raw {
        private final boolean successful;

        Raw(boolean successful) {
            this.successful = successful;
        }

        public boolean c() {
            return successful;
        }
    }
}
