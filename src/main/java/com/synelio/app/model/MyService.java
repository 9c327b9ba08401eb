package com.synelio.app.model;

public class MyService {
    public static class Item {
    }
}
