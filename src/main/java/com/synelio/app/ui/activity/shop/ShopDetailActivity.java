package com.synelio.app.ui.activity.shop;

/**
 * The shop home page under its first name; the route "/activity/shop/ShopDetailActivity" opens
 * ShopDetailActivity2, which this is.
 */
public class ShopDetailActivity extends ShopDetailActivity2 {
}
