/*
 * Base for the module's activities. initView makes an optional back image finish the activity.
 * Both setTitle overloads write to an optional title view; the resource form resolves its string
 * first.
 */
package com.synelio.expert_cut.ui.base;

import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.expert_cut.R;
import com.synelio.module_base.ui.base.MyBaseActivity;

public abstract class ECBaseActivity extends MyBaseActivity {
    @Override
    public void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        // findViewById returns null when the layout lacks the id, so subclass layouts may omit the
        // back button or the title.
        if (iv_back != null) {
            iv_back.setOnClickListener((v) -> {
                finish();
            });
        }
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(String title) {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        if (tv_title != null) {
            tv_title.setText(title);
        }
    }

    /**
     * 设置标题
     */
    @Override
    public void setTitle(int title) {
        setTitle(this.getResources().getString(title));
    }
}
