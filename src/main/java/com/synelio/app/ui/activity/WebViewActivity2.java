/*
 * Page screen registered at route "/activity/WebViewActivity", built on a plain WebView. The
 * injected type chooses the source: "h5" loads url, "html" renders content as markup, and "post"
 * fetches a URL from api.helpCenter and loads it with the device type added. A chrome client
 * drives the loading state from progress, updates the title, and handles full-screen video by
 * swapping mLlWeb for mFlVideo and flipping the orientation. onDestroy stops and destroys the
 * WebView.
 */
package com.synelio.app.ui.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Home;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.UrlUtils;
import com.synelio.module_base.model.BaseResult;
import com.just.agentweb.WebChromeClient;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * H5页面
 */
@Route(path = "/activity/WebViewActivity")
public class WebViewActivity2 extends BaseActivity {

    @Inject
    public Api api;

    WebView mWebView;
    LinearLayout mLlWeb;
    FrameLayout mFlVideo;

    private String mUrl;

    @Autowired(name = "title")
    public String title;
    @Autowired(name = "url")
    public String url;
    @Autowired(name = "type")
    public String type;
    @Autowired(name = "content")
    public String content;

    @Override
    public void init() {
        super.init();
        immersion();
        Application.getAppComponent().inject(this);
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            // Wraps mWebView, so initView must run before the holder is first needed.
            mHolder = Gloading.getDefault().wrap(mWebView).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view3;
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.web_view);
        mLlWeb = findViewById(R.id.ll_web);
        mFlVideo = findViewById(R.id.fl_video);

        // setMixedContentMode exists only from Lollipop, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
        //扩大比例的缩放
        mWebView.getSettings().setUseWideViewPort(true);
        //设置可以访问文件
        mWebView.getSettings().setAllowFileAccess(true);
        //设置支持缩放
        mWebView.getSettings().setSupportZoom(true);
        //自适应屏幕
        mWebView.getSettings().setLoadWithOverviewMode(true);
        //不使用缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        setTitle("加载中...");
        // The client is set before any load so that progress reaches showLoadAnim from the start.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 100 ends the loading state begun by showLoading.
                showLoadAnim(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Titles containing "http", such as a bare URL reported as the title, leave the
                // current title in place.
                if (title != null && !title.contains("http")) {
                    setTitle(title);
                }
            }

            // Holds the callback passed to the most recent onShowCustomView.
            CustomViewCallback mCallback;

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // fullScreen flips the orientation on both show and hide, so portrait goes
                // landscape for the video and back again afterwards.
                fullScreen();
                mLlWeb.setVisibility(View.GONE);
                mFlVideo.setVisibility(View.VISIBLE);
                // The video view lives in mFlVideo while the page container is hidden;
                // onHideCustomView removes it.
                mFlVideo.addView(view);
                mCallback = callback;
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                fullScreen();
                mLlWeb.setVisibility(View.VISIBLE);
                mFlVideo.setVisibility(View.GONE);
                mFlVideo.removeAllViews();
                super.onHideCustomView();
            }
        });
        if ("h5".equals(type)) {
            mUrl = url;
            loadUrl();
        } else if ("html".equals(type)) {
            showLoading();
            // With a null base URL, relative paths in content have nothing to resolve against.
            mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if ("post".equals(type)) {
            showDialogLoading();
            api.helpCenter(new Home.HelpCenterParam(content))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResult<String>>() {
                        @Override
                        public void onCompleted() {
                            hideDialogLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideDialogLoading();
                            showLoadFailed();
                        }

                        @Override
                        public void onNext(BaseResult<String> result) {
                            if (result.isSuccess()) {
                                // Same flow as the other page screen: add the device type to the
                                // returned URL, then load it.
                                mUrl = UrlUtils.urlAddDeviceType(result.getData());
                                loadUrl();
                            }
                        }
                    });
        }
    }

    /**
     * Decides from the current configuration: portrait requests landscape, and any other
     * orientation requests portrait.
     */
    private void fullScreen() {
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    private void loadUrl() {
        // Loading is shown first; it ends when progress reaches 100.
        showLoading();
        mWebView.loadUrl(mUrl);
    }

    private void showLoadAnim(int newProgress) {
        if (newProgress == 100) {
            showLoadSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Stopping before destroy halts any page load still in progress.
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
        // Cleared after super.onDestroy so nothing keeps a reference to the destroyed view.
        mWebView = null;
    }
}
