/*
 * Centered dialog with a title, a content text and one confirm button, assembled by its Builder.
 * Setters store the texts and listeners, and create inflates the layout and copies the texts into
 * the views. Builder.show and dismiss act on the dialog that create made. Pressing the button runs
 * the positive listener and then dismisses. Every dismissal, by the button or otherwise, runs the
 * close listener.
 */
package com.synelio.expert_cut.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.expert_cut.R;

public class CustomOneButtonDialog extends Dialog {
    public interface OnClickListener {
        void onClick();
    }

    public CustomOneButtonDialog(@NonNull Context context) {
        super(context);
    }

    public CustomOneButtonDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CustomOneButtonDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Attributes are applied after super.show(), so every showing centers the window and sizes
        // it to its content.
        super.show();
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        private CustomOneButtonDialog dialog;
        private Context context;
        private String title;
        private SpannableString content;
        /**
         * Button label used when setPositiveListener is never called.
         */
        private String sure = "确定";
        private OnClickListener onCloseListener;
        private OnClickListener positiveListener;
        TextView tv_title;
        TextView tv_content;
        TextView tv_sure;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            // An empty title becomes a placeholder text, while null is stored as it is.
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        public Builder setContent(SpannableString content) {
            // Same rule as setTitle: empty content gets a placeholder, while null is stored as it
            // is.
            if (content != null && content.length() == 0) {
                this.content = new SpannableString("请设置内容");
            } else {
                this.content = content;
            }
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener, String content) {
            this.positiveListener = listener;
            // The second argument becomes the button label, replacing the default.
            this.sure = content;
            return this;
        }

        public Builder setOnClose(OnClickListener listener) {
            this.onCloseListener = listener;
            return this;
        }

        public CustomOneButtonDialog create() {
            dialog = new CustomOneButtonDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.ec_dialog_custom_one_button, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Runs on every dismissal, including the one after the button. A positive tap
            // therefore triggers both listeners: the positive one first, then the close one.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onCloseListener != null) {
                        onCloseListener.onClick();
                    }
                }
            });
            tv_title = (TextView) view.findViewById(R.id.ec_tv_title);
            tv_content = (TextView) view.findViewById(R.id.ec_tv_content);
            tv_sure = (TextView) view.findViewById(R.id.ec_tv_sure);
            // Texts are copied only here, so title, content or label changes made after create do
            // not reach the views. The listeners are read when their events happen, so they can
            // still be set after create.
            tv_title.setText(title);
            tv_content.setText(content);
            tv_sure.setText(sure);
            tv_sure.setOnClickListener((v) -> {
                if (positiveListener != null) {
                    positiveListener.onClick();
                }
                dismiss();
            });
            return dialog;
        }

        /**
         * Does nothing until create has run; the same holds for show below.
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
