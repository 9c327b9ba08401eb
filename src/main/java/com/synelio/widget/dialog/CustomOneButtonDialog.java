/*
 * Builds a centered dialog with a title, a styled body and a single confirm button. The Builder
 * setters store the text and callbacks. create() inflates the layout, fills the three text views
 * and wires the button to run the positive callback and then dismiss. Because the close callback
 * is tied to dismissal, it follows the positive one on a tap and also runs on any other dismissal.
 * Builder show() and dismiss() act on the dialog from the latest create() and do nothing before
 * it.
 */
package com.synelio.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.widget.R;

public class CustomOneButtonDialog extends Dialog {

    public CustomOneButtonDialog(@NonNull Context context) {
        super(context);
    }

    public CustomOneButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomOneButtonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder {
        /**
         * Holds the dialog from the most recent create(); it is null until then, so show() and
         * dismiss() do nothing.
         */
        private CustomOneButtonDialog dialog;

        private String title;
        private SpannableString content;
        private String sure = "确定";
        private OnClickListener positiveListener;
        private OnClickListener onCloseListener;

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            // Only an empty string gets the placeholder title; null is stored as is.
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setContent(SpannableString content) {
            // An empty, non-null body is swapped for a placeholder; null is kept and passed on to
            // the text view.
            if (content != null && content.length() == 0) {
                this.content = new SpannableString("请设置内容");
            } else {
                this.content = content;
            }
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener, String sure) {
            this.positiveListener = listener;
            // The label replaces the default even when it is null.
            this.sure = sure;
            return this;
        }

        /**
         * 关闭监听
         */
        public Builder setOnClose(OnClickListener listener) {
            this.onCloseListener = listener;
            return this;
        }

        public CustomOneButtonDialog create() {
            // Each call makes a fresh dialog and overwrites the stored one, so show() and
            // dismiss() no longer reach earlier dialogs.
            dialog = new CustomOneButtonDialog(context);

            View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_custom_one_button, null);
            // The no-title feature must be requested before setContentView, which Android
            // enforces.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // Fires on every dismissal: the button path below, a back press or an outside touch.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onCloseListener != null) {
                        onCloseListener.onClick();
                    }
                }
            });
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            tv_sure = view.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(content);

            tv_sure.setText(sure);

            tv_sure.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                // Dismissing here triggers the dismiss listener, so the close callback runs right
                // after the positive one.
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

        TextView tv_title, tv_content, tv_sure;
    }

    public interface OnClickListener {
        void onClick();
    }


    @Override
    public void show() {
        super.show();

        // Set after super.show(), so every showing is centered and sized to its content.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
