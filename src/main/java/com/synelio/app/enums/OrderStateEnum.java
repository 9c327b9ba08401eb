/*
 * Maps order lifecycle state codes, -2 to 6, to display labels and back.
 */
package com.synelio.app.enums;

public enum OrderStateEnum {

  UNPAY(0, "等待付款"),
  UNCONFIRM(1, "等待确认"),
  UNMADE(2, "等待分切"),
  UNSEND(3, "等待发货"),
  UNTAKE(4, "等待收货"),
  TOOK(5, "交易成功"),
  FINISHED(6, "已完成"),
  CLOSED(-1, "已取消"),
  HIDDEN(-2, "交易隐藏");

  private Integer code;
  private String desc;

  OrderStateEnum(Integer code, String describe) {
    this.code = code;
    this.desc = describe;
  }

  /**
   * The scan follows declaration order, so code 4 returns the UNTAKE label and code 7 returns "".
   * Negative codes map to the cancelled and hidden states.
   */
  public static String getEnumByCode(Integer code) {
    for (OrderStateEnum channelEnum : OrderStateEnum.values()) {
      if (channelEnum.getCode().equals(code)) {
        return channelEnum.getDesc();
      }
    }
    return "";
  }

  public static Integer getCodeByEnum(String desc) {
    for (OrderStateEnum channelEnum : OrderStateEnum.values()) {
      if (channelEnum.getDesc().equals(desc)) {
        return channelEnum.getCode();
      }
    }
    // Unknown labels return -99, which cannot be confused with the real codes -2 to 6.
    return -99;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
