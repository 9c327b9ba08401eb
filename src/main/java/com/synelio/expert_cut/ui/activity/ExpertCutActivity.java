package com.synelio.expert_cut.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.expert_cut.ECAppConst;
import com.synelio.expert_cut.R;
import com.synelio.expert_cut.api.ECApi;
import com.synelio.expert_cut.ui.base.ECBaseActivity;
import com.synelio.expert_cut.ui.fragment.ExpertCutFragment;

import javax.inject.Inject;

/**
 * 小淘器 as a screen of its own (opened from goods lists, shops and messages): it holds the same
 * ExpertCutFragment as the main tab.
 */
@Route(path = "/ec/activity/ExpertCutActivity")
public class ExpertCutActivity extends ECBaseActivity {
    @Inject
    public ECApi api;

    @Override
    protected int provideContentViewId() {
        return R.layout.ec_activity_expert_cut;
    }

    @Override
    public void init() {
        super.init();
        ECAppConst.getAppComponent().inject(this);
        if (getSupportFragmentManager().findFragmentById(R.id.ec_fl_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ec_fl_content, new ExpertCutFragment())
                    .commitNow();
        }
    }
}
