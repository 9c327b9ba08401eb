/*
 * Sets up process-wide state before any screen runs. attachBaseContext runs first: it starts the
 * shell SDK and, in release builds, installs MultiDex and Tinker. onCreate then records the
 * context, sets the default loading-page adapter, builds the shared network component, and starts
 * X5 and, in release builds, Bugly. The network component is rebuilt first, then each feature
 * module's component initialiser is called in turn.
 */
package com.synelio.app;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.billy.android.loading.Gloading;
import com.synelio.app.conf.AppConst;
import com.synelio.app.di.DaggerNetComponent;
import com.synelio.app.di.NetComponent;
import com.synelio.app.di.NetModule;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.credit.CreditAppConst;
import com.synelio.expert_cut.ECAppConst;
import com.synelio.image_search.ISAppConst;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.ui.global.GlobalAdapter;
import com.synelio.module_second_hand.SHAppConst;
import com.synelio.tencentx5.TX5AppConst;
import com.shell.SdkManager;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class Application extends BaseApplication {
    public static NetComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before setAppComponent, which reads the assets through mContext.
        mContext = this;
        // 加载全局工具
        GlobalUtils.init();
        // 加载等待页面
        Gloading.debug(false);
        Gloading.initDefault(new GlobalAdapter());
        // 网络注解
        setAppComponent();
        // 腾讯X5
        TX5AppConst.initX5();
        if (isIsRelease()){
            // 腾讯Bugly
            Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
        }
    }

    /**
     * 网络注解
     */
    public static void setAppComponent() {
        // This method is public and static, so a later call replaces the shared component and
        // re-runs every module initialiser after it.
        mAppComponent = DaggerNetComponent.builder()
                .netModule(new NetModule(AppConst.mBaseUrl, mContext.getAssets()))
                .build();
        // 局部
        // 赊购模块
        CreditAppConst.initAppComponent();
        // 图搜模块
        ISAppConst.initAppComponent();
        // 专家模块
        ECAppConst.initAppComponent();
        // 二手模块
        SHAppConst.initAppComponent();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SdkManager.initSdkManager(this);
        if (isIsRelease()){
            MultiDex.install(base);
            Beta.installTinker();
        }
    }

    /**
     * 获取网络组件
     *
     * @return
     */
    public static NetComponent getAppComponent() {
        return mAppComponent;
    }
}
