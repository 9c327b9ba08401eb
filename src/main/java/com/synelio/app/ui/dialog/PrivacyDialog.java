/*
 * Builds and shows a centred, untitled dialog with a title, a rich-text body whose links can be
 * tapped, and confirm and cancel buttons. The nested Builder collects the texts, the body gravity
 * and three callbacks. Its create() then inflates the layout, binds these values to the views and
 * keeps the built dialog, which the Builder's own show() and dismiss() act on. Either button runs
 * its callback and then dismisses, and every dismissal, by button or otherwise, fires the close
 * callback. The Builder's show() and dismiss() do nothing until create() has run.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.app.R;

public class PrivacyDialog extends Dialog {
    public PrivacyDialog(@NonNull Context context) {
        super(context);
    }

    public PrivacyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PrivacyDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Centres the window and sizes it to its content; this runs after super.show(), once the
     * window is on screen.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams windowManager = getWindow().getAttributes();
        windowManager.gravity = Gravity.CENTER;
        windowManager.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        windowManager.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(windowManager);
    }

    public static class Builder {
        private String title;
        /**
         * Default button labels, replaced by whatever setPositiveListener or setNegativeListener
         * pass, including null.
         */
        private String sure = "确定";
        private String cancel = "取消";
        private SpannableString content;
        private PrivacyDialog dialog;
        private Context context;
        /**
         * Applies to the body text only; the title's gravity is not touched here.
         */
        private int gravity = Gravity.CENTER;

        TextView tv_title, tv_content, tv_sure, tv_cancel;
        private OnClickListener onNegativeListener;
        private OnClickListener onPositiveListener;
        private OnClickListener onCloseListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * An empty title is replaced by a placeholder prompt, but null is stored as is.
         */
        public Builder setTitle(String title) {
            if ("".equals(title)) {
                this.title = "请设置标题";
            } else {
                this.title = title;
            }
            return this;
        }

        /**
         * Same rule as setTitle: an empty span becomes placeholder text, while null is kept.
         */
        public Builder setContent(SpannableString content) {
            if (content != null && content.length() == 0) {
                this.content = new SpannableString("请设置内容");
            } else {
                this.content = content;
            }
            return this;
        }

        public Builder setContentGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setPositiveListener(OnClickListener listener, String sure) {
            this.onPositiveListener = listener;
            this.sure = sure;
            return this;
        }

        public Builder setNegativeListener(OnClickListener listener, String cancel) {
            this.onNegativeListener = listener;
            this.cancel = cancel;
            return this;
        }

        public Builder setOnClose(OnClickListener listener) {
            this.onCloseListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and overwrites the stored one, so show() and dismiss()
         * then act on the latest.
         */
        public PrivacyDialog create() {
            dialog = new PrivacyDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_privacy, null);
            // Must come before setContentView, since Android rejects window feature requests once
            // content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(-1, -1));
            // Fires on every dismissal, so a button tap runs its own callback first and then the
            // close callback.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (onCloseListener != null)
                        onCloseListener.onClick();
                }
            });
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            tv_sure = view.findViewById(R.id.tv_sure);
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_title.setText(title);
            tv_content.setText(content);
            tv_content.setGravity(gravity);
            // Needed for ClickableSpan links inside the content to respond to taps.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_sure.setText(sure);
            tv_cancel.setText(cancel);
            tv_sure.setOnClickListener(v -> {
                onPositiveListener.onClick();
                // Calls the Builder's dismiss(), which closes the stored dialog and so also
                // triggers onCloseListener.
                dismiss();
            });
            tv_cancel.setOnClickListener(v -> {
                onNegativeListener.onClick();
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

    public interface OnClickListener {
        void onClick();
    }
}
