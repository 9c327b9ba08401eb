package com.synelio.app.model;

public class GoodsBase {
    public static class ColorList {
    }
    public static class Info {
    }
    public static class Param {
    }
    public static class UpdateGoodsPictureEvent {
    }
}
