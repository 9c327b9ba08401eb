/*
 * Holds one lazily built NetComponent, created from the base URL and the application's assets;
 * initAppComponent drops it so that the next getAppComponent builds a new one.
 */
package com.synelio.image_search;

import com.synelio.image_search.di.DaggerNetComponent;
import com.synelio.image_search.di.NetComponent;
import com.synelio.image_search.di.NetModule;
import com.synelio.module_base.BaseAppConst;
import com.synelio.module_base.BaseApplication;

public class ISAppConst extends BaseAppConst {
    public static NetComponent mAppComponent;

    public static NetComponent getAppComponent() {

        // Built on first use, so BaseApplication.mContext must already be set by then.
        if (mAppComponent == null) {
            mAppComponent = DaggerNetComponent
                    .builder()
                    .netModule(new NetModule(mBaseUrl,BaseApplication.mContext.getAssets()))
                    .build();
        }
        return mAppComponent;
    }

    public static void initAppComponent() {
        // Clearing the field makes the next getAppComponent call read mBaseUrl again.
        mAppComponent = null;
    }
}
