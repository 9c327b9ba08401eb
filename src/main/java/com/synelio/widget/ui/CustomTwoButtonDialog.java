/*
 * A centered dialog with a title and two text buttons, configured through the nested Builder. The
 * Builder collects the title, button labels and listeners, and create() inflates the layout, fills
 * its three text views and wires each button to run its listener and then close through the
 * Builder's dismiss(). The overridden show() sets the window's attributes after the base show, so
 * the dialog is centered and sized to its content. The Builder keeps only the last dialog it
 * created, so its show() and dismiss() act on that one and do nothing before create().
 */
package com.synelio.widget.ui;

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

import com.synelio.widget.R;

/**
 * @description：Model - [自定义弹窗]
 */
public class CustomTwoButtonDialog extends Dialog {
    public CustomTwoButtonDialog(@NonNull Context context) {
        super(context);
    }

    public CustomTwoButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomTwoButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        // These attributes are applied after super.show(), so the centering and wrap-content size
        // are set on the window of the dialog now being shown.
        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {
        private Context context;
        private CustomTwoButtonDialog dialog;
        private String title;
        /**
         * These defaults are used unless a listener setter is called. Each setter overwrites its
         * label with whatever it is passed, including null.
         */
        private String cancel = "放弃", sure = "确定";
        TextView tv_title, tv_cancel, tv_sure;
        private OnClickListener positiveListener;
        private OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Only the exact empty string is replaced by the placeholder. Null and whitespace titles
         * are kept as given, and if this is never called the title stays null.
         */
        public Builder setTitle(String title) {
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener, String s) {
            positiveListener = listener;
            sure = s;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener, String s) {
            negativeListener = listener;
            cancel = s;
            return this;
        }

        /**
         * Each call builds a new dialog and replaces the held one. Both click handlers call the
         * Builder's dismiss(), which closes whichever dialog was created last.
         */
        public CustomTwoButtonDialog create() {
            dialog = new CustomTwoButtonDialog(context);

            View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_custom_two_button, null);
            // The no-title feature has to be requested before setContentView, or Android rejects
            // the request.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.MATCH_PARENT));

            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            tv_title = view.findViewById(R.id.tv_title);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_sure = view.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_cancel.setText(cancel);
            tv_sure.setText(sure);

            // The positive listener, if set, runs before the dialog closes.
            tv_sure.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                dismiss();
            });
            // The cancel button runs the negative listener, if one was set, and then closes the dialog.
            tv_cancel.setOnClickListener(v -> {
                if (negativeListener != null) {
                    negativeListener.onClick();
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
}
