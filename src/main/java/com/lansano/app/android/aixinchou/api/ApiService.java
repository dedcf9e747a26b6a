package com.lansano.app.android.aixinchou.api;

import com.lansano.app.android.aixinchou.api.core.RetrofitFactory;

/**
 * Holds the app's API, built by the given factory.
 */
public class ApiService {
    private final AxcApi api;

    public ApiService(RetrofitFactory factory) {
        api = factory.create(AxcApi.class);
    }

    public AxcApi getApi() {
        return api;
    }
}
