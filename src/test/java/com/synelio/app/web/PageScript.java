package com.synelio.app.web;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.robolectric.Shadows;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** What a page's script does when its link is tapped (Robolectric runs no JavaScript): the call it makes on the web view's bridge. */
final class PageScript {
    private PageScript() {
    }

    /**
     * Finds the link with that text in the page, whose onclick calls window.<bridge>.<method>('<argument>'),
     * and makes that call on the object the web view exposes under that name, from another thread as
     * the web view's bridge does; answers the argument.
     */
    static String tap(WebView view, String page, String linkText) throws Exception {
        Matcher m = Pattern.compile("onclick=\"window\\.(\\w+)\\.(\\w+)\\('([^']*)'\\)\"[^>]*>" + Pattern.quote(linkText) + "</a>").matcher(page);
        if (!m.find()) throw new AssertionError("no link " + linkText + " in " + page);
        Object bridge = Shadows.shadowOf(view).getJavascriptInterface(m.group(1));
        if (bridge == null) throw new AssertionError("the web view exposes no " + m.group(1));
        Method method = bridge.getClass().getMethod(m.group(2), String.class);
        if (!method.isAnnotationPresent(JavascriptInterface.class)) throw new AssertionError(method + " is not callable from the page");
        Throwable[] failed = new Throwable[1];
        Thread bridgeThread = new Thread(() -> {
            try {
                method.invoke(bridge, m.group(3));
            } catch (Throwable t) {
                failed[0] = t;
            }
        }, "JavaBridge");
        bridgeThread.start();
        bridgeThread.join();
        if (failed[0] != null) throw new AssertionError(failed[0]);
        return m.group(3);
    }
}
