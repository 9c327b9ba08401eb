package com.synelio.app.model;

public class Home {
    public static class AdvertisementParam {
    }
    public static class Banner {
    }
    public static class CutPagerEvent {
    }
    public static class Data {
    }
    public static class FindPaperPagerEvent {
    }
    public static class HelpCenterParam {
    }
    public static class HomeEvent {
    }
    public static class HomeFinishEvent {
    }
    public static class IndexParam {
    }
    public static class NewGoods {
    }
    public static class RecommendGoods {
    }
}
