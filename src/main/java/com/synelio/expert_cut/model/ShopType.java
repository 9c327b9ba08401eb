/*
 * Base for request bodies: each instance copies BaseApplication.getShopType() once, at
 * construction, and setShopType replaces that value.
 */
package com.synelio.expert_cut.model;

import com.synelio.module_base.BaseApplication;

public class ShopType {
    private String shopType = BaseApplication.getShopType();

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }
}
