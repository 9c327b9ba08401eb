/*
 * Builds styled SpannableStrings for display. Two methods format a price as "¥price/unit" and
 * change the size of parts of it with RelativeSizeSpan. Two methods return a fixed notice text in
 * which two marker phrases are recoloured with the red2 colour resource. All methods are static
 * and hold no state, so they can be called in any order.
 */
package com.synelio.module_second_hand.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import android.text.TextUtils;
import com.synelio.module_second_hand.R;

/**
 * 文本使用统一工具类
 */
public class TextViewUtils {
    //单位价格（样式3）
    public static SpannableString getPrice3(String price, String util) {

        // A null or empty price is shown as "0", and the span offsets below are computed from this
        // replaced value.
        if (TextUtils.isEmpty(price)) price = "0";
        // The text is concatenated from the parts, so a null unit shows as the text "null".
        String contents = "\u00a5" + price + "/" + util;
        SpannableString spannableString = new SpannableString(contents);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.64f);
        // Shrinks only the leading "¥" (index 0 to 1) to 64% of the size.
        spannableString.setSpan(sizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.64f);
        // The second shrink starts right after the price. For price "12.50" and unit "kg", the
        // text "¥12.50/kg" has length 9, so indexes 6 to 9, "/kg", are reduced and the price keeps
        // its normal size.
        spannableString.setSpan(sizeSpan2, price.length() + "\u00a5".length(), contents.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //单位价格（样式4）
    public static SpannableString getPrice4(String price, String util) {

        // The fallback "0" has length 1, so the span below enlarges indexes 1 to 2, the whole "0".
        if (TextUtils.isEmpty(price)) price = "0";
        String contents = "\u00a5" + price + "/" + util;
        SpannableString spannableString = new SpannableString(contents);
        // Here the "¥" and the "/unit" tail keep their normal size, and only part or all of the
        // price is scaled to 155%.
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.55f);
        // Enlarges from just after "¥" to two characters before the price ends; for "12.50" that
        // is indexes 1 to 3, "12".
        // A price shorter than four characters is enlarged whole.
        spannableString.setSpan(sizeSpan, 1, price.length() >= 4 ? price.length() - 2 : 1 + price.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //发布成功
    public static SpannableString getPublishOk(Context mContext) {
        String stringValue = "该商品已展示在示例商城『淘闲纸频道』。\n\n商品将展示7天，之后将被移入到『仓库中』，您可再次上架销售。\n在线下卖出后，记得在『出售中』将商品标记售出哦！";
        SpannableString spannableString = new SpannableString(stringValue);
        // Each coloured range starts at the first occurrence of its four-character marker and ends
        // four characters later. Both markers must stay in the text, because a missing marker
        // makes indexOf return -1 and gives setSpan an invalid range.
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(foregroundColorSpan, stringValue.indexOf("展示7天"), stringValue.indexOf("展示7天") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(foregroundColorSpan1, stringValue.indexOf("标记售出"), stringValue.indexOf("标记售出") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //提交审核
    public static SpannableString getAudit(Context mContext) {
        // The text differs from getPublishOk's, but the same two markers are coloured, so the same
        // rule about keeping them in the text applies.
        String stringValue = "已提交平台审核,审核通过后商品会自动进入示例商城『淘闲纸频道』,可联系客服优先审核哦！\n\n商品将展示7天，之后将被移入到『仓库中』，您可再次上架销售。在线下卖出后，记得在『出售中』将商品标记售出哦！";
        SpannableString spannableString = new SpannableString(stringValue);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(foregroundColorSpan, stringValue.indexOf("展示7天"), stringValue.indexOf("展示7天") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(foregroundColorSpan1, stringValue.indexOf("标记售出"), stringValue.indexOf("标记售出") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
