/*
 * Offers the same stateless display helpers as MyTextUtils, with identical bodies method for
 * method. It lacks only the zero check that shows a toast, so it carries no dependency on
 * ToastUtils. The methods stand alone, apart from shared use of isNotEmpty and getText.
 */
package com.synelio.module_base.utils;

import android.widget.EditText;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Same helpers as MyTextUtils, without isInputZero.
 */
public class TextUtils {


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
     * Shows nothing for a zero amount: "0.0" compares equal to zero because compareTo ignores
     * scale. "3" with unit "m" gives "¥3/m", and null or non-numeric text throws.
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

    /**
     * Unlike textEmpty this trims, so "  ab " becomes "ab" and whitespace-only input becomes
     * empty.
     */
    public static String textEmpty2(String text) {
        if (text == null || "".equals(text)) {
            return "";
        } else {
            return text.trim();
        }
    }

    /**
     * Picks the first word for any negative num, and the second for zero or above, via isConfirm.
     */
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
     * Keeps the first char plus a fixed mask when the name has two or more chars, so "Bo" gives
     * "B***". Empty names give just the mask, and null throws.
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
        // EditText.getHint returns null when no hint is set, and in that case this call throws.
        return editText.getHint().toString().trim();
    }

    /**
     * "0" and empty input skip parsing and give "0.00". Anything else is divided by 100, which
     * always divides exactly, then rounded half up, so "-7" gives "-0.07" and "0.0" gives "0.00".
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

    /**
     * Rounds the same way as the String overload, but has no zero or empty shortcut; null throws.
     */
    public static String price2Point2(BigDecimal price) {
        return price.divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static int getInt(EditText num) {
        String n = num.getText().toString().trim();
        if (!isNotEmpty(n)) {
            return 0;
        }
        // Empty input counts as 0, while "12a" or "9999999999" throws NumberFormatException.
        return Integer.parseInt(n);
    }

    /**
     * @param password 密码规则为6-16位字母数字组成
     */
    public static boolean isPassword(String password) {
        // Both lookaheads run before the character class, so a string must mix digits and ASCII
        // letters and be 6 to 16 long. "a1b2c3" matches, and "abc12" is too short.
        String parrn = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$";
        return Pattern.matches(parrn, password);
    }

    public static String setScoreLevel(float rating) {
        String word = ("非常好");
        // Truncates toward zero, so 4.5 becomes 4. Ratings below 1 or at 6 and above fall to
        // default and keep the starting word.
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

    /**
     * Blank or whitespace-only fields give zero because getText trims first. Other text must be a
     * valid decimal, or the constructor throws.
     */
    public static BigDecimal getEditTextNum(EditText et) {
        String s = getText(et);
        if (!isNotEmpty(s)) {
            return new BigDecimal(0);
        } else {
            return new BigDecimal(s);
        }
    }

    public static String getOrderProgressTime(String title, String time) {
        if ("1970-01-01 00:00:00".equals(time)) {
            return "";
        }
        return "\n" + title + ":  " + time;
    }

    public static String getDate(Date date){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
        String dateString = formatter.format(date);
        return dateString;
    }
}
