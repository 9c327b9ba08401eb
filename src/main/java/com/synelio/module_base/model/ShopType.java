package com.synelio.module_base.model;

import com.synelio.module_base.BaseApplication;

/**
 * Request parameters that carry the user's shop type, read once when the object is built.
 */
public class ShopType {
    private String shopType = BaseApplication.getShopType();

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
}
