package com.synelio.app.conf;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.just.agentweb.AgentWeb;
import com.synelio.app.utils.UrlUtils;

/**
 * The "android" object the pages of WebViewActivity call from JavaScript.
 */
public class AndroidInterface {
    private AgentWeb agent;
    private Context context;

    public AndroidInterface(AgentWeb agent, Context context) {
        this.agent = agent;
        this.context = context;
    }

    /** Opens the link in a new web page. */
    @JavascriptInterface
    public void openNewPage(String url) {
        ARouter.getInstance()
                .build("/activity/WebViewActivity")
                .withString("url", UrlUtils.urlAddDeviceType(url))
                .withString("type", "h5")
                .navigation(context);
    }

    /** Goes back in the page's history, or closes the page when there is none. */
    @JavascriptInterface
    public void goBack() {
        ((Activity) context).runOnUiThread(() -> {
            if (!agent.back()) {
                ((Activity) context).finish();
            }
        });
    }
}
