/*
 * Shows a green-channel record fetched from the server, lets the user open the linked project, and
 * shares it through the Umeng social SDK. onCreated starts loadGreenChannel, and its success
 * stores projectCode. That code is later sent by loadShareInfo and passed to the project detail
 * screen, so both actions depend on the first load having succeeded. Forwarding requires a
 * non-empty user name. The share dialog is paired with an rxBus handler under the key
 * "green_channel_share", and that handler calls shareTo with the platform name, using the Share
 * object cached by loadShareInfo. onDestroy unregisters that key and releases the share API.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.roundview.RoundTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.util.ErrorHandler;
import com.lansano.app.android.aixinchou.model.GreenChannel;
import com.lansano.app.android.aixinchou.model.RxBusEvent;
import com.lansano.app.android.aixinchou.model.Share;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;
import com.lansano.app.android.aixinchou.ui.my.UpdateNameActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class GreenChannelPreviewActivity extends BaseActivity {
    private static final String TAG = GreenChannelPreviewActivity.class.getSimpleName();

    @BindView(R.id.axc_fl_progress)
    FrameLayout mFlProgress;
    @BindView(R.id.green_channel_preview_tv_title_content)
    RoundTextView mTvTitle;
    @BindView(R.id.green_channel_preview_tv_content_detail)
    RoundTextView mTvContent;

    /**
     * Created on the first forward and reused afterwards; creating it is also where the rxBus
     * handler is registered, so the handler is registered at most once per activity.
     */
    private ShareDialogFragment shareDialog;
    /**
     * Null until loadGreenChannel succeeds; a tap on view-project before then passes null to
     * IllProjectDetailActivity.start.
     */
    private String projectCode;
    /**
     * Cached share content; stays null if the share-info request fails or returns a non-zero error
     * code, and in that case shareTo does nothing.
     */
    private Share share;

    public static void start(Context context) {
        Intent intent = new Intent(context, GreenChannelPreviewActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.send_green_channel_preview;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        loadGreenChannel();
    }

    private void loadGreenChannel() {
        Map<String, String> params = new ArrayMap<>();
        // Auth params go into the same map instance that retryWithRefresh receives, so the retry
        // handler works on the map this request was built from.
        CommonUtils.putAuthParams(params, mApp);
        mDataLayer.getApi()
                .getGreenChannel(params)
                .retryWhen(CommonUtils.retryWithRefresh(this, params))
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(CommonUtils.showLayout(mFlProgress))
                .doFinally(CommonUtils.hideLayout(mFlProgress))
                .subscribe((Consumer<GreenChannel>) channel -> {
                    // An mErrorCode of 0 is the only case treated as success; any other code shows
                    // the server error and leaves the text views and projectCode untouched.
                    if (channel.mErrorCode == 0) {
                        GreenChannel.Data data = channel.mData;
                        projectCode = data.mProjectcode;
                        mTvTitle.setText(data.mTitle);
                        mTvContent.setText(data.mContent);
                    } else {
                        CommonUtils.showServerError(channel);
                    }
                }, (Consumer<Throwable>) throwable -> {
                    ErrorHandler.handle(throwable, mApp);
                });
    }

    @OnClick({R.id.green_channel_preview_tv_forward, R.id.green_channel_preview_tv_view_project})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.green_channel_preview_tv_forward:
                showShareDialog();
                break;
            case R.id.green_channel_preview_tv_view_project:
                // finish() removes this preview from the back stack, so going back from the
                // project detail does not return here.
                IllProjectDetailActivity.start(this, projectCode);
                finish();
                break;
            default:
                break;
        }
    }

    private void showShareDialog() {
        // A user without a name gets a prompt to complete the profile instead of the share dialog;
        // its positive button opens UpdateNameActivity with an empty string argument.
        if (TextUtils.isEmpty(mApp.userName)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("为保障项目的真实和有效性，您的用户名不能为空。现在完善个人资料？");
            builder.setPositiveButton("去完善", (dialog, which) -> {
                dialog.dismiss();
                UpdateNameActivity.start(this, "");
            });
            builder.setNegativeButton("取消", (dialog, which) -> {
                dialog.dismiss();
            });
            builder.show();
        } else {
            // Share info is fetched on the first forward, and asynchronously, so the dialog opens
            // before it arrives; a platform picked before the response lands is dropped by
            // shareTo's null check.
            if (share == null) {
                loadShareInfo();
            }

            if (shareDialog == null) {
                // The handler expects an RxBusEvent whose rxBusMsg is a platform name; the same
                // key is passed to newInstance, which pairs the dialog with this handler.
                rxBus.register("green_channel_share", event -> {
                    shareTo(((RxBusEvent) event).rxBusMsg);
                });
                shareDialog = ShareDialogFragment.newInstance("green_channel_share");
            }
            // The isAdded check keeps a second tap from showing the fragment again while it is
            // already attached.
            if (!shareDialog.isAdded()) {
                shareDialog.show(getFragmentManager(), TAG);
            }
        }
    }

    private void loadShareInfo() {
        Map<String, String> params = new ArrayMap<>();
        // projectCode comes from the green-channel load; unlike loadGreenChannel, no auth params
        // are added to this request.
        params.put("projectcode", projectCode);
        mDataLayer.getApi()
                .getShareInfo(params)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Share>) result -> {
                    // A non-zero error code or a throwable leaves share null, so the next forward
                    // tap requests it again.
                    if (result.mErrorCode == 0) {
                        share = result;
                    }
                }, (Consumer<Throwable>) throwable -> ErrorHandler.handle(throwable, mApp));
    }

    private void shareTo(String platform) {
        if (share == null) return;

        // convertToEmun maps the dialog's platform string to the SDK enum; Sina gets plain text
        // made of the Weibo title followed by its link, and every other platform gets a web card.
        SHARE_MEDIA shareMedia = SHARE_MEDIA.convertToEmun(platform);
        if (shareMedia == SHARE_MEDIA.SINA) {
            new ShareAction(this)
                    .withText(share.share.weibo.title + share.share.weibo.link)
                    .setPlatform(shareMedia)
                    .setCallback(shareListener)
                    .share();
        } else {
            // Every non-Sina platform uses the wx link as the card URL, and only the title and
            // description differ per platform below; the thumbnail falls back to R.mipmap.icon
            // when share.share.pic is empty.
            UMWeb web = new UMWeb(share.share.wx.link);
            web.setThumb(TextUtils.isEmpty(share.share.pic) ? new UMImage(this, R.mipmap.icon) : new UMImage(this, share.share.pic));

            // A platform outside these four still shares the card, but with no title or
            // description set.
            if (shareMedia == SHARE_MEDIA.WEIXIN) {
                web.setTitle(share.share.wx_friend.title);
                web.setDescription(share.share.wx_friend.content);
            } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                web.setTitle(share.share.wx.title);
                web.setDescription(share.share.wx.content);
            } else if (shareMedia == SHARE_MEDIA.QQ) {
                web.setTitle(share.share.qq.title);
                web.setDescription(share.share.qq.content);
            } else if (shareMedia == SHARE_MEDIA.QZONE) {
                web.setTitle(share.share.qzone.title);
                web.setDescription(share.share.qzone.content);
            }

            new ShareAction(this)
                    .withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(shareListener)
                    .share();
        }
    }

    /**
     * Reports the outcome with a toast for success, error and cancel; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {

        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            AxcApplication.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            AxcApplication.showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            AxcApplication.showToast("分享取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry an Intent are handed to UMShareAPI; a result with null data is
        // ignored here.
        if (null != data) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with the single register call in showShareDialog; the SDK release follows it.
        rxBus.unregister("green_channel_share");
        UMShareAPI.get(this).release();
    }
}
