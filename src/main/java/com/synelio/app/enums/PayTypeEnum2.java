/*
 * Maps payment-type codes to a label and a logo resource; codes "2" and "8" share the same label
 * and logo, as do "1" and "9", so only the code tells them apart.
 */
package com.synelio.app.enums;

import com.synelio.app.R;

public enum PayTypeEnum2 {

    WEXINPAY("1", "微信", R.mipmap.ic_wxpay_logo),
    ALIPAY("2", "支付宝", R.mipmap.ic_alipay_logo),
    UNIONPAY("7", "银联", R.mipmap.ic_unionpay),
    NATIVEALIPAY("8", "支付宝", R.mipmap.ic_alipay_logo),
    NATIVEWEXINPAY("9", "微信", R.mipmap.ic_wxpay_logo),

    ;
    private String code;
    private String desc;
    private int drawable;

    PayTypeEnum2(String code, String desc, int drawable) {
        this.code = code;
        this.desc = desc;
        this.drawable = drawable;
    }

    /**
     * Linear scan over values() that returns null when no code matches, for example for "3".
     */
    public static PayTypeEnum2 getEnumByCode(String code){

        for (PayTypeEnum2 pte : PayTypeEnum2.values()) {

            if(pte.getCode().equals(code)) {
                return pte;
            }

        }

        return null;

    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public int getDrawable() {
        return drawable;
    }
}
