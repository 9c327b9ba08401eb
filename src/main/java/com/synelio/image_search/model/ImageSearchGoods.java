package com.synelio.image_search.model;

/**
 * Request and answer of ISApi.queryGoodsByImage.
 */
public class ImageSearchGoods {

    /**
     * The uploaded picture's URL (from uploadImage) and the shop type the search is limited to.
     */
    public static class queryGoodsByImageParam {
        private String image;
        private String shopType;

        public queryGoodsByImageParam(String image, String shopType) {
            this.image = image;
            this.shopType = shopType;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }
    }

    /**
     * One matching goods, with the fields of a goods list row. The prices are null when the server
     * hides them.
     */
    public static class Goods extends com.synelio.goods.model.Goods {
        public Goods() {
            setTonsPrice(null);
            setReferencePrice(null);
        }
    }
}
