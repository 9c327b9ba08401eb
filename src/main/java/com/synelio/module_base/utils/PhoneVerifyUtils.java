package com.synelio.module_base.utils;

import java.util.regex.Pattern;

public class PhoneVerifyUtils {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /** True for an 11-digit mainland mobile number. */
    public static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
