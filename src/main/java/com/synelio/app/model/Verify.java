package com.synelio.app.model;

public class Verify {
    public static class DataParam {
    }
    public static class SendCodeParam {
    }
    public static class VerifyBase64 {
    }
}
