/*
 * A dialog anchored to the bottom of the screen at full width, holding up to two text buttons that
 * are set up through its Builder. The Builder stores a label and a listener for each button.
 * create() inflates the layout, removes the title, makes the window background transparent, and
 * makes visible and wires only the buttons whose label is non-null. Each create() builds a new
 * dialog and replaces the one the Builder holds. Builder.show and Builder.dismiss act on that
 * dialog and do nothing before create() has been called.
 */
package com.synelio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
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

import com.synelio.widget.R;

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

    @Override
    public void show() {
        super.show();
        // The position and size are set after super.show() on every call, and setAttributes is
        // needed for the window to apply the changed values.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);

    }

    /**
     * 按钮的点击事件
     */
    public interface OnGeneralStateListener {
        void onClick();
    }

    /**
     * Setters return the Builder for chaining. Labels and listeners must be set before create(),
     * because create() reads them only once.
     */
    public static class Builder {

        private GeneralStateDialog dialog;
        private Context context;
        //供外部调用监听
        OnGeneralStateListener mListener1, mListener2;


        private String mState1, mState2;

        //两个按钮
        TextView tv_state1, tv_state2;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 设置文字和点击事件
         */
        public Builder setState1(String value, OnGeneralStateListener listener) {
            // A null value makes create() skip the first button, so it is neither made visible nor
            // wired to the listener.
            this.mState1 = value;
            this.mListener1 = listener;
            return this;
        }

        public Builder setState2(String value, OnGeneralStateListener listener) {
            this.mState2 = value;
            this.mListener2 = listener;
            return this;
        }


        public GeneralStateDialog create() {
            dialog = new GeneralStateDialog(context);
            final View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_general_state, null);
            // Android requires requestWindowFeature to be called before setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            // The transparent window background leaves only the inflated layout's own background
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //拿到按钮，显示文字，设置是否显示等
            tv_state1 = view.findViewById(R.id.credit_tv_state1);
            tv_state2 = view.findViewById(R.id.credit_tv_state2);


            // Each button is handled on its own. The lambda reads mListener1 or mListener2 from
            // the Builder when the button is clicked, not when create() runs.
            if (mState1 != null) {
                tv_state1.setVisibility(View.VISIBLE);
                tv_state1.setText(mState1);
                tv_state1.setOnClickListener(v -> {
                    mListener1.onClick();
                });
            }
            if (mState2 != null) {
                tv_state2.setVisibility(View.VISIBLE);
                tv_state2.setText(mState2);
                tv_state2.setOnClickListener(v -> {
                    mListener2.onClick();
                });
            }
            return dialog;
        }

        public void dismiss() {
            // Does nothing when create() has not been called yet.
            if (dialog != null)
                dialog.dismiss();
        }

        public void show() {
            if (dialog != null)
                dialog.show();
        }
    }
}
