/*
 * Holds the second-hand module's string codes and a lazily built Dagger NetComponent.
 * getAppComponent builds the component on first use from mBaseUrl and the application assets, then
 * caches it in a static field. initAppComponent clears that cache, so the next call rebuilds it
 * with the then-current mBaseUrl.
 */
package com.synelio.module_second_hand;

import com.synelio.module_base.BaseAppConst;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_second_hand.di.DaggerNetComponent;
import com.synelio.module_second_hand.di.NetComponent;
import com.synelio.module_second_hand.di.NetModule;

public class SHAppConst extends BaseAppConst {
    public static NetComponent mAppComponent;
    public static final String SURPLUS_SHELVES = "1";
    public static final String SURPLUS_WAREHOUSE = "2";
    public static final String SURPLUS_TAG_SALE = "3";
    public static final String SURPLUS_DELETE = "4";

    /**
     * The operation codes above and these status codes reuse the same values: SURPLUS_SHELVES and
     * SURPLUS_IN_SALE are both "1". Compare a value only against constants from its own group.
     */
    public static final String SURPLUS_IN_REVIEW = "0";
    public static final String SURPLUS_IN_SALE = "1";
    public static final String SURPLUS_IN_WAREHOUSE = "2";
    public static final String SURPLUS_SALE = "3";
    public static final String SURPLUS_NOT_PASS = "4";


    public static final String COILING_BLOCK = "1";
    public static final String FLAT_SHEET = "2";


    public static NetComponent getAppComponent() {
        if (mAppComponent == null) {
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
