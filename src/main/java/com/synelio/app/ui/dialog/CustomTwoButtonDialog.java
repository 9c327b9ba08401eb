/*
 * Builds and shows a titled confirmation dialog with two text buttons. The nested Builder collects
 * a title, two button labels and optional callbacks. Its create() inflates the layout, wires the
 * buttons and keeps the built dialog, so the builder's own show() and dismiss() can act on it.
 * Clicking either button runs its callback, if one is set, and then dismisses the dialog.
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

public class CustomTwoButtonDialog extends Dialog {

    public CustomTwoButtonDialog(@NonNull Context context) {
        super(context);
    }

    public CustomTwoButtonDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected CustomTwoButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * create() must run before show() or dismiss(), since both do nothing while dialog is still
     * null. Each create() call builds a new dialog and replaces the stored one, so later show()
     * and dismiss() calls reach only the newest.
     */
    public static class Builder {

        /**
         * Default button labels, kept unless setPositiveListener or setNegativeListener replaces
         * them.
         */
        private String cancel = "放弃";
        private String sure = "确定";
        private String title;
        private CustomTwoButtonDialog.OnClickListener positiveListener;
        private CustomTwoButtonDialog.OnClickListener negativeListener;
        private Context context;
        private CustomTwoButtonDialog dialog;

        /**
         * Filled in by create() and pointing into the most recently inflated layout.
         */
        TextView tv_title;
        TextView tv_cancel;
        TextView tv_sure;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setTitle(String message) {
            // Only the empty string is swapped for placeholder text; a null message stays null and
            // reaches setText unchanged.
            if ("".equals(message))
                this.title = "请设置标题";
            else
                this.title = message;
            return this;
        }


        public Builder setPositiveListener(CustomTwoButtonDialog.OnClickListener positiveListener, String text) {
            this.positiveListener = positiveListener;
            // The label is replaced even when text is null, so the default is lost in that case.
            this.sure = text;
            return this;
        }

        public Builder setNegativeListener(CustomTwoButtonDialog.OnClickListener nagetiveListener, String text) {
            this.negativeListener = nagetiveListener;
            this.cancel = text;
            return this;
        }

        public CustomTwoButtonDialog create() {
            dialog = new CustomTwoButtonDialog(context);
            View layout = LayoutInflater.from(context)
                    .inflate(R.layout.dialog_custom_two_button, null);
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));//将背景全部设置为透明色，否则有黑色

            tv_title = (TextView) layout.findViewById(R.id.tv_title);
            tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
            tv_title.setText(title);
            tv_cancel.setText(cancel);
            tv_sure.setText(sure);
            // The callback runs first and the dialog is dismissed afterwards, even when no
            // callback was given.
            tv_sure.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                dismiss();
            });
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
     * Centers the window and sizes it to wrap its content each time it is shown.
     */
    @Override
    public void show() {
        super.show();
        // Applied after super.show(), so these attributes replace the ones the window was shown
        // with.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params);
    }

    /**
     * Takes no arguments; the builder dismisses the dialog itself right after calling it.
     */
    public interface OnClickListener {

        void onClick();
    }
}
