/*
 * Hosts a ShoppingCarFragment: init calls fullscreen(0), the layout comes from
 * provideContentViewId, and initData places the fragment into the R.id.fl container.
 */
package com.synelio.app.ui.activity.car;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.fragment.ShoppingCarFragment;

import javax.inject.Inject;

@Route(path = "/activity/shoppingCar/ShoppingCarActivity")
public class ShoppingCarActivity extends BaseActivity {

    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        fullscreen(0);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_shopping_car;
    }

    @Override
    public void initData() {
        super.initData();
        ShoppingCarFragment fragment = ShoppingCarFragment.getInstance(true, true);
        // replace drops any fragment already in R.id.fl; commitAllowingStateLoss commits even
        // after state is saved, though that change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl, fragment).commitAllowingStateLoss();
    }
}
