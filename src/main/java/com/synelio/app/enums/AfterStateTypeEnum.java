/*
 * Maps after-sale refund state codes to their display labels and back, using a linear scan over
 * values() in both directions.
 */
package com.synelio.app.enums;

public enum AfterStateTypeEnum {

  level1(0, "未触发"),
  level2(1, "可退款"),
  level3(2, "等商家确认"),
  level4(3, "退款完成"),
  /**
   * This label ends with a trailing space, so getCodeByEnum matches it only when that space is
   * present; without it the lookup returns -99.
   */
  level5(-1, "退款拒绝 ");

  private Integer code;
  private String desc;

  AfterStateTypeEnum(Integer code, String describe) {
    this.code = code;
    this.desc = describe;
  }

  public static String getEnumByCode(Integer code) {
    for (AfterStateTypeEnum channelEnum : AfterStateTypeEnum.values()) {
      // Calling equals on the constant's code means a null argument matches nothing and yields ""
      // instead of throwing.
      if (channelEnum.getCode().equals(code)) {
        return channelEnum.getDesc();
      }
    }
    return "";
  }

  public static Integer getCodeByEnum(String desc) {
    for (AfterStateTypeEnum channelEnum : AfterStateTypeEnum.values()) {
      if (channelEnum.getDesc().equals(desc)) {
        return channelEnum.getCode();
      }
    }
    return -99;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
