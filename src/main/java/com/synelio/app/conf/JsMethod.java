/*
 * Bridges WebView JavaScript to native code: a page can open a URL in a new WebViewActivity
 * through ARouter, or report a finished quick payment, which shows a toast and closes the hosting
 * screen.
 */
package com.synelio.app.conf;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.ui.activity.WebViewActivity;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.UrlUtils;

public class JsMethod {
    private Context context;

    public JsMethod(Context context) {
        this.context = context;
    }

    /**
     * 跳转
     */
    @JavascriptInterface
    public void openNewPage(String url) {
        ARouter.getInstance()
                .build("/activity/WebViewActivity")
                .withString("url", UrlUtils.urlAddDeviceType(url))
                .withString("type", "h5")
                .navigation();
    }

    /**
     * 快捷支付成功
     */
    @JavascriptInterface
    public void quickPaySuccess() {
        ToastUtils.show("快捷支付成功");
        ((WebViewActivity) context).finish();
    }
}
