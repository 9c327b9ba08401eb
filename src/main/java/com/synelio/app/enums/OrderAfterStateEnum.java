/*
 * Resolves after-sale refund state codes, -1 to 3, to enum constants.
 */
package com.synelio.app.enums;

public enum OrderAfterStateEnum {

  UNTRIGGER(0, "未触发"),
  REFUNDABLE(1, "可退款"),
  UNCONFIRM(2, "等商家确认"),
  FINISHED(3, "退款完成"),
  REFUSED(-1, "退款拒绝");

  private Integer code;
  private String desc;

  OrderAfterStateEnum(Integer code, String describe) {
    this.code = code;
    this.desc = describe;
  }

  /**
   * Unlike the string lookups, this returns the constant itself or null for unknown or null codes,
   * so callers must check for null before calling getDesc.
   */
  public static OrderAfterStateEnum getEnumByCode(Integer code) {
    for (OrderAfterStateEnum channelEnum : OrderAfterStateEnum.values()) {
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
}
