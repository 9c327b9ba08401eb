/*
 * Builds a dialog with no title bar and a transparent background that asks for a line of text,
 * with cancel and confirm buttons, through a nested Builder; when shown it is centred at
 * wrap-content size. create() inflates the layout, binds the labels and wires both buttons. The
 * Builder keeps the dialog so its own show() and dismiss() act on it, which makes create() a
 * required first step. Confirming with blank input keeps the dialog open and shows the field's
 * hint as a toast; otherwise the trimmed text goes to the confirm listener before the dialog
 * closes.
 */
package com.synelio.credit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.credit.R;
import com.synelio.module_base.utils.ToastUtils;

public class CustomTwoButtonEditTextDialog extends Dialog {
    public CustomTwoButtonEditTextDialog(@NonNull Context context) {
        super(context);
    }

    public CustomTwoButtonEditTextDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomTwoButtonEditTextDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Receives the trimmed contents of the text field.
     */
    public interface OnClickListener {
        void onClick(String content);
    }

    public static class Builder {
        private String       title;
        private String       cancel = "放弃";
        private String       sure   = "确定";
        private Context context;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private CustomTwoButtonEditTextDialog dialog;
        TextView   tv_title;
        EditText   et_content;
        TextView   tv_cancel;
        TextView   tv_sure;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * An empty string becomes a fixed placeholder title; null and other values are stored as
         * given.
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
         * A fresh dialog is created and stored on each call, replacing any earlier one held by
         * this Builder.
         */
        public CustomTwoButtonEditTextDialog create() {
            dialog = new CustomTwoButtonEditTextDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.credit_dialog_custom_two_button_edittext, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            //透明背景
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tv_title = view.findViewById(R.id.credit_tv_title);
            et_content = view.findViewById(R.id.credit_et_content);
            tv_cancel = view.findViewById(R.id.credit_tv_cancel);
            tv_sure = view.findViewById(R.id.credit_tv_sure);
            tv_title.setText(title);
            tv_cancel.setText(cancel);
            tv_sure.setText(sure);
            tv_sure.setOnClickListener(v -> {
                // Text is trimmed first, so input like "  42 " arrives as "42" and input of only
                // spaces counts as empty.
                String trim = et_content.getText().toString().trim();
                if (TextUtils.isEmpty(trim)){
                    // The field's hint doubles as the message shown when nothing was typed, and
                    // the dialog stays open.
                    ToastUtils.showShort(et_content.getHint().toString().trim());
                }else {
                    // The dialog closes only after non-blank input has been handed to the
                    // listener.
                    positiveListener.onClick(trim);
                    dismiss();
                }
            });
            // The cancel listener, if set, gets the trimmed text before the dialog is dismissed.
            tv_cancel.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick(et_content.getText().toString().trim());
                }
                dismiss();
            });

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
     * Window attributes are applied after super.show(), so each display centres the dialog and
     * sizes it to its content.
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
