/*
 * Turns a certification type code into its display label.
 */
package com.synelio.app.enums;

public enum CertificationTypeEnum {
  PERSONAL("0", "个人认证"),
  SOHO("1", "个体户认证"),
  COMPANY("2", "企业认证");

  private String code;
  private String desc;

  CertificationTypeEnum(String code, String desc) {
    this.code = code;
    this.desc = desc;
  }

  public static String getEnumByCode(String code) {
    for (CertificationTypeEnum channelEnum : CertificationTypeEnum.values()) {
      // Codes are strings such as "1"; the comparison fails for any other type of value.
      if (channelEnum.getCode().equals(code)) {
        return channelEnum.getDesc();
      }
    }
    // An unknown code gets a visible fallback label rather than "".
    return "未知认证类型";
  }

  public String getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
