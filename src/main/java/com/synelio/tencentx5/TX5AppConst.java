package com.synelio.tencentx5;

import android.util.Log;

import com.synelio.module_base.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;

/**
 * Set-up of the X5 web core, run once from the Application.
 */
public class TX5AppConst {
    /** True once the X5 core (not the system WebView) backs the web pages. */
    public static boolean isX5Core;

    public static void initX5() {
        QbSdk.initX5Environment(BaseApplication.mContext, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean x5Core) {
                isX5Core = x5Core;
                Log.d("TX5AppConst", "X5 core: " + x5Core);
            }
        });
    }
}
