package com.synelio.app.ui.activity;

import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;

import javax.inject.Inject;

/**
 * The user's points. The server offers no points record yet, so the page says there is none.
 */
public class ScoreActivity extends BaseActivity {
    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_score;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的积分");
    }
}
