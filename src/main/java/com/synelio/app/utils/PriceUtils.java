package com.synelio.app.utils;

import java.math.BigDecimal;

/**
 * The price of one sheet. Sizes are in mm, weights in g per square metre.
 */
public class PriceUtils {
    private static final BigDecimal MILLION = new BigDecimal(1000000);

    /** customVar "length*width", price per ton: the sheet's price in the same unit (cents or yuan), two decimals. */
    public static String singlePrice(String customVar, String chargeWeight, String tonsPrice) {
        String[] lw = customVar.replace(" ", "").split("\\*");
        return tons(lw[0], lw[1], chargeWeight).multiply(new BigDecimal(tonsPrice))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /** Price in yuan per ton: the sheet's price in yuan, two decimals. */
    public static String singlePrice(String larghezza, String length, String chargeWeight, String tonsPrice) {
        return tons(larghezza, length, chargeWeight).multiply(new BigDecimal(tonsPrice))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /** Price in yuan per square metre: the sheet's price in yuan, two decimals. */
    public static String singlePriceByLW(String larghezza, String length, String squarePrice) {
        return new BigDecimal(larghezza).multiply(new BigDecimal(length)).divide(MILLION)
                .multiply(new BigDecimal(squarePrice)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /** The weight of one sheet in tons. */
    private static BigDecimal tons(String larghezza, String length, String chargeWeight) {
        return new BigDecimal(larghezza).multiply(new BigDecimal(length)).multiply(new BigDecimal(chargeWeight))
                .divide(MILLION).divide(MILLION);
    }
}
