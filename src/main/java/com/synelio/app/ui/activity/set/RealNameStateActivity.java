/*
 * Shows a certification state passed as a string. Exactly "-1" counts as rejected and shows the
 * reason and a retry button. Any other value, null included, shows the waiting text and a done
 * button.
 */
package com.synelio.app.ui.activity.set;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.R;
import com.synelio.app.ui.base.BaseActivity;

/**
 * The state of a certification: "2" applied and waiting, "-1" turned down (with the reason and
 * a way to apply again).
 */
@Route(path = "/activity/set/RealNameStateActivity")
public class RealNameStateActivity extends BaseActivity {
    @Autowired(name = "reason")
    public String reason;
    @Autowired(name = "certificationState")
    public String certificationState;

    @Override
    public void init() {
        super.init();
        // Only ARouter injection is needed here, since this screen makes no server call.
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_real_name_state;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("认证状态");
        boolean rejected = "-1".equals(certificationState);
        ((TextView) findViewById(R.id.tv_state)).setText(rejected ? "认证未通过" : "认证申请中，请耐心等待审核");
        TextView tvReason = findViewById(R.id.tv_reason);
        tvReason.setText(reason);
        // The reason shows only for a rejection that came with one; otherwise the view is gone.
        tvReason.setVisibility(rejected && reason != null ? View.VISIBLE : View.GONE);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvSure.setText(rejected ? "重新认证" : "完成");
        tvSure.setOnClickListener(v -> {
            // A retry opens RealNameActivity in applying mode; both buttons then close this
            // screen.
            if (rejected) {
                ARouter.getInstance().build("/activity/set/RealNameActivity").withBoolean("isApply", true).navigation();
            }
            finish();
        });
    }
}
