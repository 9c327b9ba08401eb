// Stand-in for the Tencent X5 web SDK: the system WebChromeClient.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
