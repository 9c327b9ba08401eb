/*
 * Builds styled SpannableStrings for prices, banner counters and credit repayment text. The price
 * helpers prefix "¥", substitute a default when the price is empty, and enlarge or color a slice
 * whose end comes from price.length(), so they expect a price with two decimals. The other helpers
 * bold, color or enlarge only the leading counter digits or the trailing date or rate.
 */
package com.synelio.credit.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.synelio.module_base.utils.TextUtils;

import java.math.BigDecimal;

public class TextViewUtils {
    /**
     * Span indexes refer to target, where "¥" shifts the price by one, so [1, price.length()-2)
     * covers the integer digits: "12.34" gives "¥12.34/吨" with "12" enlarged 1.6x. A price shorter
     * than three characters puts the end before the start, and setSpan then throws.
     */
    public static SpannableString getPrice(String price, String util){
        if (!TextUtils.isNotEmpty(price)){
            price = "0.00";
        }

        String target = new StringBuilder().append("¥").append(price).append("/").append(util).toString();
        SpannableString spannableString = new SpannableString(target);
        RelativeSizeSpan priceSize = new RelativeSizeSpan(1.6f);
        spannableString.setSpan(priceSize, 1, price.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Same enlargement without the unit suffix; the default "0.00" enlarges just the "0".
     */
    public static SpannableString getPrice(String price){
        if (!TextUtils.isNotEmpty(price)){
            price = "0.00";
        }

        String target = new StringBuilder().append("¥").append(price).toString();
        SpannableString spannableString = new SpannableString(target);
        RelativeSizeSpan priceSize = new RelativeSizeSpan(1.6f);
        spannableString.setSpan(priceSize, 1, price.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getSureOrderPrice(String price){
        if (!TextUtils.isNotEmpty(price)){
            price = "0.00";
        }

        String target = new StringBuilder().append("¥").append(price).toString();
        SpannableString spannableString = new SpannableString(target);
        // Same integer-digit slice as getPrice, enlarged 1.3x instead.
        RelativeSizeSpan priceSize = new RelativeSizeSpan(1.3f);
        spannableString.setSpan(priceSize, 1, price.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getOrderListPrice(String price){
        if (!TextUtils.isNotEmpty(price)){
            price = "0.00";
        }

        String target = new StringBuilder().append("¥").append(price).toString();
        SpannableString spannableString = new SpannableString(target);
        RelativeSizeSpan priceSize = new RelativeSizeSpan(1.6f);
        // A price that is not a number throws NumberFormatException here. Values below 1 enlarge
        // the whole string. Otherwise the slice starts at 0, so "¥" is enlarged along with the
        // integer digits, and "12.34" enlarges "¥12".
        BigDecimal bigDecimal = new BigDecimal(price);
        if (bigDecimal.compareTo(new BigDecimal(1)) == -1){
            spannableString.setSpan(priceSize, 0, spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }else {
            spannableString.setSpan(priceSize, 0, price.length()-2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static SpannableString getPrice2(Context context, String price, String util){
        if (!TextUtils.isNotEmpty(price)){
            // Default here is "0" without decimals, unlike the other price helpers.
            price = "0";
        }

        String target = new StringBuilder().append("¥").append(price).append("/").append(util).toString();
        SpannableString spannableString = new SpannableString(target);
        ForegroundColorSpan red = new ForegroundColorSpan(Color.parseColor("#C42D2D"));
        // The red span ends at price.length()+1, so it covers "¥" and the price but not the
        // "/unit" suffix.
        spannableString.setSpan(red, 0, price.length()+1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getSureOrderMoney(String price){
        if (!TextUtils.isNotEmpty(price)){
            price = "0.00";
        }

        String target = new StringBuilder().append("¥").append(price).toString();
        SpannableString spannableString = new SpannableString(target);
        RelativeSizeSpan priceSize = new RelativeSizeSpan(1.5f);
        // 1.5x on the same integer-digit slice as getPrice.
        spannableString.setSpan(priceSize, 1, price.length()-2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //商品轮播图片总数
    public static SpannableString getGoodsBannerNumber(int position,int size){
        String s = new StringBuilder(String.valueOf(position)).append("/").append(size).toString();
        SpannableString spannableString = new SpannableString(s);

        // Bold and 1.1x apply only to the position digits: position 3 of 10 gives "3/10" with only
        // "3" styled.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),0,String.valueOf(position).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加粗
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.1f);
        spannableString.setSpan(relativeSizeSpan,0,String.valueOf(position).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    //"日期还款 费率x%"  费率部分设置颜色不同
    public static SpannableString getCredit(Context context, String rightDate,String rate){

        String text = rightDate + "还款 费率"+rate+"%";
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan f = new ForegroundColorSpan(Color.parseColor("#C42D2D"));
        // The start is the length minus the rate and the "%" sign, so the red color covers the
        // rate and "%": rate "0.5" colors "0.5%".
        spannableString.setSpan(f, spannableString.length()-1-rate.length(), spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;
    }

    //"最晚还款时间：日期"  并且设置 最晚还款时间日期的字体颜色
    public static SpannableString getCreditRefundDate(Context context, String rightDate){

        String text = "最晚还款时间："+rightDate;
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan f = new ForegroundColorSpan(Color.parseColor("#C42D2D"));

        // Both spans cover exactly the appended date and leave the label in default color and
        // size.
        spannableString.setSpan(f, spannableString.length()-rightDate.length(), spannableString.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.2f);
        spannableString.setSpan(relativeSizeSpan,spannableString.length()-rightDate.length(),spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
