package com.synelio.app.ui.activity.goods;

/**
 * The goods detail page under its second name; it is GoodsDetailActivity.
 */
public class GoodsDetailActivity2 extends GoodsDetailActivity {
}
