// Stand-in for Retrofit as the app calls it: a(Service.class) makes the service with Retrofit 2
// and converter-gson, its methods returning b.Call.
package b;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class Client {
    private final Retrofit retrofit;

    public Client(String baseUrl) {
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new CallAdapterFactory())
                .build();
    }

    public <S> S a(Class<S> service) {
        return retrofit.create(service);
    }

    private static final class CallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != Call.class) {
                return null;
            }
            return new Adapter<>(getParameterUpperBound(0, (ParameterizedType) returnType));
        }
    }

    private static final class Adapter<T> implements CallAdapter<T, Call<T>> {
        private final Type responseType;

        Adapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public Call<T> adapt(retrofit2.Call<T> call) {
            return new Call<>(call);
        }
    }
}
