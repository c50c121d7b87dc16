// Stand-in for Retrofit's Call as the app calls it: a(callback) hands on to retrofit2.Call.enqueue
// and delivers the answer on the main thread.
package b;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Response;

public final class Call<T> {
    private final retrofit2.Call<T> call;

    Call(retrofit2.Call<T> call) {
        this.call = call;
    }

    public void a(d<T> callback) {
        call.enqueue(new MainThreadCallback(callback));
    }

    private final class MainThreadCallback implements retrofit2.Callback<T>, Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final d<T> callback;
        private l<T> response;
        private Throwable failure;

        MainThreadCallback(d<T> callback) {
            this.callback = callback;
        }

        @Override
        public void onResponse(retrofit2.Call<T> call, Response<T> answer) {
            response = new l<>(answer.isSuccessful(), answer.body());
            handler.post(this);
        }

        @Override
        public void onFailure(retrofit2.Call<T> call, Throwable t) {
            failure = t;
            handler.post(this);
        }

        @Override
        public void run() {
            if (response != null) {
                callback.a(response);
            } else {
                callback.a(failure);
            }
        }
    }
}
