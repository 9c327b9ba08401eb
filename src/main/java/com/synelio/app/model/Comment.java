package com.synelio.app.model;

public class Comment {
    public static class CommentEvent {
    }
    public static class CommentPageParam {
    }
    public static class Data {
    }
    public static class Info {
    }
}
