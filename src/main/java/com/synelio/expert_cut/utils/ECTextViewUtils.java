/*
 * Builds fixed Chinese prompt texts as SpannableStrings and tints chosen character ranges with the
 * base_emz_red2 color. Each method takes the color from the given Context and applies one
 * ForegroundColorSpan per highlighted range. SPAN_INCLUSIVE_EXCLUSIVE means text inserted at a
 * span's start joins the span, but text inserted at its end does not.
 */
package com.synelio.expert_cut.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.synelio.expert_cut.R;

public class ECTextViewUtils {
    /**
     * Colors from index 16 up to length - 1. In this 24-character text that is 16..23, the words
     * 最终需要纸张数 after the full-width bracket, so the closing ')' stays uncolored.
     */
    public static SpannableString getStep4(Context context) {
        SpannableString spannableString = new SpannableString("第四步：您需要制作多少个商品？（最终需要纸张数)");
        ForegroundColorSpan colorSpan4 = new ForegroundColorSpan(context.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(colorSpan4, 16, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The offsets are hardcoded, so any edit to the text shifts them. 0–9 covers 下单长度、下单张数, 30–35
     * starts at the line break and covers 每张开数, and 49–53 covers 再次分切.
     */
    public static SpannableString getTips1(Context context) {
        SpannableString spannableString = new SpannableString("下单长度、下单张数 这两个值是您在商品页面购买时填写的数值；\n每张开数，指您下单时所分切的每张纸可再次分切出多少份您的需求 包装尺寸。");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(colorSpan, 0, 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(context.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(colorSpan2, 30, 35, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan colorSpan3 = new ForegroundColorSpan(context.getResources().getColor(R.color.base_emz_red2));
        spannableString.setSpan(colorSpan3, 49, 53, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString getInstructions(Context context) {
        String step1 = "        嗨，我是您的智能找纸助理小淘器！\n";
        String step2 = "        在日常买纸/卖纸的交易过程中，往往需要针对买家实际需要的纸张尺寸来计算到底使用哪个门幅的卷纸会更划算（最少切割浪费），现在我可以智能模仿这一运算过程，您只需要将需求输入小淘器页面选项条目中，我就可以瞬间帮您推荐最附合该需求的门幅。\n";
        String step3 = "        如果在使用过程中有任何的疑问或建议，可直接进入";
        String step4 = "（我的）页面联系平台客服进行反馈哦！";
        SpannableString spannableString = new SpannableString(step1 + step2 + step3 + step4);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.base_emz_red2));
        // The start is the summed length of the first three segments, so step1–step3 can change
        // freely. The fixed width of 4 colors exactly （我的） at the start of step4.
        spannableString.setSpan(colorSpan, step1.length() + step2.length() + step3.length(), step1.length() + step2.length() + step3.length() + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
