package com.synelio.app.model;

public class Message {
    public static class CountEvent {
    }
    public static class Data {
    }
    public static class PersonalParam {
    }
    public static class SetMessageCount {
    }
}
