/*
 * Mutable holder for a shop type string, seeded from the application-wide value when constructed.
 */
package com.synelio.module_second_hand.model;

import com.synelio.module_base.BaseApplication;

/**
 * 店铺类型
 */
public class ShopType {

    /**
     * Read once per instance, so later changes to the application value do not reach existing
     * objects.
     */
    private String shopType = BaseApplication.getShopType();

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

}
