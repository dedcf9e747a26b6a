/*
 * Sign-in screen in two stages. A platform button starts Umeng authorization with authListener.
 * When authorization completes, the listener asks for the profile, and the profile's ids go to
 * login(), which calls the server with a progress layout shown. On success, saveSession stores the
 * member and the screen posts "login" on the bus and finishes. onActivityResult must forward
 * results to UMShareAPI, or the listener is never called back after the platform's screen returns.
 */
package com.lansano.app.android.aixinchou.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.AxcReceiver;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.data.session.SessionStore;
import com.lansano.app.android.aixinchou.data.session.UserSessionManager;
import com.lansano.app.android.aixinchou.model.Member;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.util.AppPrefs;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Signs in with a Weixin, QQ or Weibo account: the platform authorizes through Umeng, then the
 * server signs the account in. The session is kept, "login" is posted on the bus and the screen
 * closes.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;

    /**
     * Set in onCreated, which BaseActivity calls before any click can reach onClick.
     */
    private UMShareAPI shareApi;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        shareApi = UMShareAPI.get(this);
    }

    @OnClick({R.id.login_tv_wx, R.id.login_tv_qq, R.id.login_tv_wb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv_wx:
                // Weixin and QQ need their app installed and show a toast otherwise. Weibo is
                // authorized without this check.
                if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, authListener);
                } else {
                    AxcApplication.showToast("请先安装微信");
                }
                break;
            case R.id.login_tv_qq:
                if (shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                    shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, authListener);
                } else {
                    AxcApplication.showToast("请先安装QQ");
                }
                break;
            case R.id.login_tv_wb:
                shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, authListener);
                break;
        }
    }

    /**
     * An authorization asks for the user's profile; the profile signs in.
     */
    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
            // The first completion is the authorization. getPlatformInfo reports back to this same
            // listener, so onComplete runs again with the profile map.
            if (action == ACTION_AUTHORIZE) {
                shareApi.getPlatformInfo(LoginActivity.this, platform, this);
            } else if (map != null) {
                // openId prefers "openid" and falls back to "uid". unionId is "uid" or empty.
                // Example: {openid=a, uid=b} gives a and b; {uid=b} gives b for both.
                String openId = map.containsKey("openid") ? map.get("openid") : map.get("uid");
                String unionId = map.containsKey("uid") ? map.get("uid") : "";
                // QQ maps to "qq", Sina to "weibo", and any other platform to "weixin".
                login(platform == SHARE_MEDIA.QQ ? "qq" : platform == SHARE_MEDIA.SINA ? "weibo" : "weixin",
                        openId, unionId);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
            AxcApplication.showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AxcApplication.showToast("授权取消");
        }
    };

    private void login(String type, String openId, String unionId) {
        // device_type is always "1" in this request.
        Map<String, String> paramsMap = new ArrayMap<>();
        paramsMap.put("type", type);
        paramsMap.put("openid", openId);
        paramsMap.put("unionid", unionId);
        paramsMap.put("device_type", "1");
        mDataLayer.getApi()
                .login(paramsMap)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .subscribe(member -> {
                    if (member.mErrorCode == 0) {
                        saveSession(mApp, member);
                        // Posted after the session is saved, so listeners on the bus see the new
                        // session.
                        rxBus.post("login");
                        finish();
                    } else {
                        CommonUtils.showServerError(member);
                    }
                }, e -> ErrorHandler.handle(e, mApp));
    }

    /**
     * Keeps the member's session in the preferences, puts it into the app as a new start would
     * and uploads the device's registration id for the member.
     */
    public static void saveSession(AxcApplication app, Member member) {
        // The preferences and auth are written first. Then the session store is initialized from
        // UserSessionManager's current session, and the registration id is uploaded under the
        // member code.
        AppPrefs.put(app, "member_id", member.member_code);
        CommonUtils.saveAuth(member);
        AppPrefs.put(app, "user_name", member.username);
        AppPrefs.put(app, "phone", member.phone);
        AppPrefs.put(app, "face", member.face);
        SessionStore.INSTANCE.init(UserSessionManager.get().getSession());
        AxcReceiver.uploadStoredRegistrationId(app, member.member_code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the platform's result to Umeng, which then calls authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }
}
