/*
 * Reacts to two push broadcasts. On a registration broadcast it saves the first registration id it
 * sees and, if a member id is already stored, uploads it with the device id. On a notification tap
 * it picks a base screen depending on whether the app is running, reads the JSON extra to choose a
 * target screen, and starts both so the target sits above the base. uploadStoredRegistrationId
 * lets other code send the saved id once a member code is known, and it shares the same upload
 * helper.
 */
package com.lansano.app.android.aixinchou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.schedulers.Schedulers;

import cn.jpush.android.api.JPushInterface;

import com.lansano.app.android.aixinchou.api.ApiService;
import com.lansano.app.android.aixinchou.api.core.RetrofitFactory;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.home.HomeActivity;
import com.lansano.app.android.aixinchou.ui.message.CommentActivity;
import com.lansano.app.android.aixinchou.ui.message.MessageByProjectActivity;
import com.lansano.app.android.aixinchou.ui.message.SysMessageActivity;
import com.lansano.app.android.aixinchou.ui.send.AuthenticationActivity;
import com.lansano.app.android.aixinchou.ui.send.AuthInfoActivity;
import com.lansano.app.android.aixinchou.ui.send.HintActivity;
import com.lansano.app.android.aixinchou.ui.send.IllProjectDetailActivity;
import com.lansano.app.android.aixinchou.ui.send.OtherAuthActivity;
import com.lansano.app.android.aixinchou.util.AppPrefs;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class AxcReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        if (null != bundle && JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            // Only the first id is kept: once one is saved, later broadcasts neither overwrite nor
            // upload it.
            String eRegId = (String) AppPrefs.get(context, "registration_id", "");
            if (TextUtils.isEmpty(eRegId)) {
                AppPrefs.put(context, "registration_id", regId);
                String mid = (String) AppPrefs.get(context, "member_id", "");
                // Without a stored member id nothing is uploaded now; the id waits in preferences
                // for uploadStoredRegistrationId.
                if (!TextUtils.isEmpty(mid)) {
                    uploadRegistrationId(context, mid, regId);
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Intent mainIntent;
            // A running app is brought back to HomeActivity with the screens above it cleared;
            // otherwise the package launch intent starts it fresh, and that intent may be null.
            if (CommonUtils.isAppAlive(context, context.getPackageName())) {
                mainIntent = new Intent(context, HomeActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                PackageManager pm = context.getPackageManager();
                mainIntent = pm.getLaunchIntentForPackage(context.getPackageName());
                if (mainIntent != null) {
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                }
            }

            String customMessage = null;
            // This branch does not require extras, so the bundle is checked before the JSON string
            // is read.
            if (bundle != null) {
                customMessage = bundle.getString(JPushInterface.EXTRA_EXTRA);
            }
            // With no JSON extra nothing is started at all, not even the base screen.
            if (!TextUtils.isEmpty(customMessage)) {
                try {
                    JSONObject jsonObject = new JSONObject(customMessage);
                    String msgType = jsonObject.getString("msg_type");
                    Intent jumpIntent = new Intent();
                    // An unknown msg_type returns early without opening anything; a missing key
                    // throws JSONException, which is caught below with the same result.
                    switch (msgType) {
                        case "1":
                            routeByType(context, jsonObject, jumpIntent);
                            break;
                        case "2":
                            // A project_more of 0 opens the comments of the one project named in
                            // the payload; any other value opens the per-project message list.
                            if (jsonObject.getInt("project_more") == 0) {
                                jumpIntent.setClass(context, CommentActivity.class);
                                jumpIntent.putExtra("projectcode", jsonObject.getString("projectcode"));
                            } else {
                                jumpIntent.setClass(context, MessageByProjectActivity.class);
                            }
                            break;
                        case "3":
                            jumpIntent.setClass(context, AxcWebViewActivity.class);
                            jumpIntent.putExtra("url", jsonObject.getString("url"));
                            break;
                        default:
                            return;
                    }
                    jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Started as one array, the base screen goes below the target, so leaving the
                    // target returns to it.
                    context.startActivities(new Intent[]{mainIntent, jumpIntent});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds a new ApiService on each call. The request runs on the io scheduler with no
     * observeOn, so both callbacks run off the main thread; a non-zero error code or a failure is
     * only logged, and nothing retries.
     */
    private void uploadRegistrationId(Context context, String memberCode, String registrationId) {
        ApiService service = new ApiService(new RetrofitFactory());
        Map<String, String> params = new ArrayMap<>();
        params.put("member_code", memberCode);
        params.put("device_uuid", JPushInterface.getUdid(context));
        params.put("device_token", registrationId);
        params.put("device_type", "1");
        service.getApi()
                .registerDevice(params)
                .subscribeOn(Schedulers.io())
                .subscribe(model -> {
                    if (model.mErrorCode != 0) {
                        CommonUtils.logMessage(model.mError);
                    }
                }, e -> {
                    CommonUtils.logMessage("send registrationId error" + e.toString());
                });
    }

    /**
     * Uploads the stored registration id for a member who has just signed in.
     */
    public static void uploadStoredRegistrationId(Context context, String memberCode) {
        // Does nothing until onReceive has saved a registration id.
        String regId = (String) AppPrefs.get(context, "registration_id", "");
        if (!TextUtils.isEmpty(regId)) {
            // A throwaway receiver instance is used only to reach the private upload helper.
            new AxcReceiver().uploadRegistrationId(context, memberCode, regId);
        }
    }

    /**
     * Fills jumpIntent for msg_type 1 based on the type key. Any type other than 0, 4 or 5 opens
     * project detail, so type 2 opens IllProjectDetailActivity with projectcode. A missing type or
     * required key throws to the caller, whose catch leaves nothing started.
     */
    private void routeByType(Context context, JSONObject jsonObject, Intent jumpIntent) throws JSONException {
        String type = jsonObject.getString("type");
        // Read for every type; types "0" and "5" need none, so a missing one reads as "".
        String projectCode = jsonObject.optString("projectcode");
        switch (type) {
            case "0":
                jumpIntent.setClass(context, SysMessageActivity.class);
                break;
            case "4":
                String proType = jsonObject.getString("pro_type");
                // "0" opens an editable AuthInfoActivity; any other value needs a relation key and
                // opens a verification form by it.
                if (TextUtils.equals(proType, "0")) {
                    jumpIntent.setClass(context, AuthInfoActivity.class);
                    jumpIntent.putExtra("can_edit", true);
                } else {
                    // Routed as AuthenticationActivity.start routes: "0" opens it, others OtherAuthActivity.
                    String relation = jsonObject.getString("relation");
                    jumpIntent.setClass(context, TextUtils.equals(relation, "0") ? AuthenticationActivity.class : OtherAuthActivity.class);
                    jumpIntent.putExtra("relation", relation);
                    jumpIntent.putExtra("projectid", jsonObject.getString("projectid"));
                }
                // Both branches of type 4 carry pro_type, the project code and is_send false.
                jumpIntent.putExtra("type", proType);
                jumpIntent.putExtra("projectcode", projectCode);
                jumpIntent.putExtra("is_send", false);
                break;
            case "5":
                jumpIntent.setClass(context, HintActivity.class);
                jumpIntent.putExtra("type", "project_invalid");
                break;
            default:
                jumpIntent.setClass(context, IllProjectDetailActivity.class);
                jumpIntent.putExtra("projectcode", projectCode);
                break;
        }
    }
}
