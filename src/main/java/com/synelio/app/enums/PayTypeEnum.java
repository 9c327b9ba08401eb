/*
 * Lists the supported payment methods, each with a code, a display label and an icon resource id.
 */
package com.synelio.app.enums;

import com.synelio.app.R;

public enum PayTypeEnum {
  /**
   * The third argument is a resource id from the generated R class, and getDrawable returns it for
   * use as the icon.
   */
  WEXINPAY(1, "微信支付", R.mipmap.ic_wxpay_44x40),
  ALIPAY(2, "支付宝支付", R.mipmap.ic_alipay_44x40),
  UNIONPAY(7, "银联支付", R.mipmap.ic_yl_44x40);

  private Integer code;
  private String desc;
  private int drawable;

  PayTypeEnum(Integer code, String describe, int drawable) {
    this.code = code;
    this.desc = describe;
    this.drawable = drawable;
  }

  /**
   * Codes are 1, 2 and 7 with gaps between them, so codes such as 3 or null return null.
   */
  public static PayTypeEnum getEnumByCode(Integer code) {
    for (PayTypeEnum channelEnum : PayTypeEnum.values()) {
      if (channelEnum.getCode().equals(code)) {
        return channelEnum;
      }
    }
    return null;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }

  public int getDrawable() {
    return drawable;
  }
}
