/*
 * Builds SpannableString labels for prices, banner counters, credit terms and hint texts, so one
 * TextView can show parts of a string at another size, weight or color. Each method joins its text
 * first and then attaches spans at offsets worked out from the lengths of the inserted values.
 * Those offsets therefore depend on the exact format of the values passed in. No state is kept
 * between calls, and the methods that take a Context use it only to read the red color resource.
 */
package com.synelio.app.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.synelio.app.R;

import java.math.BigDecimal;

public class TextViewUtils {
    /**
     * 产品详情
     */
    public static SpannableString getPrice(String price, String util) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        String priceStr = "¥" + price + "/" + util;
        SpannableString ss = new SpannableString(priceStr);
        RelativeSizeSpan ss2 = new RelativeSizeSpan(1.6f);
        // Enlarges the price except its last three characters, so the point and two decimals stay
        // at normal size: for "12.50" the span [1, 3) of "¥12.50/" plus util covers "12". The yen
        // sign at index 0 is not scaled, and price needs at least three characters, which the
        // "0.00" default meets.
        ss.setSpan(ss2, 1, price.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 产品详情
     */
    public static SpannableString getPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        String priceStr = "¥" + price;
        SpannableString ss = new SpannableString(priceStr);
        RelativeSizeSpan ss2 = new RelativeSizeSpan(1.6f);
        // Same offsets as the two-argument overload, but with no unit suffix after the price.
        ss.setSpan(ss2, 1, price.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 确认订单购物清单
     */
    public static SpannableString getSureOrderPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        String priceStr = "¥" + price;
        SpannableString ss = new SpannableString(priceStr);
        // Uses a smaller scale than getPrice, with the same span that stops before the point and
        // the two decimals.
        RelativeSizeSpan ss2 = new RelativeSizeSpan(1.3f);
        ss.setSpan(ss2, 1, price.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 订单列表购物清单
     */
    public static SpannableString getOrderListPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        String priceStr = "¥" + price;
        SpannableString ss = new SpannableString(priceStr);
        RelativeSizeSpan ss2 = new RelativeSizeSpan(1.6f);
        // Parses price to choose the span, so price must be numeric or NumberFormatException is
        // thrown. Below 1, as with "0.50", the whole "¥0.50" is enlarged. For "12.50" the span is
        // [0, 3), which covers "¥12" because this span starts at 0.
        BigDecimal priceBig = new BigDecimal(price);
        if (priceBig.compareTo(new BigDecimal(1)) == -1) {
            ss.setSpan(ss2, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(ss2, 0, price.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    /**
     * 文字颜色改变
     */
    public static SpannableString getPrice2(Context context, String price, String util) {
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        String priceStr = "¥" + price + "/" + util;
        SpannableString ss = new SpannableString(priceStr);
        ForegroundColorSpan ss2 = new ForegroundColorSpan(context.getResources().getColor(R.color.emz_red2));
        // Colors the yen sign and the price and stops before the slash: price "8" gives [0, 2).
        ss.setSpan(ss2, 0, price.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 文字缩放
     */
    public static SpannableString getPrice3(String price, String util) {
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        String priceStr = "¥" + price + "/" + util;
        SpannableString ss = new SpannableString(priceStr);
        RelativeSizeSpan ss2 = new RelativeSizeSpan(0.64f);
        // Shrinks the yen sign here and the slash plus unit below with a second span object,
        // because setting the same instance again would move it rather than add it.
        ss.setSpan(ss2, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan ss3 = new RelativeSizeSpan(0.64f);
        ss.setSpan(ss3, price.length() + 1, priceStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 价格缩放
     */
    public static SpannableString getSureOrderMoney(String price) {
        if (TextUtils.isEmpty(price)) {
            price = "0.00";
        }
        String priceStr = "¥" + price;
        SpannableString ss = new SpannableString(priceStr);
        RelativeSizeSpan ss2 = new RelativeSizeSpan(1.5f);
        ss.setSpan(ss2, 1, price.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 产品详情页面banner index
     */
    public static SpannableString getGoodsBannerNumber(int position, int itemCount) {
        String bannerNumber = position + "/" + itemCount;
        SpannableString ss = new SpannableString(bannerNumber);
        StyleSpan ss3 = new StyleSpan(Typeface.BOLD);
        // Bolds and enlarges only the position part, measured by its digit count: "3" in "3/12"
        // gets [0, 1).
        ss.setSpan(ss3, 0, String.valueOf(position).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan ss2 = new RelativeSizeSpan(1.1f);
        ss.setSpan(ss2, 0, String.valueOf(position).length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 订单账期
     *
     * @param time 账期
     * @param rate 费率
     */
    public static SpannableString getCredit(Context mContext, String time, String rate) {
        SpannableString ss = new SpannableString(time + "个月账期 费率" + rate + "%");
        ForegroundColorSpan ss2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emz_red2));
        // Colors the rate and the trailing percent sign: rate "1.5" colors the last four
        // characters, "1.5%".
        ss.setSpan(ss2, ss.length() - 1 - rate.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 最晚还款日期
     */
    public static SpannableString getCreditRefundDate(Context mContext, String date) {
        SpannableString ss = new SpannableString("最晚还款时间：" + date);
        ForegroundColorSpan ss2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emz_red2));
        ss.setSpan(ss2, ss.length() - date.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan ss3 = new RelativeSizeSpan(1.2f);
        ss.setSpan(ss3, ss.length() - date.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 申请企业认证
     */
    public static SpannableString getEnterpriseCertificationHint(Context mContext) {
        SpannableString ss = new SpannableString("申请企业认证，请前往\nwww.app.example申请企业认证信息");
        ForegroundColorSpan ss2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emz_red2));
        // These fixed offsets follow the literal: [10, 26) covers the line break and the web
        // address after it, so any change to the text means recounting them.
        ss.setSpan(ss2, 10, 26, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * 企业支付
     */
    public static SpannableString getCompanyPayHint(Context mContext) {
        SpannableString ss = new SpannableString("您的的订单已提交，请前往\nwww.app.example订单列表去付款");
        ForegroundColorSpan ss2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.emz_red2));
        // Same scheme, shifted to [12, 28) because the first line is two characters longer.
        ss.setSpan(ss2, 12, 28, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
