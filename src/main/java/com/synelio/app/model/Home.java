package com.synelio.app.model;

import java.util.List;

/**
 * The home page: its index (new goods, recommended goods and shops), banners and advertisements,
 * the help-center request and the events the home screens exchange.
 */
public class Home {
    /** Request of the home index; the server answers for the token the request carries. */
    public static class IndexParam {
    }

    /** Advertisements of one place: 1 the home page (default), 6 the Me tab. */
    public static class AdvertisementParam {
        private int type = 1;

        public AdvertisementParam() {
        }

        public AdvertisementParam(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /** Asks for the address of a help page ("share", "shareimage", "helpcenter", "aboutus"...). */
    public static class HelpCenterParam {
        private String type;

        public HelpCenterParam(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    public static class Data {
        private List<NewGoods> newGoods;
        private List<com.synelio.goods.model.Goods> recommendGoods;
        private List<Shop.ShopList> recommendShop;
        private boolean login;

        public List<NewGoods> getNewGoods() {
            return newGoods;
        }

        public void setNewGoods(List<NewGoods> newGoods) {
            this.newGoods = newGoods;
        }

        public List<com.synelio.goods.model.Goods> getRecommendGoods() {
            return recommendGoods;
        }

        public void setRecommendGoods(List<com.synelio.goods.model.Goods> recommendGoods) {
            this.recommendGoods = recommendGoods;
        }

        public List<Shop.ShopList> getRecommendShop() {
            return recommendShop;
        }

        public void setRecommendShop(List<Shop.ShopList> recommendShop) {
            this.recommendShop = recommendShop;
        }

        public boolean isLogin() {
            return login;
        }

        public void setLogin(boolean login) {
            this.login = login;
        }
    }

    /** A banner or advertisement: its picture, its link (web page or in-app target) and title. */
    public static class Banner {
        private String icon;
        private String url;
        private String label;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    public static class NewGoods {
        private String id;
        private String image;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /** A goods row of the collection; id is the goods item, goodsId its goods. */
    public static class RecommendGoods extends com.synelio.goods.model.Goods {
        private String goodsId;
        private boolean lose;
        private boolean select;

        /** The prices stay null when the server sends none. */
        public RecommendGoods() {
            setTonsPrice(null);
            setReferencePrice(null);
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public boolean isLose() {
            return lose;
        }

        public void setLose(boolean lose) {
            this.lose = lose;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    /** Asks the main screen to show the category tab's pager. */
    public static class FindPaperPagerEvent {
    }

    /** Asks the main screen to show the expert-cut pager. */
    public static class CutPagerEvent {
    }

    /** Reloads the home page. */
    public static class HomeEvent {
    }

    /** Closes the main screen (after logging out). */
    public static class HomeFinishEvent {
    }
}
