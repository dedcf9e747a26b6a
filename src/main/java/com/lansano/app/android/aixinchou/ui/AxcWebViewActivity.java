/*
 * start passes the address as the intent extra that onCreated loads after setting up the view, and
 * onDestroy releases the view.
 */
package com.lansano.app.android.aixinchou.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseActivity;

/**
 * Shows the web page of the "url" extra; links open in the same view, and Back steps back in it.
 */
public class AxcWebViewActivity extends BaseActivity {

    @BindView(R.id.axc_web_view)
    WebView mWebView;
    @BindView(R.id.axc_web_view_pb)
    ProgressBar mProgressBar;

    /**
     * Needs a Context that can start activities; a context that is not an activity needs
     * FLAG_ACTIVITY_NEW_TASK, which is not set here.
     */
    public static void start(Context context, String url) {
        Intent starter = new Intent(context, AxcWebViewActivity.class);
        starter.putExtra("url", url);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.axc_web_view;
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreated(Bundle savedInstanceState) {
        // Keeps the default user agent and appends a suffix, so pages see the usual string plus
        // this mark.
        mWebView.getSettings().setUserAgentString(mWebView.getSettings().getUserAgentString() + "/forAXCApp");
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, clicked links would go to another app instead of loading in
        // this view.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress(newProgress);
                    // The bar shows while loading and hides at 100: progress 40 leaves it visible,
                    // while 100 sets it to GONE.
                    mProgressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                }
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back only when history exists; otherwise the key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the screen goes away.
        mWebView.destroy();
        super.onDestroy();
    }
}
