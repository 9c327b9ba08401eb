/*
 * Formats a Double as plain text, rounded half up to two decimals.
 */
package com.synelio.module_second_hand.api.upload;

import java.math.BigDecimal;

public class TransfmtUtils {
    /** 42.456 gives "42.46". */
    public static String doubleToKeepTwoDecimalPlaces(Double value) {
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
