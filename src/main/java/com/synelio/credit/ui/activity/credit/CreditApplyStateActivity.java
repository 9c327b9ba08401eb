/*
 * Shows the outcome of a credit application from a Credit.CreditResult passed as JSON in the
 * intent. initData injects the extras, parses the result and picks the icon, headline and reason
 * from its state code. The contact button appears only when a phone extra is present, and it dials
 * that number.
 */
package com.synelio.credit.ui.activity.credit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.credit.R;
import com.synelio.credit.model.Credit;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.module_base.utils.Util;

/**
 * The state of a credit application (Credit.CreditResult as JSON): granted, waiting for the
 * shop, or rejected with its reason; the shop's phone, when given, can be called.
 */
@Route(path = "/credit/activity/credit/CreditApplyStateActivity")
public class CreditApplyStateActivity extends CreditBaseActivity {
    @Autowired(name = "CreditResultString")
    public String creditResultString;
    @Autowired(name = "phone")
    public String phone;

    private ImageView mIvState;
    private TextView mTvState;
    private TextView mTvReason;
    private TextView mTvContact;
    private TextView mTvBack;

    @Override
    public void init() {
        super.init();
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_apply_state;
    }

    @Override
    public void initView() {
        super.initView();
        mIvState = findViewById(R.id.credit_iv_state);
        mTvState = findViewById(R.id.credit_tv_state);
        mTvReason = findViewById(R.id.credit_tv_reason);
        mTvContact = findViewById(R.id.credit_tv_contact);
        mTvBack = findViewById(R.id.credit_tv_back);
        setTitle(R.string.credit_apply_state);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Dials the phone extra; initData hides the button when that extra is empty, so a tap only
        // happens when there is a number.
        mTvContact.setOnClickListener(v -> Util.callPhone(phone, this));
        mTvBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        super.initData();
        // This must run before the parse below, which reads creditResultString and phone.
        ARouter.getInstance().inject(this);
        // A missing extra gives a null result, which falls to the default case.
        Credit.CreditResult result = creditResultString == null ? null
                : JSON.parseObject(creditResultString, Credit.CreditResult.class);
        // A missing state becomes "null" through String.valueOf and a missing result becomes "",
        // so both show the not-applied text.
        String state = result == null ? "" : String.valueOf(result.getState());
        // The reason line starts hidden, and only the rejected case shows it.
        mTvReason.setVisibility(View.GONE);
        switch (state) {
            case "1":
                mIvState.setImageResource(R.drawable.credit_ic_apply_pass);
                mTvState.setText("授信申请已通过");
                break;
            case "2":
                mIvState.setImageResource(R.drawable.credit_ic_apply_wait);
                mTvState.setText("授信申请已提交，等待商家审核");
                break;
            case "0":
                mIvState.setImageResource(R.drawable.credit_ic_apply_reject);
                mTvState.setText("授信申请未通过");
                mTvReason.setVisibility(View.VISIBLE);
                // result cannot be null here, since a null result never yields "0"; a null msg
                // shows just the "原因：" prefix.
                mTvReason.setText("原因：" + (result.getMsg() == null ? "" : result.getMsg()));
                break;
            // Any other code, including "3", shows the not-applied text with the waiting icon.
            default:
                mIvState.setImageResource(R.drawable.credit_ic_apply_wait);
                mTvState.setText("尚未申请授信");
                break;
        }
        mTvContact.setVisibility(android.text.TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
    }
}
