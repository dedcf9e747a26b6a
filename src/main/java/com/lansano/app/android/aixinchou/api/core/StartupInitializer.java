/*
 * init must run before getApiService, which otherwise returns null; a second init replaces the
 * held service with a new one.
 */
package com.lansano.app.android.aixinchou.api.core;

import com.lansano.app.android.aixinchou.api.ApiService;

/**
 * Builds the network singletons at start.
 */
public final class StartupInitializer {
    private static ApiService apiService;

    public static void init() {
        apiService = new ApiService(new RetrofitFactory());
    }

    public static ApiService getApiService() {
        return apiService;
    }
}
