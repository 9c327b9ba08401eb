package com.synelio.app.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Links: web addresses, in-app targets written as "action?key=value&...", and the device type the
 * web pages expect.
 */
public class UrlUtils {
    /** True for a web address (http or https). */
    public static boolean verifyUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The parameters after '?', keys as written; an empty map when there are none. */
    public static Map<String, String> urlSplit(String url) {
        Map<String, String> params = new HashMap<>();
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) {
            return params;
        }
        for (String pair : url.substring(q + 1).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(pair, "");
            } else {
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return params;
    }

    /** Adds deviceType=android to the link. */
    public static String urlAddDeviceType(String url) {
        if (url == null) {
            return null;
        }
        return url + (url.contains("?") ? "&" : "?") + "deviceType=android";
    }
}
