/*
 * A bottom-anchored, full-width share dialog with three share options and a cancel button, set up
 * through its Builder. create() inflates the layout and hides the third option when the share type
 * equals "image". It wires each option to pass a fixed code to the listener and then dismiss the
 * dialog. Cancel only dismisses. As in the other dialogs, show() first calls super.show() and then
 * moves the window to the bottom at full width.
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

/**
 * 描述 分享dialog
 */
public class ShareDialog extends Dialog {
    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }

    public interface OnPaymentListener {
        /**
         * Receives 1, 2 or 3 for the tv_wx, tv_pyq and tv_fzlj options.
         */
        void onClick(int type);

        void onCancel();
    }

    public static class Builder {

        private ShareDialog dialog;
        private OnPaymentListener listener;
        private Context context;
        /**
         * Compared with "image" in create(); any other value, including null, keeps all three
         * options visible.
         */
        private String shareType;
        private TextView tv_wx;
        private TextView tv_pyq;
        private TextView tv_fzlj;
        private TextView tv_cancel;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setProperty(OnPaymentListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        public ShareDialog create() {
            dialog = new ShareDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.widget_dialog_share, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));

            tv_wx = view.findViewById(R.id.tv_wx);
            tv_pyq = view.findViewById(R.id.tv_pyq);
            tv_fzlj = view.findViewById(R.id.tv_fzlj);
            // The equals call is made on the literal, so a null shareType gives false. GONE
            // removes the view from the layout, so it takes no space.
            if ("image".equals(shareType)) {
                tv_fzlj.setVisibility(View.GONE);
            }
            tv_cancel = view.findViewById(R.id.tv_cancel);
            // Cancel closes the dialog without calling the listener.
            tv_cancel.setOnClickListener(v -> {
                dismiss();
            });

            // The listener is called before dismiss(). dismiss() here is the Builder's method,
            // which closes the dialog from the latest create().
            tv_wx.setOnClickListener(v -> {
                listener.onClick(1);
                dismiss();
            });
            tv_pyq.setOnClickListener(v -> {
                listener.onClick(2);
                dismiss();
            });
            tv_fzlj.setOnClickListener(v -> {
                listener.onClick(3);
                dismiss();
            });

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }

        public void dismiss() {
            // Does nothing when create() has not been called yet.
            if (dialog != null) dialog.dismiss();
        }

        public void show() {
            if (dialog != null) dialog.show();
        }

    }
}
