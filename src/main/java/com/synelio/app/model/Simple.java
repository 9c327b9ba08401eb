package com.synelio.app.model;

public class Simple {
    public static class Data {
    }
    public static class Item {
    }
    public static class PageParam {
    }
    public static class SaveParam {
    }
}
