/*
 * Gives the tab index for a main-screen position name.
 */
package com.synelio.app.enums;

public enum MainPositionEnum {

  Home(0, "Home"),
  FindPaper(1, "FindPaper"),
  Cut(2, "Cut"),
  ShoppingCar(3, "ShoppingCar"),
  Me(4, "Me");

  private Integer code;
  private String desc;

  MainPositionEnum(Integer code, String describe) {
    this.code = code;
    this.desc = describe;
  }

  /**
   * Each name equals its constant's name, so getCodeByEnum("Cut") returns 2; the match is
   * case-sensitive and an unknown name returns -99.
   */
  public static Integer getCodeByEnum(String desc) {
    for (MainPositionEnum channelEnum : MainPositionEnum.values()) {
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
