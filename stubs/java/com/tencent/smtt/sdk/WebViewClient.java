// Stand-in for the Tencent X5 web SDK: the system WebViewClient.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {
}
