// Stand-in for Retrofit's Callback under the name the app calls (no registry serves that name).
package b;

public interface d<T> {
    /** An answer came: a 2xx one or an HTTP error, told apart by {@code response.a.c()}. */
    void a(l<T> response);

    /** No answer came: the connection failed or the body could not be read. */
    void a(Throwable t);
}
