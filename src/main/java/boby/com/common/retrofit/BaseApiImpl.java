package boby.com.common.retrofit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds one Retrofit for a base url: OkHttp underneath, Gson for bodies and RxJava2 types for
 * calls. A subclass adds its own interceptor by overriding addInterceptor, calling setInterceptor
 * and then super.addInterceptor().
 */
public class BaseApiImpl {
    private final OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
    private Interceptor interceptor;
    private final Retrofit retrofit;

    public BaseApiImpl(String baseUrl) {
        // Runs before the client is built, so whatever it adds is part of every request.
        addInterceptor();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Puts the interceptor given to setInterceptor, if any, on the OkHttp client.
     */
    protected void addInterceptor() {
        if (interceptor != null) {
            httpBuilder.addInterceptor(interceptor);
        }
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
