/*
 * Sets the application up as the shared context, then initializes the global utilities and the
 * default Gloading adapter, with its debug output turned off.
 */
package com.synelio.credit;

import android.content.Context;

import com.billy.android.loading.Gloading;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.ui.global.GlobalAdapter;
import com.synelio.module_base.utils.GlobalUtils;

public class CreditApplication extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before GlobalUtils.init and before any CreditAppConst.getAppComponent call,
        // since both rely on it.
        mContext = this;
        GlobalUtils.init(mContext);
        Gloading.debug(false);
        Gloading.initDefault(new GlobalAdapter());
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 这里比onCreate先执行
    }

    public static boolean isIsRelease() {
        // Release is decided only by an exact string match of the base URL.
        return "https://api.app.example/app/".equals(CreditAppConst.mBaseUrl);
    }

    public static boolean isLogin() {
        return !"".equals(getToken());
    }
}
