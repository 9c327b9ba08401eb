/*
 * Gives this module's activities a shared header: initView makes the back icon finish the
 * activity, and the title and right-action helpers fill the header's text views. Each view is
 * looked up and null-checked at call time, so a layout without one of these views skips that step.
 */
package com.synelio.module_second_hand.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.module_base.ui.base.MyBaseActivity;
import com.synelio.module_second_hand.R;

public abstract class SecondHandBaseActivity extends MyBaseActivity {
    @Override
    public void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.sh_iv_back);
        if(iv_back != null) iv_back.setOnClickListener(v->{
            finish();
        });
    }

    @Override
    public void setTitle(String title) {
        TextView tv_title = (TextView)findViewById(R.id.sh_tv_title);
        if(tv_title != null) tv_title.setText(title);
    }

    @Override
    public void setTitle(int title) {
        // Resolves the string resource and goes through the String overload, so both overloads
        // share its null check.
        setTitle(getResources().getString(title));
    }

    public void setRight(String action, View.OnClickListener listener) {
        TextView sh_tv_right = (TextView)findViewById(R.id.sh_tv_right);
        if(sh_tv_right != null){
            sh_tv_right.setText(action);
            sh_tv_right.setOnClickListener(listener);
        }
    }
}
