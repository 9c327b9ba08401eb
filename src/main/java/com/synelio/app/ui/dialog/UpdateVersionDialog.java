/*
 * Shows a centered update prompt. Its Builder collects two titles, two button labels, click
 * callbacks and a forced flag, then builds the dialog in create(). A forced prompt, flagged by the
 * string "1", hides the cancel button, and touches outside the window never close it, which leaves
 * the positive button as the only visible choice. The cancel button runs the optional negative
 * callback and then dismisses, while the positive button only runs its callback and leaves closing
 * to the caller. Every setter must be called before create(), which reads the values once.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.app.R;

public class UpdateVersionDialog extends Dialog {

    public UpdateVersionDialog(@NonNull Context context) {
        super(context);
    }

    public UpdateVersionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected UpdateVersionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Applied after super.show() so the shown window is centered and sized to its content.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {
        private Context context;
        private String title;
        private UpdateVersionDialog dialog;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;
        private String cancel = "放弃";
        private String sure = "确定";
        private String isForced;
        private String title2;
        TextView tv_title;
        TextView tv_cancel;
        TextView tv_sure;
        TextView tv_title2;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle2(String title2) {
            this.title2 = title2;
            return this;
        }

        /**
         * An empty string is replaced by a placeholder title; null is kept as null and passed to
         * setText unchanged.
         */
        public Builder setTitle(String title) {
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setForced(String version_higher) {
            this.isForced = version_higher;
            return this;
        }

        /**
         * True only for the exact string "1"; null or any other value counts as not forced.
         */
        public boolean isForced() {
            return "1".equals(isForced);
        }

        /**
         * The given text replaces the default label set in the field initializer, and it is read
         * only when create() runs.
         */
        public Builder setPositiveListener(OnClickListener listener, String txt) {
            this.positiveListener = listener;
            this.sure = txt;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener, String txt) {
            this.negativeListener = listener;
            this.cancel = txt;
            return this;
        }

        public UpdateVersionDialog create() {
            // requestWindowFeature precedes setContentView because Android rejects features once
            // content is set. The zero-color background is transparent, so only the layout draws a
            // background.
            dialog = new UpdateVersionDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Touches outside the window do not close the dialog, which stops a forced prompt from
            // being dismissed that way.
            dialog.setCanceledOnTouchOutside(false);
            tv_title2 = view.findViewById(R.id.tv_title2);
            tv_title = view.findViewById(R.id.tv_title);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_sure = view.findViewById(R.id.tv_sure);
            tv_title2.setText(title2);
            tv_title.setText(title);
            tv_cancel.setText(cancel);
            tv_sure.setText(sure);
            // Visibility is set in both branches so the result depends only on the current flag.
            if (isForced()) {
                tv_cancel.setVisibility(View.GONE);
            } else {
                tv_cancel.setVisibility(View.VISIBLE);
            }
            // The positive button does not dismiss, so its callback must close the dialog itself.
            // positiveListener must be set beforehand because it is called without a null check.
            tv_sure.setOnClickListener((View v) -> positiveListener.onClick());
            // The negative callback is optional and runs before Builder.dismiss() closes the
            // dialog.
            tv_cancel.setOnClickListener((View v) -> {
                if (negativeListener != null)
                    negativeListener.onClick();
                dismiss();
            });
            return dialog;
        }


        public void dismiss() {
            if (dialog != null)
                dialog.dismiss();
        }

        public void show() {
            if (dialog != null)
                dialog.show();
        }
    }
}
