/*
 * Copies Application.getShopType() once at construction; later changes there aren't seen unless
 * setShopType is called.
 */
package com.synelio.app.model;

import com.synelio.app.Application;

public class ShopType {
    private String shopType;

    public ShopType() {
        this.shopType = Application.getShopType();
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
}
