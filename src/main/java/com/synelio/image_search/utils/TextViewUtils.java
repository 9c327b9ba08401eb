/*
 * Builds styled price text for a TextView.
 */
package com.synelio.image_search.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.synelio.module_base.utils.TextUtils;

public class TextViewUtils {
    /**
     * "¥<price>/<unit>" with the sign and the "/unit" tail at 64% size; an empty price shows 0.
     */
    public static SpannableString getPrice3(String price, String unit) {
        if (!TextUtils.isNotEmpty(price)) {
            price = "0";
        }
        String str = "¥" + price + "/" + unit;
        SpannableString ss = new SpannableString(str);
        // Index 0 to 1 covers only the '¥' sign.
        ss.setSpan(new RelativeSizeSpan(0.64f), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The tail starts at price.length() + 1 to skip the sign and the price: for "12.5" and "吨"
        // the text "¥12.5/吨" gets the span from 5 to 7, which is "/吨".
        ss.setSpan(new RelativeSizeSpan(0.64f), price.length() + 1, str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
