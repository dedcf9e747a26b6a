/*
 * Builds one Retrofit instance at construction and turns service interfaces into working clients
 * over it.
 */
package com.lansano.app.android.aixinchou.api.core;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API's clients. The server's address is one setting, the system property
 * {@code axc.base_url}.
 */
public class RetrofitFactory {
    public static final String BASE_URL_SETTING = "axc.base_url";
    private final Retrofit retrofit;

    public RetrofitFactory() {
        // The property is read only here, so changing it later affects only factories built
        // afterwards; Retrofit requires the base URL to end with a slash.
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, "https://app.example/api/"))
                .client(new OkHttpClient())
                .addCallAdapterFactory(new SessionCheckAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
