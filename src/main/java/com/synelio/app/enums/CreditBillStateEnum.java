/*
 * Maps credit bill repayment state codes 1 to 4 to their labels and back.
 */
package com.synelio.app.enums;

public enum CreditBillStateEnum {
  UNCONFIRM(1, "待还款"),
  UNMADE(2, "已还款"),
  UNSEND(3, "已逾期"),
  UNTAKE(4, "部分还款");

  private Integer code;
  private String desc;

  CreditBillStateEnum(Integer code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public static String getEnumByCode(Integer code) {
    for (CreditBillStateEnum channelEnum : CreditBillStateEnum.values()) {
      // Codes start at 1, so 0 or null finds no constant and returns "".
      if (channelEnum.getCode().equals(code)) {
        return channelEnum.getDesc();
      }
    }
    return "";
  }

  public static Integer getCodeByEnum(String desc) {
    for (CreditBillStateEnum channelEnum : CreditBillStateEnum.values()) {
      if (channelEnum.getDesc().equals(desc)) {
        return channelEnum.getCode();
      }
    }
    // Returned when no label matches; it lies outside the range of real codes.
    return -99;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
