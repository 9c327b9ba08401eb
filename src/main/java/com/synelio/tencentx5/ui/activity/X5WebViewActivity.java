/*
 * Shows one web page in an X5 WebView, with a title bar, a progress bar and a frame for
 * full-screen video. initData injects mUrl and mTitle before it loads the page. The WebViewClient
 * and WebChromeClient then call the IWebPageView methods, which move the bar and swap the web view
 * and the video frame. Each finished page gets a script that sends image taps to the JsMethod
 * object registered as "android". Back closes full-screen video first, then steps back through the
 * page history, then leaves the screen.
 */
package com.synelio.tencentx5.ui.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.module_base.ui.base.MyBaseActivity;
import com.synelio.tencentx5.R;
import com.synelio.tencentx5.config.IWebPageView;
import com.synelio.tencentx5.config.JsMethod;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5 web page: loads mUrl under the title mTitle (replaced by the page's own title once it has
 * one); the page's JavaScript reaches JsMethod as "android".
 */
@Route(path = "/tx5/activity/X5WebViewActivity")
public class X5WebViewActivity extends MyBaseActivity implements IWebPageView {
    @Autowired(name = "mUrl")
    public String mUrl;
    @Autowired(name = "mTitle")
    public String mTitle;

    WebView mWebView;
    ProgressBar mPbProgress;
    FrameLayout mFlVideo;
    TextView tv_title;
    /**
     * Set in onShowCustomView and cleared in hindVideoFullView, so the player is told once that
     * its view is gone; null while no video is full screen.
     */
    private WebChromeClient.CustomViewCallback mCallback;

    @Override
    protected int provideContentViewId() {
        return R.layout.tx5_activity_x5_web_view;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initView() {
        tv_title = findViewById(R.id.tx5_tv_title);
        findViewById(R.id.tx5_iv_back).setOnClickListener(v -> finish());
        mPbProgress = findViewById(R.id.tx5_pb_progress);
        mFlVideo = findViewById(R.id.tx5_fl_video);
        mWebView = findViewById(R.id.tx5_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        // The name "android" must match window.android in the script of addImageClickListener, or
        // image taps reach nothing.
        mWebView.addJavascriptInterface(new JsMethod(this), "android");
    }

    @Override
    public void initData() {
        // Must run before setTitle and loadUrl, since both read the injected fields; it also needs
        // mWebView from initView to be already set.
        ARouter.getInstance().inject(this);
        setTitle(mTitle);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the bar even if the last progress report stopped below 100.
                hindProgressBar();
                // Runs on every finished page, so each page the user reaches gets its own image
                // handlers.
                addImageClickListener();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                startProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Empty titles, and titles containing "http" such as a bare address, keep the
                // title already shown (mTitle at first).
                if (!TextUtils.isEmpty(title) && !title.contains("http")) {
                    setTitle(title);
                }
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // Kept for hindVideoFullView, which reports the end of full-screen mode through
                // it.
                mCallback = callback;
                fullViewAddView(view);
                // INVISIBLE rather than GONE keeps the page's layout size while the video covers
                // the screen.
                hindWebView();
                showVideoFullView();
            }

            @Override
            public void onHideCustomView() {
                hindVideoFullView();
                showWebView();
            }
        });
        mWebView.loadUrl(mUrl);
    }

    @Override
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    @Override
    public void startProgress(int i) {
        // Shown again on each report, so a new page load brings the bar back after it was hidden;
        // for example 40 shows 40, and 100 shows it and then hides it.
        mPbProgress.setVisibility(View.VISIBLE);
        mPbProgress.setProgress(i);
        if (i >= 100) {
            hindProgressBar();
        }
    }

    @Override
    public void hindProgressBar() {
        mPbProgress.setVisibility(View.GONE);
    }

    @Override
    public void showWebView() {
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindWebView() {
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showVideoFullView() {
        mFlVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hindVideoFullView() {
        // Removing the player's view before calling onCustomViewHidden leaves the frame empty for
        // the next video; nulling mCallback makes a second call only hide the frame.
        mFlVideo.removeAllViews();
        mFlVideo.setVisibility(View.GONE);
        if (mCallback != null) {
            mCallback.onCustomViewHidden();
            mCallback = null;
        }
    }

    @Override
    public void fullViewAddView(View view) {
        mFlVideo.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * A tap on a picture of the page opens the picture in a new page.
     */
    @Override
    public void addImageClickListener() {
        // Sets onclick only on img elements present when the script runs; images the page adds
        // later get no handler.
        mWebView.loadUrl("javascript:(function(){var imgs=document.getElementsByTagName('img');"
                + "for(var i=0;i<imgs.length;i++){imgs[i].onclick=function(){window.android.openNewPage(this.src);};}})()");
    }

    @Override
    public void onBackPressed() {
        // Full-screen video is closed first, then the web history is used, and only then does the
        // screen close.
        if (mFlVideo.getVisibility() == View.VISIBLE) {
            hindVideoFullView();
            showWebView();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes its own teardown.
        mWebView.destroy();
        super.onDestroy();
    }
}
