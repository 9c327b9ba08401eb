/*
 * Exposes openNewPage to JavaScript in a web view. It opens the X5 web activity through ARouter
 * with the given URL and a fixed "loading" title.
 */
package com.synelio.tencentx5.config;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;

public class JsMethod {

    private Context context;

    public JsMethod(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void openNewPage(String url){
        ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                .withString("mUrl", url )
                .withString("mTitle", "加载中..." )
                .navigation();
    }
}
