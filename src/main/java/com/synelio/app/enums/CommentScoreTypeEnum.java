/*
 * Converts comment star scores 0 to 5 into rating labels and back.
 */
package com.synelio.app.enums;

public enum CommentScoreTypeEnum {
  /**
   * level0 has an empty label, so getEnumByCode(0) returns "", the same as an unknown score.
   * getCodeByEnum("") returns 0, not -99.
   */
  level0(0, ""),
  level1(1, "非常差"),
  level2(2, "差"),
  level3(3, "一般"),
  level4(4, "好"),
  level5(5, "非常好");

  private Integer code;
  private String desc;

  CommentScoreTypeEnum(Integer code, String describe) {
    this.code = code;
    this.desc = describe;
  }

  public static String getEnumByCode(Integer code) {
    for (CommentScoreTypeEnum channelEnum : CommentScoreTypeEnum.values()) {
      if (channelEnum.getCode().equals(code)) {
        return channelEnum.getDesc();
      }
    }
    return "";
  }

  public static Integer getCodeByEnum(String desc) {
    for (CommentScoreTypeEnum channelEnum : CommentScoreTypeEnum.values()) {
      if (channelEnum.getDesc().equals(desc)) {
        return channelEnum.getCode();
      }
    }
    // -99 marks a label that matches no score and cannot collide with 0 to 5.
    return -99;
  }

  public Integer getCode() {
    return code;
  }

  public String getDesc() {
    return desc;
  }
}
