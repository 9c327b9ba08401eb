/*
 * Fills in BaseConfig: getKey yields null, isSign yields false, and getAppId returns the
 * Weixin_AppId constant.
 */
package com.synelio.app.conf;

import com.synelio.module_base.BaseConfig;

public class Config extends BaseConfig {
    public static final String Weixin_AppId = "YOUR_WEIXIN_APP_ID";
    public static final String APP_SECRET_WX = "YOUR_WEIXIN_APP_SECRET";
    @Override
    public String getKey() {
        return null;
    }

    @Override
    public boolean isSign() {
        return false;
    }

    @Override
    public String getAppId() {
        return Weixin_AppId;
    }
}
