/*
 * Builds a bottom-anchored, full-width dialog offering up to two tappable options, each given to
 * the nested Builder as a label plus a listener. create() inflates the layout and makes an
 * option's view visible and clickable only when its label was set. The Builder keeps the dialog so
 * its show() and dismiss() can reach it later. Tapping an option only runs its listener; closing
 * the dialog is left to the caller, for example through the Builder's dismiss().
 */
package com.synelio.credit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.credit.R;

public class GeneralStateDialog extends Dialog {
    public GeneralStateDialog(@NonNull Context context) {
        super(context);
    }

    public GeneralStateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GeneralStateDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnGeneralStateListener {
        void onClick();
    }

    public static class Builder {
        private String              mState1;
        private String              mState2;
        private Context             context;
        OnGeneralStateListener      mListener1;
        OnGeneralStateListener      mListener2;
        private GeneralStateDialog dialog;
        TextView                    tv_state1;
        TextView                    tv_state2;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The label decides in create() whether the first option is shown; a null label leaves
         * that view as the layout defines it.
         */
        public Builder setState1(String state1, OnGeneralStateListener listener1) {
            this.mState1 = state1;
            this.mListener1 = listener1;
            return this;
        }

        public Builder setState2(String state2, OnGeneralStateListener listener2) {
            this.mState2 = state2;
            this.mListener2 = listener2;
            return this;
        }

        public GeneralStateDialog create() {
            dialog = new GeneralStateDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.credit_dialog_general_state, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //透明背景
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tv_state1 = view.findViewById(R.id.credit_tv_state1);
            tv_state2 = view.findViewById(R.id.credit_tv_state2);

            // Text, visibility and the click handler are set only for a non-null label, and the
            // paired listener is called directly on tap.
            if (mState1 != null) {
                tv_state1.setVisibility(View.VISIBLE);
                tv_state1.setText(mState1);
                tv_state1.setOnClickListener(v -> mListener1.onClick());
            }
            if (mState2 != null) {
                tv_state2.setVisibility(View.VISIBLE);
                tv_state2.setText(mState2);
                tv_state2.setOnClickListener(v -> mListener2.onClick());
            }

            return dialog;
        }

        /**
         * Does nothing until create() has stored a dialog.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    /**
     * Applied after super.show(), so every display pins the dialog to the bottom edge at full
     * width and content height.
     */
    @Override
    public void show() {
        super.show();
        //设置窗口的位置及大小
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(lp);
    }
}
