/*
 * Base for the app's activities: it wires an optional back button to finish(), shows titles in an
 * optional title TextView, and stores the user's identity and open flag through
 * SharedPreferencesUtils.
 */
package com.synelio.app.ui.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.utils.SharedPreferencesUtils;
import com.synelio.module_base.ui.base.MyBaseActivity;

public abstract class BaseActivity extends MyBaseActivity {

    @Override
    public void initView() {
        /** 返回 */
        ImageView iv_back = findViewById(R.id.iv_back);
        // Layouts without iv_back or tv_title still work, because findViewById then returns null
        // and nothing is wired.
        if (null != iv_back) {
            iv_back.setOnClickListener(v -> {
                finish();
            });
        }
    }

    @Override
    public void setTitle(String title) {
        /** 标题 */
        TextView tv_title = findViewById(R.id.tv_title);
        if (null != tv_title) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setTitle(int title) {
        setTitle(getResources().getString(title));
    }

    public void setUserIdentity(String identity, String open) {
        // A null identity is stored as "0", while open gets no default.
        if (identity == null) {
            identity = "0";
        }
        SharedPreferencesUtils.setParam(Application.mContext, "IDENTITY", identity);
        SharedPreferencesUtils.setParam(Application.mContext, "OPEN", open);
    }
}
