package com.synelio.app.model;

public class News {
    public static class Data {
    }
    public static class Data2 {
    }
    public static class Info {
    }
    public static class Info2 {
    }
}
