/*
 * Ties each message-type code, "1" through "6", to a display label and a mipmap icon, and offers
 * static lookups that scan values() in declaration order by code or by label.
 */
package com.synelio.app.enums;

import com.synelio.app.R;

public enum MessageTypeEnum {

    level1("1", "系统通知", R.mipmap.ic_message_xttz),
    level2("2", "交易订单", R.mipmap.ic_message_jydd),//交易订单通知消息
    level3("3", "账单通知", R.mipmap.ic_message_zdtz),//账单消息
    level4("4", "账户通知", R.mipmap.ic_message_zhtz),//账户变动余额变动信息
    level5("5", "商家通知", R.mipmap.ic_message_sjtz),//商家变动消息
    level6("6", "活动通知", R.mipmap.ic_message_hdtj),//营销活动通知


    ;
    private String code;
    private String desc;
    private Integer drawable;

    MessageTypeEnum(String code, String desc, Integer drawable) {
        this.code = code;
        this.desc = desc;
        this.drawable = drawable;
    }

    /**
     * Returns the constant whose code equals the argument, or null when none does, including for a
     * null code.
     */
    public static MessageTypeEnum getThisByCode(String code){

        for (MessageTypeEnum mte : MessageTypeEnum.values()) {

            if(mte.getCode().equals(code)) {
                return mte;
            }

        }

        return null;

    }

    /**
     * Same scan as getThisByCode but yields the label, with an empty string instead of null when
     * nothing matches.
     */
    public static String getEnumByCode(String code) {
        for (MessageTypeEnum channelEnum : MessageTypeEnum.values()) {
            if (channelEnum.getCode().equals(code)) {
                return channelEnum.getDesc();
            }
        }
        return "";
    }


    /**
     * Reverse lookup by label; the six labels are distinct, so at most one constant can match.
     */
    public static String getCodeByEnum(String desc) {
        for (MessageTypeEnum channelEnum : MessageTypeEnum.values()) {
            if (channelEnum.getDesc().equals(desc)) {
                return channelEnum.getCode();
            }
        }
        return "";
    }

    /**
     * Takes a numeric code and compares its String.valueOf form, so 3 becomes "3" and yields
     * ic_message_zdtz; a null argument becomes "null", matches nothing and returns -99.
     */
    public static Integer getDrawableByCode(Integer code) {
        for (MessageTypeEnum channelEnum : MessageTypeEnum.values()) {
            if (channelEnum.getCode().equals(String.valueOf(code))) {
                return channelEnum.getDrawable();
            }
        }
        return -99;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Integer getDrawable() {
        return drawable;
    }
}
