package com.lansano.app.android.aixinchou.api;

import com.lansano.app.android.aixinchou.model.CheckVersion;
import com.lansano.app.android.aixinchou.model.Member;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's API.
 */
public interface AxcApi {

    @FormUrlEncoded
    @POST("version")
    Flowable<CheckVersion> checkVersion(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("login")
    Flowable<Member> login(@FieldMap Map<String, String> params);
}
