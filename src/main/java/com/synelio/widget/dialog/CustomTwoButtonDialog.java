/*
 * Builds a centered dialog with a title and two buttons, cancel and confirm. The Builder setters
 * store the title, both labels and both callbacks. create() inflates the layout over a transparent
 * window background and wires each button to run its callback and then dismiss. Builder show() and
 * dismiss() act on the dialog from the latest create() and do nothing before it. No dismiss
 * listener is set, so a back press or an outside touch calls neither callback.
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

    public static class Builder {
        /**
         * Dialog from the most recent create(); null until then, which makes show() and dismiss()
         * no-ops.
         */
        private CustomTwoButtonDialog dialog;

        private String title;
        private String cancel = "放弃";
        private String sure = "确定";
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            // Only an empty string is replaced by the placeholder; a null title is stored as is.
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener, String sure) {
            this.positiveListener = listener;
            // A null label overwrites the default as well.
            this.sure = sure;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener, String cancel) {
            this.negativeListener = listener;
            // A null label overwrites the default as well.
            this.cancel = cancel;
            return this;
        }

        public CustomTwoButtonDialog create() {
            // Each call builds a new dialog and replaces the stored one.
            dialog = new CustomTwoButtonDialog(context);

            View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_custom_two_button, null);
            // This has to come before setContentView, or Android rejects the feature request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Replaces the theme's window background with a transparent one, so only the inflated
            // layout draws a background.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            tv_title = view.findViewById(R.id.tv_title);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_sure = view.findViewById(R.id.tv_sure);

            tv_title.setText(title);

            tv_cancel.setText(cancel);
            tv_sure.setText(sure);

            tv_sure.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                dismiss();
            });
            // The cancel callback, if set, runs before the dialog is dismissed.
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

        TextView tv_title, tv_cancel, tv_sure;
    }

    public interface OnClickListener {
        void onClick();
    }


    @Override
    public void show() {
        super.show();

        // Applied after super.show() on every showing, centering the window and sizing it to its
        // content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
