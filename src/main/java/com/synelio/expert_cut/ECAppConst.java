/*
 * Holds app-wide values for the cut feature: a help text and a shared NetComponent, built lazily,
 * whose network setup uses the current mBaseUrl and the application's assets.
 */
package com.synelio.expert_cut;

import com.synelio.expert_cut.di.DaggerNetComponent;
import com.synelio.expert_cut.di.NetComponent;
import com.synelio.expert_cut.di.NetModule;
import com.synelio.module_base.BaseAppConst;
import com.synelio.module_base.BaseApplication;

public class ECAppConst extends BaseAppConst {

    public static String EC_DIRECTIONS_USE = "        嗨，我是您的智能找纸助理小淘器！\n" +
            "        在日常买纸/卖纸的交易过程中，往往需要 针对买家实际需要的纸张尺寸来计算到底使 用哪个门幅的卷纸会更划算（最少切割浪费 ），现在我可以智能模仿这一运算过程，您 只需要将需求输入左侧条目中，我就可以瞬 间帮您推荐最符合需求的门幅。\n" +
            "        如果在使用过程中有任何的疑问或建议，可直接进入我的页面联系平台客服进行反馈哦！";

    public static NetComponent mAppComponent;

    /**
     * Builds the component on the first call after start or after initAppComponent();
     * BaseApplication.mContext must already be set, because its assets are read here.
     */
    public static NetComponent getAppComponent() {
        if (mAppComponent == null) {
            mAppComponent = DaggerNetComponent.builder()
                    .netModule(new NetModule(mBaseUrl, BaseApplication.mContext.getAssets()))
                    .build();
        }
        return mAppComponent;
    }

    /**
     * Dropping the component makes the next getAppComponent() rebuild it with whatever mBaseUrl
     * holds at that time.
     */
    public static void initAppComponent() {
        mAppComponent = null;
    }
}
