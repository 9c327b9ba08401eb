/*
 * Builds a dialog with no title bar and a transparent background, showing a title and two buttons,
 * through a nested Builder; each time it is shown it is centred at wrap-content size. The Builder
 * holds the labels and listeners, create() inflates the layout and binds them, and the Builder
 * keeps the created dialog so its own show() and dismiss() can act on it. create() must run before
 * the Builder's show() or dismiss(), which do nothing while no dialog exists. Either button runs
 * its listener if one is set and then closes the dialog through the Builder.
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

public class CustomTwoButtonDialog extends Dialog {
    public CustomTwoButtonDialog(@NonNull Context context) {
        super(context);
    }

    public CustomTwoButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomTwoButtonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Collects the title, button labels and listeners; both labels start from defaults that the
     * listener setters replace with the text passed in.
     */
    public static class Builder {
        private String title;
        private String cancel = "放弃";
        private String sure = "确定";
        private Context context;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private CustomTwoButtonDialog dialog;
        TextView tv_title;
        TextView tv_cancel;
        TextView tv_sure;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * An empty string becomes a fixed placeholder title; any other value, null included, is
         * stored as given.
         */
        public Builder setTitle(String title) {
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }

            return this;
        }

        public Builder setPositiveListener(OnClickListener listener, String text) {
            this.positiveListener = listener;
            this.sure = text;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener, String text) {
            this.negativeListener = listener;
            this.cancel = text;
            return this;
        }


        /**
         * A new dialog is created on every call and stored in the Builder, so later show() or
         * dismiss() calls on the Builder target the most recent one.
         */
        public CustomTwoButtonDialog create() {
            dialog = new CustomTwoButtonDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.credit_dialog_custom_two_button, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //透明背景
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Views are looked up in the inflated view, which is the dialog's content after
            // setContentView above.
            tv_title = view.findViewById(R.id.credit_tv_title);
            tv_cancel = view.findViewById(R.id.credit_tv_cancel);
            tv_sure = view.findViewById(R.id.credit_tv_sure);
            tv_title.setText(title);
            tv_cancel.setText(cancel);
            tv_sure.setText(sure);
            tv_sure.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                // This is the Builder's dismiss(), which closes the stored dialog after the
                // listener has run.
                dismiss();
            });
            // The cancel listener, if set, runs before the dialog is dismissed.
            tv_cancel.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick();
                }
                dismiss();
            });

            return dialog;
        }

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
     * Window attributes are applied after super.show(), so every display ends with the dialog
     * centred and sized to its content.
     */
    @Override
    public void show() {
        super.show();
        //设置窗口的位置及大小
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;


        getWindow().setAttributes(lp);
    }
}
