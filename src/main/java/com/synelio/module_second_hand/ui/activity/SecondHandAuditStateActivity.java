/*
 * Static screen titled "我的闲纸" that shows audit tips text from TextViewUtils.getAudit. It offers
 * two contact rows. One passes the platform telephone number to Util.callPhone, and the other
 * passes the platform QQ number to Util.callQQ. Both use this activity as the context. The screen
 * makes no requests and keeps no state beyond its three view references.
 */
package com.synelio.module_second_hand.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.module_base.BaseAppConst;
import com.synelio.module_base.utils.Util;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.ui.base.SecondHandBaseActivity;
import com.synelio.module_second_hand.utils.TextViewUtils;

@Route(path = "/sh/activity/SecondHandAuditStateActivity")
public class SecondHandAuditStateActivity extends SecondHandBaseActivity {

    private LinearLayout ll_customer_service;
    private LinearLayout ll_qq_service;
    private TextView credit_tv_tips;


    @Override
    protected int provideContentViewId() {
        return R.layout.sh_activity_second_hand_audit_state;
    }

    @Override
    public void init() {
        super.init();
        immersion();
    }

    @Override
    public void initView() {
        super.initView();
        ll_customer_service = findViewById(R.id.ll_customer_service);
        ll_qq_service = findViewById(R.id.ll_qq_service);
        credit_tv_tips = findViewById(R.id.credit_tv_tips);
        // The tips text is built from the application context and set once, when the views are
        // bound.
        credit_tv_tips.setText(TextViewUtils.getAudit(getApplication()));
        setTitle("我的闲纸");
    }


    @Override
    public void initListener() {
        super.initListener();

        ll_customer_service.setOnClickListener(v ->{
            Util.callPhone(BaseAppConst.PLATFORM_TELEPHONE,this);
        });

        ll_qq_service.setOnClickListener(v ->{
            Util.callQQ(BaseAppConst.PLATFORM_QQ,this);
        });
    }

}
