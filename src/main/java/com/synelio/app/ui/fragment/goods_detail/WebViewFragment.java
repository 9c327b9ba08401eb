package com.synelio.app.ui.fragment.goods_detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.synelio.app.model.WebViewJSEvent;
import com.synelio.module_base.BaseAppConst;

import org.greenrobot.eventbus.EventBus;

/**
 * A web page inside the goods detail: loadHtml shows the goods' picture-and-text detail, loadUrl
 * a page. Tapping a picture of the page posts WebViewJSEvent.GoodsDetailOnClick, which opens the
 * picture viewer. What is asked before the view exists is shown once it does.
 */
public class WebViewFragment extends Fragment {
    private static final String BIND_IMAGES = "javascript:(function(){var imgs=document.getElementsByTagName('img'),urls=[];"
            + "for(var i=0;i<imgs.length;i++)urls.push(imgs[i].src);"
            + "for(var i=0;i<imgs.length;i++)imgs[i].onclick=function(){android.openImage(urls.join(','),this.src);};})()";
    private WebView mWebView;
    private String mHtml, mUrl;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mWebView = new WebView(inflater.getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                view.loadUrl(BIND_IMAGES);
            }
        });
        mWebView.addJavascriptInterface(this, "android");
        show();
        return mWebView;
    }

    public void loadHtml(String html) {
        mHtml = html;
        mUrl = null;
        show();
    }

    public void loadUrl(String url) {
        mUrl = url;
        mHtml = null;
        show();
    }

    private void show() {
        if (mWebView == null) return;
        if (mUrl != null) mWebView.loadUrl(mUrl);
        else if (mHtml != null) mWebView.loadDataWithBaseURL(BaseAppConst.mHtmlBaseUrl, mHtml, "text/html", "utf-8", null);
    }

    /** Called by the page: all its pictures, comma separated, and the tapped one. */
    @JavascriptInterface
    public void openImage(String images, String image) {
        EventBus.getDefault().post(new WebViewJSEvent.GoodsDetailOnClick(images.split(","), image));
    }

    @Override
    public void onDestroyView() {
        mWebView.destroy();
        mWebView = null;
        super.onDestroyView();
    }
}
