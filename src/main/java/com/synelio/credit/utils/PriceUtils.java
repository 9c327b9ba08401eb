/*
 * Static BigDecimal price helpers. Sheet prices are computed from dimensions, an optional weight
 * and a ton price, then rounded half-up to two decimals and returned as strings.
 */
package com.synelio.credit.utils;

import java.math.BigDecimal;

public class PriceUtils {

    //自定义double 转换字符串 保留两位小数
    public static String double2String(double price){
        return  String.format("%.2f",price);
    }


    //double相减
    public static double sub(Double this_p,Double other_p){
        // Going through Double.toString keeps the short decimal form, so 0.3 minus 0.1 yields 0.2;
        // a null argument throws on unboxing.
        BigDecimal b1 = new BigDecimal(Double.toString(this_p));
        BigDecimal b2 = new BigDecimal(Double.toString(other_p));
        return b1.subtract(b2).doubleValue();
    }

    //宽度 长度 密度  吨价格
    public static String singlePrice(String length,String width,String weight,String tonsPrice){
        BigDecimal mLength = new BigDecimal(length);
        BigDecimal mWidth = new BigDecimal(width);
        BigDecimal mWeight = new BigDecimal(weight);
        BigDecimal mW = mLength.multiply(mWidth);//平方 款长
        BigDecimal mS = mW.multiply(mWeight);//体积

        // Dividing by a power of ten is always exact, so this divide cannot throw. Example:
        // 1000*700*250 = 175000000, divided by 10^12 gives 0.000175, and times 6000 that is 1.05.
        BigDecimal z =  mS.divide(new BigDecimal("1000000000000"));
        BigDecimal mTonsPrice = new BigDecimal(tonsPrice);
        BigDecimal  dzj = z.multiply(mTonsPrice).setScale(2,BigDecimal.ROUND_HALF_UP);
        //单张价
        return dzj.toString();
    }

    //通过长宽计算单价
    public static String singlePriceByLW(String length,String width,String tonsPrice){
        BigDecimal mLength = new BigDecimal(length);
        BigDecimal mWidth = new BigDecimal(width);
        BigDecimal mS = mLength.multiply(mWidth);//平方 款长

        // Example: 1000*700 = 700000, divided by 10^6 gives 0.7, and times 50 that is 35.00.
        BigDecimal z =  mS.divide(new BigDecimal("1000000"));
        BigDecimal mTonsPrice = new BigDecimal(tonsPrice);
        BigDecimal  dzj = z.multiply(mTonsPrice).setScale(2,BigDecimal.ROUND_HALF_UP);
        //单张价
        return dzj.toString();
    }

    //自定义特殊单张价格   宽* 长 形式, 密度 吨价格
    public static String singlePrice(String customVar,String weight,String tonsPrice){
        // "1000 * 700" splits into two trimmed parts. Input with no "*" or more than one "*"
        // returns "0", and a non-numeric part throws NumberFormatException.
        String[] s = customVar.split("\\*");
        if (s.length != 2){
            return "0";
        }
        BigDecimal mLength = new BigDecimal(s[0].trim());
        BigDecimal mWidth = new BigDecimal(s[1].trim());
        BigDecimal mWeight = new BigDecimal(weight);
        BigDecimal mW = mLength.multiply(mWidth);//平方 款长
        BigDecimal mS = mW.multiply(mWeight);//体积

        BigDecimal z =  mS.divide(new BigDecimal("1000000000000"));
        BigDecimal mTonsPrice = new BigDecimal(tonsPrice);
        BigDecimal  dzj = z.multiply(mTonsPrice).setScale(2,BigDecimal.ROUND_HALF_UP);
        //单张价
        return dzj.toString();
    }

}
