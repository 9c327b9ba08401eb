/*
 * Lazily builds one shared Dagger NetComponent from the inherited base URL and the app's assets,
 * and can drop it so the next call rebuilds it.
 */
package com.synelio.credit;

import com.synelio.credit.di.DaggerNetComponent;
import com.synelio.credit.di.NetComponent;
import com.synelio.credit.di.NetModule;
import com.synelio.module_base.BaseAppConst;
import com.synelio.module_base.BaseApplication;

public class CreditAppConst extends BaseAppConst {
    public static NetComponent mAppComponent;

    public static NetComponent getAppComponent() {
        if (mAppComponent == null) {
            // Reads BaseApplication.mContext, which CreditApplication.onCreate sets.
            mAppComponent = DaggerNetComponent.builder()
                    .netModule(new NetModule(mBaseUrl, BaseApplication.mContext.getAssets()))
                    .build();
        }
        return mAppComponent;
    }

    public static void initAppComponent() {
        mAppComponent = null;
    }
}
