package com.lansano.app.android.aixinchou.api;

import com.lansano.app.android.aixinchou.model.Armory;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.model.CheckVersion;
import com.lansano.app.android.aixinchou.model.GreenChannel;
import com.lansano.app.android.aixinchou.model.HelpMeConfirm;
import com.lansano.app.android.aixinchou.model.HintRule;
import com.lansano.app.android.aixinchou.model.Homepage;
import com.lansano.app.android.aixinchou.model.IllProjectDetail;
import com.lansano.app.android.aixinchou.model.Member;
import com.lansano.app.android.aixinchou.model.Project;
import com.lansano.app.android.aixinchou.model.Promise;
import com.lansano.app.android.aixinchou.model.SendSuccessTips;
import com.lansano.app.android.aixinchou.model.Share;
import com.lansano.app.android.aixinchou.model.Support;
import com.lansano.app.android.aixinchou.model.Transaction;
import com.lansano.app.android.aixinchou.model.TransactionDetail;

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

    @FormUrlEncoded
    @POST("project/detail")
    Flowable<IllProjectDetail> getIllProjectDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/supports")
    Flowable<Support> getSupportList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/reply")
    Flowable<BaseModel> replyComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/share")
    Flowable<Share> getShareInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/green_channel")
    Flowable<GreenChannel> getGreenChannel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/confirms")
    Flowable<HelpMeConfirm> getHelpMeConfirmList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/confirm")
    Flowable<BaseModel> confirmProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/armory")
    Flowable<Armory> getArmoryList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/homepage")
    Flowable<Homepage> getHomepage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/sms_code")
    Flowable<BaseModel> sendSmsCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/bind_phone")
    Flowable<BaseModel> bindPhone(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/update_name")
    Flowable<BaseModel> updateName(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/projects")
    Flowable<Project> myProjectList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/transactions")
    Flowable<Transaction> transactionList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/transaction")
    Flowable<TransactionDetail> getTransactionDetail(@FieldMap Map<String, String> params);

    @POST("send/promise")
    Flowable<Promise> getPromise();

    @FormUrlEncoded
    @POST("send/hint_rule")
    Flowable<HintRule> getHintRule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("send/success_tips")
    Flowable<SendSuccessTips> getSendSuccessTips(@FieldMap Map<String, String> params);
}
