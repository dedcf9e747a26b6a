/*
 * Lets the user link one third-party account (WeChat, QQ or Weibo) to the signed-in member and
 * shows which one is already linked. A tap on a platform row starts Umeng authorization through
 * oauthListener. Its success fetches the platform profile through infoListener, which passes the
 * ids to bindThirdParty. On a successful server reply, the unbound flag, the position of the
 * "bound" label and the "third_party" preference are all updated. The authorization result only
 * reaches these listeners because onActivityResult forwards it to the shared UMShareAPI instance.
 */
package com.lansano.app.android.aixinchou.ui.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.AppPrefs;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.login.LoginActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class AccountBindActivity extends BaseActivity {

    /**
     * The three platform names are what gets sent as the bind type to the server, saved under
     * "third_party" in preferences, and matched back in showBoundPlatform to place the bound
     * label.
     */
    private static final String PLATFORM_WEIXIN = "weixin";
    private static final String PLATFORM_QQ = "qq";
    private static final String PLATFORM_WEIBO = "weibo";

    @BindView(R.id.account_bind_tv_bound)
    TextView mTvBound;
    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;

    /**
     * True while no third-party account is stored; while false, taps on the platform rows only
     * show a toast instead of starting authorization.
     */
    private boolean unbound;

    /**
     * Started for a result with request code 2, so the context passed in must be an Activity or
     * the cast fails; the caller receives result code 3 when binding switched the signed-in
     * member.
     */
    public static void start(Context context) {
        ((Activity) context)
                .startActivityForResult(new Intent(context, AccountBindActivity.class), 2);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // An empty stored value means nothing is bound; any other value goes to showBoundPlatform,
        // which ignores names other than the three known ones.
        String bound = (String) AppPrefs.get(mApp, "third_party", "");
        unbound = TextUtils.isEmpty(bound);
        if (!unbound) {
            showBoundPlatform(bound);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_account_bind;
    }

    private void showBoundPlatform(String platform) {
        if (TextUtils.equals(PLATFORM_WEIXIN, platform)) {
            alignBoundTipTo(R.id.account_bind_tv_wx);
        } else if (TextUtils.equals(PLATFORM_QQ, platform)) {
            alignBoundTipTo(R.id.account_bind_tv_qq);
        } else if (TextUtils.equals(PLATFORM_WEIBO, platform)) {
            alignBoundTipTo(R.id.account_bind_tv_wb);
        }
    }

    /**
     * 将“已绑定”与现在所绑定的平台对齐
     */
    private void alignBoundTipTo(int id) {
        mTvBound.setVisibility(View.VISIBLE);
        // The cast requires the label to sit inside a RelativeLayout; adding ALIGN_TOP again on a
        // later call replaces the previous anchor, so the label moves to the newest platform row.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mTvBound.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_TOP, id);
        mTvBound.setLayoutParams(params);
    }

    //------------------------------------Click--------------------------------------------

    @OnClick({R.id.account_bind_tv_wx, R.id.account_bind_tv_qq, R.id.account_bind_tv_wb})
    public void onClick(View view) {
        if (unbound) {
            // Created lazily on the first tap; oauthListener relies on it being set before any
            // authorization can complete.
            if (shareApi == null) {
                shareApi = UMShareAPI.get(this);
            }
            switch (view.getId()) {
                case R.id.account_bind_tv_wx:
                    if (shareApi.isInstall(this, SHARE_MEDIA.WEIXIN)) {
                        shareApi.doOauthVerify(this, SHARE_MEDIA.WEIXIN, oauthListener);
                    } else {
                        AxcApplication.showToast("请先安装微信");
                    }
                    break;
                case R.id.account_bind_tv_qq:
                    if (shareApi.isInstall(this, SHARE_MEDIA.QQ)) {
                        shareApi.doOauthVerify(this, SHARE_MEDIA.QQ, oauthListener);
                    } else {
                        AxcApplication.showToast("请先安装QQ");
                    }
                    break;
                case R.id.account_bind_tv_wb:
                    // Weibo authorization starts without an install check, unlike WeChat and QQ.
                    shareApi.doOauthVerify(this, SHARE_MEDIA.SINA, oauthListener);
                    break;
            }
        } else {
            AxcApplication.showToast("您已绑定第三方账号");
        }
    }

    private UMShareAPI shareApi;
    private final UMAuthListener oauthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            // A successful authorization is followed by a profile request, whose result reaches
            // infoListener and from there bindThirdParty.
            shareApi.getPlatformInfo(AccountBindActivity.this, platform, infoListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable throwable) {
            AxcApplication.showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
            AxcApplication.showToast("授权取消");
        }
    };

    private UMAuthListener infoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> map) {
            if (map == null) {
                return;
            }
            // Any platform other than QQ or SINA falls back to the WeChat name.
            String platformName = PLATFORM_WEIXIN;
            if (platform == SHARE_MEDIA.QQ) {
                platformName = PLATFORM_QQ;
            } else if (platform == SHARE_MEDIA.SINA) {
                platformName = PLATFORM_WEIBO;
            }
            // openid is preferred and uid is the fallback; for example a map holding only uid "b"
            // gives openId "b" and unionId "b", openid "a" plus uid "b" gives "a" and "b", and a
            // map with neither gives null and "".
            String openId = map.containsKey("openid") ? map.get("openid") : map.get("uid");
            String unionId = map.containsKey("uid") ? map.get("uid") : "";
            bindThirdParty(platformName, openId, unionId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable error) {
            AxcApplication.showToast("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AxcApplication.showToast("取消授权");
        }
    };

    /**
     * 绑定第三方账号
     *
     * @param type   第三方平台类型
     * @param openId 第三方平台用户id
     */
    private void bindThirdParty(String type, String openId, String unionId) {
        Map<String, String> paramsMap = new ArrayMap<>();
        CommonUtils.putAuthParams(paramsMap, mApp);
        paramsMap.put("type", type);
        paramsMap.put("openid", openId);
        paramsMap.put("unionid", unionId);
        // Bound to DESTROY so the result is dropped once the activity is destroyed; the progress
        // overlay is shown on subscribe and hidden when the request ends, whether it succeeds or
        // fails.
        mDataLayer.getApi()
                .bindAccount(paramsMap)
                .retryWhen(CommonUtils.retryWithRefresh(this, paramsMap))
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .subscribe(bind -> {
                    if (bind.mErrorCode == 0) {
                        // The flag, label position and stored preference are updated together so a
                        // later tap reports the account as already bound.
                        unbound = false;
                        showBoundPlatform(type);
                        AxcApplication.showToast("绑定成功");
                        AppPrefs.put(mApp, "third_party", type);

                        // If the server returns a member code different from the current one, the
                        // returned session replaces the stored one and the activity closes with
                        // result 3 so the caller can react to the switched account.
                        if (!TextUtils.equals(mApp.memberCode, bind.member_code)) {
                            LoginActivity.saveSession(mApp, bind);
                            setResult(3);
                            this.finish();
                        }
                    } else {
                        CommonUtils.showServerError(bind);
                    }
                }, e -> {
                    ErrorHandler.handle(e, mApp);
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Umeng SDK deliver the third-party app's reply to the listeners; it
        // is skipped when no tap has created shareApi yet.
        if (shareApi != null) {
            shareApi.onActivityResult(requestCode, resultCode, data);
        }
    }
}
