/*
 * Builds a centered message dialog with a title, styled content text and one confirm button.
 * Setters on the Builder only store values; create() inflates the layout and copies them into the
 * views, so values set after create() are not shown. The Builder keeps the created dialog and
 * forwards show() and dismiss() to it, doing nothing before create(). A close listener is tied to
 * the dialog's dismiss event, so it runs whenever the dialog goes away, including right after the
 * confirm action.
 */
package com.synelio.app.ui.dialog;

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

import com.synelio.app.R;

public class CustomOneButtonDialog extends Dialog {

    public CustomOneButtonDialog(@NonNull Context context) {
        super(context);
    }

    public CustomOneButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomOneButtonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Layout changes are applied after super.show(). Here the window is centered and sized to
        // its content in both directions.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public interface OnClickListener {
        void onClick();
    }

    public static class Builder {

        private CustomOneButtonDialog dialog;
        private Context context;
        private String title;
        private SpannableString content;
        /**
         * Default button label. setPositiveListener() replaces it with whatever is passed,
         * including null.
         */
        private String sure = "确定";

        private OnClickListener positiveListener;
        private OnClickListener onCloseListener;
        TextView tv_title;
        TextView tv_content;
        TextView tv_sure;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            // Only an exact empty string is swapped for a placeholder title. A null title is kept
            // and reaches setText as is.
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setContent(SpannableString content) {
            // Works like setTitle: non-null content of zero length becomes placeholder text, while
            // null passes through unchanged.
            if (content != null && content.length() == 0) {
                this.content = new SpannableString("请设置内容");
            } else {
                this.content = content;
            }
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener, String sure) {
            positiveListener = listener;
            this.sure = sure;
            return this;
        }

        public Builder setOnClose(OnClickListener listener) {
            onCloseListener = listener;
            return this;
        }

        public CustomOneButtonDialog create() {
            dialog = new CustomOneButtonDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_custom_one_button, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // Fires on every dismissal, so a confirm tap runs the positive listener first and then
            // this close listener.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onCloseListener != null) {
                        onCloseListener.onClick();
                    }
                }
            });
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_content = (TextView) view.findViewById(R.id.tv_content);
            tv_sure = (TextView) view.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(content);
            tv_sure.setText(sure);

            // The positive listener, if set, runs before the dialog is dismissed.
            tv_sure.setOnClickListener(v -> {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                // Goes through the Builder's dismiss(), which triggers the dismiss listener above
                // and so the close callback.
                dismiss();
            });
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
