/*
 * Shows the home site in a WebView created in code and placed in the swipe-refresh layout, where a
 * pull reloads the page. One callback class drives the progress bar and refresh spinner from page
 * start and finish, and takes over every navigation request: tel and mailto links go through a
 * confirm dialog, the QQ scheme to an outside app, and all others to a separate web view activity.
 * Another reports load progress, and a third passes downloads to the system. Each holds the
 * fragment by weak reference and does nothing once it is gone.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.lansano.app.android.aixinchou.ui.AxcWebViewActivity;
import com.lansano.app.android.aixinchou.ui.base.BaseFragment;
import com.lansano.app.android.aixinchou.view.DialogHelper;

import java.lang.ref.WeakReference;

public class HomeFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.home_srl)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.axc_web_view_pb)
    ProgressBar mProgressBar;

    private WebView webView;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    protected void initViews() {
        // The WebView is built here rather than in the layout, so onDestroy must detach and
        // destroy it.
        webView = new WebView(getActivity());
        webView.setLayoutParams(new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.addView(webView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        CommonUtils.setRefreshColor(mSwipeRefreshLayout, mApp);
        webView.loadUrl("https://app.example/index.php");
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(userAgentString
                + "/forAXCApp");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageViewClient(this));
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
    }

    @Override
    public void onRefresh() {
        // 刷新页面
        webView.reload();
    }

    @OnClick(R.id.home_tv_help)
    public void onClick() {
        AxcWebViewActivity.start(getActivity(), "http://app.example/help");
    }

    /**
     * Only a back key-down is consumed, and only while the web view has history; key-up events and
     * an empty history return false, so the activity handles the key.
     */
    public boolean handleBack(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent before destroy(), the order WebView requires;
        // both checks cover views that were never created.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    private static class PageViewClient extends WebViewClient {
        private final WeakReference<HomeFragment> fragmentRef;

        PageViewClient(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onPageStarted(WebView view, String url,
                                  Bitmap favicon) {
            HomeFragment fragment = fragmentRef.get();
            // A non-null mProgressBar means the views are still bound; unbind clears it together
            // with mSwipeRefreshLayout, which is used next.
            if (fragment != null && fragment.mProgressBar != null) {
                fragment.mProgressBar.setVisibility(View.VISIBLE);
                fragment.mSwipeRefreshLayout.setRefreshing(true);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            HomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // Returning true on every path keeps the embedded view from loading the link
                // itself; with the fragment gone the link is dropped. Example: "tel:123" prompts
                // with 123 and, on confirm, opens the dialer with that URI.
                if (url.startsWith("tel:")) {
                    showContactDialog(0, "拨打电话：" + url.replace("tel:", ""),
                            Uri.parse(url), fragment);
                } else if (url.startsWith("mailto:")) {
                    showContactDialog(1, "发送邮件："
                                    + url.replace("mailto:", ""),
                            Uri.parse(url), fragment);
                } else if (url.startsWith("mqqopensdkapi:")) {
                    // openUri returning false is taken to mean QQ is missing or too old.
                    if (!CommonUtils.openUri(fragment.getActivity(), url)) {
                        AxcApplication.showToast("未安装qq或版本不支持");
                    }
                } else {
                    AxcWebViewActivity.start(fragment.getActivity(), url);
                }
            }
            return true;
        }

        private void showContactDialog(int flag, String strPrompt,
                                       final Uri uri, HomeFragment fragment) {
            new DialogHelper.AlertDialogBuilder(fragment.getActivity()).setMessage(strPrompt)
                    .setPositiveButton((dialog, which) -> {
                        Intent intent;
                        // flag 0 is a phone number opened with ACTION_VIEW; any other flag is a
                        // mail address sent with ACTION_SENDTO.
                        if (flag == 0) {
                            // 打开拨号界面
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                        } else {
                            // 启动系统邮件应用
                            intent = new Intent(Intent.ACTION_SENDTO, uri);
                        }

                        try {
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                            // A failed launch is reported only for mail; a failed dial is silent,
                            // and the dialog is dismissed either way.
                            if (flag == 1) {
                                AxcApplication.showToast("请先安装邮件或设置邮件账户");
                            }
                        }

                        dialog.dismiss();
                    }).setNegativeButton((dialog, which) -> dialog.dismiss()).create().show();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            HomeFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.mProgressBar != null) {
                fragment.mProgressBar.setVisibility(View.GONE);
                fragment.mSwipeRefreshLayout.setRefreshing(false);
            }
            super.onPageFinished(view, url);
        }
    }

    private static class ProgressChromeClient extends WebChromeClient {
        private final WeakReference<HomeFragment> fragmentRef;

        ProgressChromeClient(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress from 0 to 100 goes straight to the bar.
            super.onProgressChanged(view, newProgress);
            HomeFragment fragment = fragmentRef.get();
            if (fragment != null && fragment.mProgressBar != null) {
                fragment.mProgressBar.setProgress(newProgress);
            }
        }
    }

    private static class DownloadHandler implements DownloadListener {
        private final WeakReference<HomeFragment> fragmentRef;

        DownloadHandler(HomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            HomeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                // The download is handed to whichever app views that URI; with none installed the
                // exception is only printed.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    fragment.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
