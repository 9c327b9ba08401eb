package com.synelio.app.model;

public class WebViewJSEvent {
    public static class GoodsDetailOnClick {
    }
}
