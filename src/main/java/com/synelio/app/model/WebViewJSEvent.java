package com.synelio.app.model;

/**
 * Calls of a web page's JavaScript.
 */
public class WebViewJSEvent {
    /** A picture of the goods detail page was tapped: all its pictures and the tapped one. */
    public static class GoodsDetailOnClick {
        private String[] imgArray;
        private String imgPath;

        public GoodsDetailOnClick(String[] imgArray, String imgPath) {
            this.imgArray = imgArray;
            this.imgPath = imgPath;
        }

        public String[] getImgArray() {
            return imgArray;
        }

        public String getImgPath() {
            return imgPath;
        }
    }
}
