/*
 * An InputFilter with the same order of checks as BigNumRangeInputFilter, but with int bounds and
 * parsing through Double. The lower bound is enforced only once the text is at least as long as
 * the minimum's digits. A flag chooses whether the toast shows only the tips or the tips followed
 * by "min~max". A rejected edit returns the replaced slice of dest, which keeps the field
 * unchanged, and an accepted edit returns source.
 */
package com.synelio.widget.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.synelio.module_base.utils.ToastUtils;

/**
 * 数字自定义过滤器
 */
public class NumRangeInputFilter implements InputFilter {
    private int MIN_VALUE = 0;
    private int MAX_VALUE = 1401;
    private String TIPS = "请输入范围";
    /**
     * When true the toast shows only TIPS; otherwise TIPS is followed by "min~max".
     */
    private boolean IS_ONLY_SHOW_TIPS = false;
    private static final String REGEX = "([0-9]|\\.)*";
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private static final String ZERO_ZERO = "00";

    public NumRangeInputFilter(int min, int max) {
        this.MIN_VALUE = min;
        this.MAX_VALUE = max;
    }

    public NumRangeInputFilter(int min, int max, String tips) {
        this.MIN_VALUE = min;
        this.MAX_VALUE = max;
        this.TIPS = tips;
    }

    public NumRangeInputFilter(int min, int max, String tips, boolean isOnlyShowTips) {
        this.MIN_VALUE = min;
        this.MAX_VALUE = max;
        this.TIPS = tips;
        this.IS_ONLY_SHOW_TIPS = isOnlyShowTips;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String s1 = source.toString();
        String s2 = dest.toString();

        if (TextUtils.isEmpty(s1)) {
            return "";
        }
        // Text after the edit, e.g. dest "14" with the cursor at the end and source "0" gives
        // "140".
        String temp = s2.substring(0, dstart) + s1.substring(start, end) + s2.substring(dend, dest.length());
        Log.v("temp", "-" + temp);
        if (!temp.matches(REGEX)) {
            Log.d("TAG", "!纯数字加小数点");
            return dest.subSequence(dstart, dend);
        }
        if (temp.contains(POINTER)) {
            if (temp.startsWith(POINTER)) {
                Log.d("TAG", "第一位就是小数点");
                return dest.subSequence(dstart, dend);
            }

            if (temp.indexOf(POINTER) != temp.lastIndexOf(POINTER)) {
                Log.d("TAG", "不止一个小数点");
                return dest.subSequence(dstart, dend);
            }

        }
        // With MIN_VALUE 10, typing "5" has length 1, less than 2, so it passes and "50" can
        // follow; "5.5" has length 3 and is refused.
        double sunText = Double.parseDouble(temp);
        // Range is checked before decimal places, so an out-of-range value always shows the toast.
        // A shorter entry may still grow into range, so only entries as long as the minimum are rejected.
        if (sunText < MIN_VALUE && temp.length() >= String.valueOf(MIN_VALUE).length()) {
            if (IS_ONLY_SHOW_TIPS) {
                ToastUtils.showShort(TIPS);
            } else {
                ToastUtils.showShort(TIPS + MIN_VALUE + "~" + MAX_VALUE);
            }
            Log.d("TAG", "超出最小值");
            return dest.subSequence(dstart, dend);
        } else if (sunText > MAX_VALUE) {
            if (IS_ONLY_SHOW_TIPS) {
                ToastUtils.showShort(TIPS);
            } else {
                ToastUtils.showShort(TIPS + MIN_VALUE + "~" + MAX_VALUE);
            }
            Log.d("TAG", "超出最大值");
            return dest.subSequence(dstart, dend);
        }
        if (temp.contains(POINTER)) {
            if (!temp.endsWith(POINTER)) {
                // Counts the digits after the point; a third decimal, as in "3.141", is refused.
                int index = temp.split("\\.")[1].length();
                if (index > POINTER_LENGTH) {
                    Log.d("TAG", "保证小数点后只能输入两位");
                    return dest.subSequence(dstart, dend);
                }
            }
        } else {
            // Only point-free text reaches here, so "00" is refused while "0" and "07" pass.
            if (temp.startsWith(POINTER) || temp.startsWith(ZERO_ZERO)) {
                Log.d("TAG", "首位只能有一个0");
                return dest.subSequence(dstart, dend);
            }
        }
        Log.d("TAG", "正常情况");
        return source;
    }
}
