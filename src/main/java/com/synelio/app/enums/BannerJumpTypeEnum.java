/*
 * Maps a banner's jump type string to the route path that the banner click should open.
 */
package com.synelio.app.enums;

public enum BannerJumpTypeEnum {
  searchResult("SearchResult", "/activity/goods/GoodsListActivity"),
  classification("Classification", "/imageSearch/activity/takePicture/TakePictureActivity"),
  commodityDetails("CommodityDetails", "/activity/goods/GoodsDetailActivity"),
  shopHomePage("ShopHomePage", "/activity/shop/ShopDetailActivity"),
  h5("h5", "/activity/WebViewActivity");

  private String type;
  private String path;

  BannerJumpTypeEnum(String type, String path) {
    this.type = type;
    this.path = path;
  }

  public static String getEnumByCode(String type) {
    for (BannerJumpTypeEnum channelEnum : BannerJumpTypeEnum.values()) {
      // Matching is exact and case-sensitive, so "H5" finds nothing while "h5" returns
      // "/activity/WebViewActivity"; a null type returns "".
      if (channelEnum.getType().equals(type)) {
        return channelEnum.getPath();
      }
    }
    return "";
  }

  public String getType() {
    return type;
  }

  public String getPath() {
    return path;
  }
}
