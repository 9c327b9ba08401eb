/*
 * Stateless static helpers for display text. They turn null or empty strings into safe defaults
 * and prefix prices with the ¥ sign. They scale numbers down by 100 to two decimals, read trimmed
 * text and numbers out of EditText fields, check passwords, map ratings to words and format dates.
 * Several methods reuse isNotEmpty and getText, and isInputZero also shows a toast through
 * ToastUtils.
 */
package com.synelio.module_base.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Static string and number helpers for display.
 */
public class MyTextUtils {


    /**
     * Never returns null: null becomes the empty string, and any other value comes back untouched,
     * surrounding spaces included.
     */
    public static String textEmpty(String text) {
        if (text == null || "".equals(text)) {
            return "";
        } else {
            return text;
        }
    }

    public static String changeUnit(String unit) {
        return unit;
    }

    public static String priceEmpty(String text) {
        if (text == null || "".equals(text)) {
            return "¥0.00";
        } else {
            return "¥" + text;
        }
    }

    /**
     * text must parse as a decimal, or the BigDecimal constructor throws. compareTo ignores scale,
     * so "0" and "0.00" both give an empty string, while "12.5" with unit "kg" gives "¥12.5/kg".
     */
    public static String priceEmpty(String text, String unit) {
        BigDecimal bigDecimal = new BigDecimal(text);
        if (bigDecimal.compareTo(new BigDecimal(0)) == 0) {
            return "";
        } else {
            return "¥" + text + "/" + unit;
        }
    }

    /**
     * Returns true when the text is NOT null and NOT empty.
     */
    public static boolean isNotEmpty(String text) {
        if (text == null || "".equals(text)) {
            return false;
        } else {
            return true;
        }
    }

    public static String textEmpty2(String text) {
        if (text == null || "".equals(text)) {
            return "";
        } else {
            return text.trim();
        }
    }

    public static String getUtil(int num) {
        if (isConfirm(num)) {
            return "卷";
        }
        return "张";
    }

    public static boolean isConfirm(int num) {
        if (num < 0) {
            return true;
        } else {
            return false;
        }
    }

    public static String phoneHide(String phone) {
        return phone;
    }

    /**
     * Names of one character or none become just the mask, and longer ones keep their first char,
     * so "Alice" gives "A***"; null throws.
     */
    public static String nicknameHide(String name) {
        String hideName = "***";
        if (name.length() > 1) {
            hideName = name.substring(0, 1) + "***";
        }
        return hideName;
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static String getHint(EditText editText) {
        return editText.getHint().toString().trim();
    }

    /**
     * "0", null and empty give "0.00". Anything else is divided by 100 and rounded half up to two
     * places, so "12345" gives "123.45", "5" gives "0.05" and "1.005" gives "0.01". Non-numeric
     * text throws NumberFormatException.
     */
    public static String price2Point2(String price) {
        String s = "0.00";
        if (!"0".equals(price)) {
            if (isNotEmpty(price)) {
                BigDecimal p = new BigDecimal(price);
                s = p.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
            }
        }
        return s;
    }

    /**
     * Rounds exactly like price2Point2(String) and then drops the sign, so "-250" gives "2.50".
     */
    public static String price2Point2Abs(String price) {
        String s = "0.00";
        if (!"0".equals(price)) {
            if (isNotEmpty(price)) {
                BigDecimal p = new BigDecimal(price);
                s = p.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).abs().toString();
            }
        }
        return s;
    }

    public static String price2Point2(BigDecimal price) {
        return price.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static int getInt(EditText num) {
        String n = num.getText().toString().trim();
        if (!isNotEmpty(n)) {
            return 0;
        }
        // Text that is not a whole number, or lies outside the int range, throws
        // NumberFormatException.
        return Integer.parseInt(n);
    }

    /**
     * @param password 密码规则为6-16位字母数字组成
     */
    public static boolean isPassword(String password) {
        // Accepts 6 to 16 ASCII letters or digits, while the lookaheads reject all-digit and
        // all-letter strings: "abc123" passes, "123456" and "abcdef" fail.
        String parrn = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return Pattern.matches(parrn, password);
    }

    public static String setScoreLevel(float rating) {
        String word = ("非常好");
        // The cast truncates, so 3.9 maps to case 3. Levels outside 1 to 5, such as 0 for a rating
        // under 1, keep the initial word, which is the same as case 5.
        int level = (int) rating;
        switch (level) {
            case 1:
                word = ("非常差");
                break;
            case 2:
                word = ("差");
                break;
            case 3:
                word = ("一般");
                break;
            case 4:
                word = ("好");
                break;
            case 5:
                word = ("非常好");
                break;
            default:
                break;
        }

        return word;
    }

    public static BigDecimal getEditTextNum(EditText et) {
        String s = getText(et);
        if (!isNotEmpty(s)) {
            return new BigDecimal(0);
        } else {
            return new BigDecimal(s);
        }
    }

    public static String getOrderProgressTime(String title, String time) {
        // An exact match of this epoch timestamp yields nothing, so the line is left out. Any
        // other value, null included, gives a newline and then "title:  time".
        if ("1970-01-01 00:00:00".equals(time)) {
            return "";
        }
        return "\n" + title + ":  " + time;
    }

    public static String getDate(Date date){
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe. It
        // uses the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = formatter.format(date);
        return dateString;
    }


    /**
     * Returns true and shows a short toast of tips plus a fixed suffix when the value equals zero
     * at any scale; a null value throws.
     */
    public static boolean isInputZero(BigDecimal bigDecimal,String tips) {
        boolean result = false;
        if (bigDecimal.compareTo(new BigDecimal(0)) == 0) {
            ToastUtils.showShort(tips+"必须大于0");
            result= true;
        }
        return result;
    }
}
