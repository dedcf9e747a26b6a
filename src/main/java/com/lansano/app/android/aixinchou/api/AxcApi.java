/*
 * Declares the server calls as Retrofit methods. Each one is a POST to a path relative to the base
 * URL and returns a Flowable of its answer model, so the session check that the call adapter
 * applies to Flowable results covers every call whose model is a BaseModel. Calls differ in how
 * they send input: most post a form built from a string map, two post nothing, four send multipart
 * parts from a map, and two put the map in the query string beside a caller-built multipart body.
 * The interface keeps no state, and callers build the maps.
 */
package com.lansano.app.android.aixinchou.api;

import com.lansano.app.android.aixinchou.model.Armory;
import com.lansano.app.android.aixinchou.model.AuthInfo;
import com.lansano.app.android.aixinchou.model.BalanceInfo;
import com.lansano.app.android.aixinchou.model.Bank;
import com.lansano.app.android.aixinchou.model.BankCardList;
import com.lansano.app.android.aixinchou.model.BaseModel;
import com.lansano.app.android.aixinchou.model.CheckVersion;
import com.lansano.app.android.aixinchou.model.ProjectComment;
import com.lansano.app.android.aixinchou.model.ProjectMessage;
import com.lansano.app.android.aixinchou.model.SysMessage;
import com.lansano.app.android.aixinchou.model.ProjectProgress;
import com.lansano.app.android.aixinchou.model.ProjectInfo;
import com.lansano.app.android.aixinchou.model.FundraisingDetail;
import com.lansano.app.android.aixinchou.model.Donation;
import com.lansano.app.android.aixinchou.model.DeathTermination;
import com.lansano.app.android.aixinchou.model.GreenChannel;
import com.lansano.app.android.aixinchou.model.HelpMeConfirm;
import com.lansano.app.android.aixinchou.model.HintRule;
import com.lansano.app.android.aixinchou.model.Homepage;
import com.lansano.app.android.aixinchou.model.IllProjectDetail;
import com.lansano.app.android.aixinchou.model.InviteInfo;
import com.lansano.app.android.aixinchou.model.Member;
import com.lansano.app.android.aixinchou.model.PayeeInfo;
import com.lansano.app.android.aixinchou.model.Project;
import com.lansano.app.android.aixinchou.model.ProjectEditInfo;
import com.lansano.app.android.aixinchou.model.Promise;
import com.lansano.app.android.aixinchou.model.ReceiveAward;
import com.lansano.app.android.aixinchou.model.SendProject;
import com.lansano.app.android.aixinchou.model.SendProjectHint;
import com.lansano.app.android.aixinchou.model.SendSuccessTips;
import com.lansano.app.android.aixinchou.model.SuccessTips;
import com.lansano.app.android.aixinchou.model.Share;
import com.lansano.app.android.aixinchou.model.Support;
import com.lansano.app.android.aixinchou.model.Transaction;
import com.lansano.app.android.aixinchou.model.TransactionDetail;
import com.lansano.app.android.aixinchou.model.UploadImage;
import com.lansano.app.android.aixinchou.model.ViewRewards;
import com.lansano.app.android.aixinchou.model.WithdrawInfo;

import java.util.Map;

import io.reactivex.Flowable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * The app's API.
 */
public interface AxcApi {

    /**
     * Form-encoded: each map entry becomes one field of the body, and Retrofit rejects a map
     * holding a null key or value before anything is sent.
     */
    @FormUrlEncoded
    @POST("version")
    Flowable<CheckVersion> checkVersion(@FieldMap Map<String, String> params);

    /**
     * Member inherits the BaseModel session fields, so the sign-in answer carries the session the
     * server issues; bindAccount decodes into the same type.
     */
    @FormUrlEncoded
    @POST("login")
    Flowable<Member> login(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/detail")
    Flowable<IllProjectDetail> getIllProjectDetail(@FieldMap Map<String, String> params);

    /**
     * Paged: the answer's mHasMore tells the caller whether to request another page.
     */
    @FormUrlEncoded
    @POST("project/supports")
    Flowable<Support> getSupportList(@FieldMap Map<String, String> params);

    /**
     * Answers with only the shared fields, so the outcome is read from mErrorCode and mError.
     */
    @FormUrlEncoded
    @POST("project/reply")
    Flowable<BaseModel> replyComment(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/share")
    Flowable<Share> getShareInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/green_channel")
    Flowable<GreenChannel> getGreenChannel(@FieldMap Map<String, String> params);

    /**
     * Paged like supports, through HelpMeConfirm's hasMore.
     */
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

    /**
     * TransactionDetail.data reuses the row type of Transaction's list, so a single transaction
     * decodes the same way as a listed one.
     */
    @FormUrlEncoded
    @POST("member/transaction")
    Flowable<TransactionDetail> getTransactionDetail(@FieldMap Map<String, String> params);

    /**
     * Has no parameter and so no form annotation, since Retrofit refuses a form-encoded method
     * without any field parameter; the POST goes out with an empty body.
     */
    @POST("send/promise")
    Flowable<Promise> getPromise();

    @FormUrlEncoded
    @POST("send/hint_rule")
    Flowable<HintRule> getHintRule(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("send/success_tips")
    Flowable<SendSuccessTips> getSendSuccessTips(@FieldMap Map<String, String> params);

    @POST("send/hint")
    Flowable<SendProjectHint> getSendProjectHint();

    /**
     * Multipart: each map key becomes a part's form-data name, and each RequestBody becomes that
     * part's content with its own media type.
     */
    @Multipart
    @POST("send/project")
    Flowable<SendProject> sendProject(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("send/returns")
    Flowable<BaseModel> setReturns(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/edit_info")
    Flowable<ProjectEditInfo> getProjectEditInfo(@FieldMap Map<String, String> params);

    /**
     * Multipart like sendProject; answers with SuccessTips, the same model that terminateProject
     * and submitAuth return.
     */
    @Multipart
    @POST("project/edit")
    Flowable<SuccessTips> editProject(@PartMap Map<String, RequestBody> params);

    /**
     * Multipart like sendProject; the answer's mData gives the stored picture's address and
     * thumbnail address.
     */
    @Multipart
    @POST("upload/image")
    Flowable<UploadImage> uploadImage(@PartMap Map<String, RequestBody> params);

    /**
     * Reads the patient verification; saveAuthInfo sends it back as a form.
     */
    @FormUrlEncoded
    @POST("auth/patient")
    Flowable<AuthInfo> getAuthInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("auth/patient/save")
    Flowable<BaseModel> saveAuthInfo(@FieldMap Map<String, String> params);

    /**
     * Reads the payee verification, not the patient one of getAuthInfo, and decodes it into
     * PayeeInfo.
     */
    @FormUrlEncoded
    @POST("auth/payee")
    Flowable<PayeeInfo> loadAuthInfo(@FieldMap Map<String, String> params);

    /**
     * No form or multipart annotation: the map goes into the URL query string, and the caller's
     * MultipartBody is sent whole, with its own content type and boundary becoming the request's.
     */
    @POST("auth/payee/submit")
    Flowable<SuccessTips> submitAuth(@QueryMap Map<String, String> params, @Body MultipartBody body);

    @FormUrlEncoded
    @POST("member/balance")
    Flowable<BalanceInfo> getBalance(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/withdraw_info")
    Flowable<WithdrawInfo> getWithdrawInfo(@FieldMap Map<String, String> params);

    /**
     * Shares ReceiveAward with receiveAward, so both answers bring a withdraw_remark.
     */
    @FormUrlEncoded
    @POST("member/withdraw")
    Flowable<ReceiveAward> withdraw(@FieldMap Map<String, String> params);

    /**
     * Returns BankCardList while getBankList returns Bank; addBankCard is a separate form post
     * that answers with the shared fields only.
     */
    @FormUrlEncoded
    @POST("member/bankcards")
    Flowable<BankCardList> getBankCards(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/banks")
    Flowable<Bank> getBankList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/add_bankcard")
    Flowable<BaseModel> addBankCard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("member/bind_account")
    Flowable<Member> bindAccount(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("invite/info")
    Flowable<InviteInfo> getInviteInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("invite/rewards")
    Flowable<ViewRewards> getViewRewards(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("invite/award_code")
    Flowable<BaseModel> getAwardCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("invite/receive_award")
    Flowable<ReceiveAward> receiveAward(@FieldMap Map<String, String> params);

    /**
     * ProjectProgress lists Comment rows, while getDonation returns a single Comment in
     * Donation.data.
     */
    @FormUrlEncoded
    @POST("project/progress")
    Flowable<ProjectProgress> getProgress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/donation")
    Flowable<Donation> getDonation(@FieldMap Map<String, String> params);

    /**
     * Same shape as submitAuth: query parameters plus a caller-built multipart body.
     */
    @POST("project/progress/post")
    Flowable<BaseModel> postProgress(@QueryMap Map<String, String> params, @Body MultipartBody body);

    @FormUrlEncoded
    @POST("project/info")
    Flowable<ProjectInfo> getProjectInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/change")
    Flowable<BaseModel> changeProject(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/fundraising")
    Flowable<FundraisingDetail> getFundraisingDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("project/fundraising/add")
    Flowable<BaseModel> addFundraising(@FieldMap Map<String, String> params);

    /**
     * Reads the project's early-end and terminate remarks; terminateProject is the matching write
     * and posts multipart parts.
     */
    @FormUrlEncoded
    @POST("project/termination")
    Flowable<DeathTermination> getDeathTermination(@FieldMap Map<String, String> params);

    @Multipart
    @POST("project/terminate")
    Flowable<SuccessTips> terminateProject(@PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @POST("member/device")
    Flowable<BaseModel> registerDevice(@FieldMap Map<String, String> params);

    /**
     * The three message calls return different models: a list of system messages, a list of
     * projects with comments, and ProjectComment.
     */
    @FormUrlEncoded
    @POST("message/system")
    Flowable<SysMessage> getSysMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("message/projects")
    Flowable<ProjectMessage> getProjectMessages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("message/comments")
    Flowable<ProjectComment> getProjectComments(@FieldMap Map<String, String> params);
}
