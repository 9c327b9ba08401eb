// Stand-in for AgentWeb: puts a real android.webkit.WebView (with a progress bar) into the given parent, loads the url, and exposes its JS bridge and life cycle.
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParams;
        private boolean mIndicator;
        private WebChromeClient mChromeClient;
        private WebView mWebView;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            mParent = parent;
            mParams = params;
            return this;
        }

        public Builder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            mChromeClient = client;
            return this;
        }

        public Builder createAgentWeb() {
            FrameLayout frame = new FrameLayout(mActivity);
            mWebView = new WebView(mActivity);
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            // This stub uses a plain WebViewClient, so every link loads inside the view. The
            // library's default web client also handles other URL schemes, such as tel: links, by
            // handing them to other apps.
            mWebView.setWebViewClient(new WebViewClient());
            WebChromeClient chrome = mChromeClient != null ? mChromeClient : new WebChromeClient();
            frame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
            if (mIndicator) {
                ProgressBar bar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setMax(100);
                frame.addView(bar, new FrameLayout.LayoutParams(-1, (int) (3 * mActivity.getResources().getDisplayMetrics().density)));
                chrome.indicator = bar;
            }
            mWebView.setWebChromeClient(chrome);
            mParent.addView(frame, mParams);
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) mWebView.loadUrl(url);
            return new AgentWeb(mWebView);
        }
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (!mWebView.canGoBack()) return false;
        mWebView.goBack();
        return true;
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            mWebView.onPause();
        }

        public void onResume() {
            mWebView.onResume();
        }

        public void onDestroy() {
            if (mWebView.getParent() instanceof ViewGroup) ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
        }
    }
}
