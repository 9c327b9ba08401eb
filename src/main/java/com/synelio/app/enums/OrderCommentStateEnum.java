/*
 * Resolves order comment state codes 0 to 2 to enum constants.
 */
package com.synelio.app.enums;

public enum OrderCommentStateEnum {

  UNTRIGGER(0, "未触发"),
  UNCOMMENT(1, "待评价"),
  COMMENTED(2, "已评价");

  private Integer code;
  private String desc;

  OrderCommentStateEnum(Integer code, String describe) {
    this.code = code;
    this.desc = describe;
  }

  /**
   * Code 1 returns UNCOMMENT. Any code outside 0 to 2, or null, returns null, which callers must
   * handle.
   */
  public static OrderCommentStateEnum getEnumByCode(Integer code) {
    for (OrderCommentStateEnum channelEnum : OrderCommentStateEnum.values()) {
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
