package com.synelio.module_base;

/**
 * Addresses and contact numbers shared by every module. The base URLs come from the system
 * properties synelio.baseUrl and synelio.htmlBaseUrl; the release addresses are the defaults.
 */
public class BaseAppConst {
    public static String mBaseUrl = System.getProperty("synelio.baseUrl", "https://api.app.example/app/");
    public static String mHtmlBaseUrl = System.getProperty("synelio.htmlBaseUrl", "https://h5.app.example/");

    /** Customer service phone and QQ of the platform. */
    public static final String PLATFORM_TELEPHONE = "400-000-0000";
    public static final String PLATFORM_QQ = "800000000";
}
