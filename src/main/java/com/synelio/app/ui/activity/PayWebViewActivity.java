/*
 * Renders an HTML string passed in through routing in a WebView with JavaScript and DOM storage
 * enabled, and exposes a JsMethod bridge to page scripts under the name "android". Routed extras
 * are injected in initData, before the content is loaded. The page's reported title replaces the
 * placeholder title. A loading status holder wraps the WebView: showLoading runs before the load,
 * and showLoadSuccess runs once progress reaches 100.
 */
package com.synelio.app.ui.activity;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.R;
import com.synelio.app.conf.JsMethod;
import com.synelio.app.ui.base.BaseActivity;

/**
 * WebViewActivity
 */

@Route(path = "/activity/PayWebViewActivity")
public class PayWebViewActivity extends BaseActivity {


    public final static int FILECHOOSER_RESULTCODE = 1;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 2;

    WebView mWebView;

    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageForAndroid5;

    private String mDefaultUserAgent;
    private String mDesktopUserAgent;

    @Autowired(name = "title")
    public String title;

    @Autowired(name = "url")
    public String url;

    @Autowired(name = "type")
    public String type;

    @Autowired(name = "content")
    public String content;

    private String mUrl;

    @Override
    public void init() {
        super.init();
        immersion();
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The holder is built only once and wraps mWebView, so initView must already have found
        // the WebView. Its retry action calls onLoadRetry.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mWebView)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    public void initData() {
        super.initData();

        // Must run before content is read below; without it the extras stay null and an empty page
        // loads.
        ARouter.getInstance().inject(this);

        setTitle("加载中...");
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.addJavascriptInterface(new JsMethod(this), "android");
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                showLoadAnim(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title leaves the placeholder in place.
                if (title != null) {
                    setTitle(title);
                }
            }

        });
        showLoading();

        // The HTML comes from the "content" extra rather than from url, and no base URL is given.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }


    private void showLoadAnim(int progress) {
        // Lower progress values do nothing, so the loading state stays until the page reports 100.
        if (progress == 100) {
            showLoadSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy, then the fields are
        // cleared.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
        mDefaultUserAgent = null;
        mDesktopUserAgent = null;
        mWebView = null;
    }

}
