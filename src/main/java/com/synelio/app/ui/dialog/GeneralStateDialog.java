/*
 * Offers up to two tappable text options in a bottom sheet, each paired with its own callback.
 * setState1() and setState2() store a label and a listener. create() makes visible only the rows
 * whose label is not null and leaves the other at its layout visibility. Tapping an option runs
 * its listener without closing the dialog. Callers close it through the Builder's dismiss(),
 * which, like show(), does nothing until create() has run.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.app.R;

public class GeneralStateDialog extends Dialog {

    public GeneralStateDialog(@NonNull Context context) {
        super(context);
    }

    public GeneralStateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GeneralStateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Attributes are set once the window is showing: bottom gravity, full width, content
        // height.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnGeneralStateListener {
        void onClick();
    }

    public static class Builder {

        private Context context;
        private GeneralStateDialog dialog;
        private String mState1;
        private String mState2;
        OnGeneralStateListener mListener1;
        OnGeneralStateListener mListener2;
        TextView tv_state1;
        TextView tv_state2;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The label decides whether the row is shown, and the listener is invoked on tap. So a
         * listener is expected whenever the label is non-null.
         */
        public Builder setState1(String state, OnGeneralStateListener listener) {
            this.mState1 = state;
            this.mListener1 = listener;
            return this;
        }

        public Builder setState2(String state, OnGeneralStateListener listener) {
            this.mState2 = state;
            this.mListener2 = listener;
            return this;
        }


        public GeneralStateDialog create() {
            dialog = new GeneralStateDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_general_state, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // The transparent background means only the inflated layout's own drawing is visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            tv_state1 = (TextView) view.findViewById(R.id.tv_state1);
            tv_state2 = (TextView) view.findViewById(R.id.tv_state2);
           // Rows are set up only here, so state stored after create() never reaches the views.
           if(mState1!=null){
               tv_state1.setVisibility(View.VISIBLE);
               tv_state1.setText(mState1);
               tv_state1.setOnClickListener(v -> mListener1.onClick());
           }
            if(mState2!=null){
                tv_state2.setVisibility(View.VISIBLE);
                tv_state2.setText(mState2);
                tv_state2.setOnClickListener(v -> mListener2.onClick());
            }

            return dialog;
        }

        public void dismiss() {
            if (dialog != null) dialog.dismiss();
        }

        public void show() {
            if (dialog != null) dialog.show();
        }
    }

}
