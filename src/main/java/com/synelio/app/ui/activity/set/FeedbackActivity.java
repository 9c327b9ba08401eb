/*
 * Shows the feedback layout at its ARouter path; everything else is inherited from BaseActivity
 * with no added logic.
 */
package com.synelio.app.ui.activity.set;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.app.R;
import com.synelio.app.ui.base.BaseActivity;

@Route(path = "/activity/set/FeedbackActivity")
public class FeedbackActivity extends BaseActivity {
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }
}
