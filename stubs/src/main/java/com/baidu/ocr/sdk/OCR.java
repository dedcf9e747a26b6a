package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.model.AccessToken;

import java.util.UUID;

/**
 * Stand-in for Baidu OCR (an outside service, not served by Maven Central). No service is asked:
 * the access token is made on this device, and no real picture is read.
 */
public class OCR {
    private static final OCR instance = new OCR();

    public static OCR getInstance() {
        return instance;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        listener.onResult(new AccessToken(UUID.randomUUID().toString()));
    }
}
