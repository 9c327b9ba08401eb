/*
 * Base screen for the credit module that makes an optional back button call finish() and sends
 * titles to an optional title view; each step is skipped when the layout lacks that view.
 */
package com.synelio.credit.ui.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.credit.R;
import com.synelio.module_base.ui.base.MyBaseActivity;

public abstract class CreditBaseActivity extends MyBaseActivity {
    @Override
    public void initView() {
        ImageView iv_back = findViewById(R.id.credit_iv_back);
        if (iv_back != null) {
            iv_back.setOnClickListener(v -> finish());
        }
    }

    @Override
    public void setTitle(String title) {
        TextView tv_title = findViewById(R.id.credit_tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    @Override
    public void setTitle(int title) {
        // Resolves the string resource and delegates, so int and String titles land in the same
        // view.
        setTitle(getResources().getString(title));
    }
}
