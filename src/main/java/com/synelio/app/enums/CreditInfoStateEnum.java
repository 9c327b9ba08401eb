/*
 * Maps credit account state codes 0 to 2 to their labels and back, by linear scan.
 */
package com.synelio.app.enums;

public enum CreditInfoStateEnum {
  UNCONFIRM(0, "已冻结"),
  UNMADE(1, "授信正常"),
  UNSEND(2, "已取消");

  private Integer code;
  private String desc;

  CreditInfoStateEnum(Integer code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public static String getEnumByCode(Integer code) {
    for (CreditInfoStateEnum channelEnum : CreditInfoStateEnum.values()) {
      if (channelEnum.getCode().equals(code)) {
        // For example, code 1 returns the label of UNMADE; 3 or null returns "".
        return channelEnum.getDesc();
      }
    }
    return "";
  }

  public static Integer getCodeByEnum(String desc) {
    for (CreditInfoStateEnum channelEnum : CreditInfoStateEnum.values()) {
      if (channelEnum.getDesc().equals(desc)) {
        return channelEnum.getCode();
      }
    }
    // Unknown labels map to -99, which no constant uses.
    return -99;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
