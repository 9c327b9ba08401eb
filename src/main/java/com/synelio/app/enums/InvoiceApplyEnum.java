/*
 * Maps invoice application state codes 0 to 3 to their labels and back, by scanning values() in
 * declaration order.
 */
package com.synelio.app.enums;

public enum InvoiceApplyEnum {

  UNPAY(0, "申请中"),
  UNCONFIRM(1, "已邮寄"),
  UNMADE(2, "可申请"),
  UNSEND(3, "暂不可开票");

  private Integer code;
  private String desc;

  InvoiceApplyEnum(Integer code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public static String getEnumByCode(Integer code) {
    for (InvoiceApplyEnum channelEnum : InvoiceApplyEnum.values()) {
      if (channelEnum.getCode().equals(code)) {
        // Code 2 returns the UNMADE label; null or out-of-range codes return "".
        return channelEnum.getDesc();
      }
    }
    return "";
  }

  public static Integer getCodeByEnum(String desc) {
    for (InvoiceApplyEnum channelEnum : InvoiceApplyEnum.values()) {
      if (channelEnum.getDesc().equals(desc)) {
        return channelEnum.getCode();
      }
    }
    // Returned for unmatched labels and distinct from every real code.
    return -99;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
