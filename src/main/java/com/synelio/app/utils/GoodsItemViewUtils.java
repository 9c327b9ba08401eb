package com.synelio.app.utils;

public class GoodsItemViewUtils {
}
