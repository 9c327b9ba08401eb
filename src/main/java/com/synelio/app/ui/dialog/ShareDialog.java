/*
 * Shows a share sheet anchored to the bottom of the screen. Its Builder inflates the layout and
 * maps three option views to channel codes 1, 2 and 3; each option reports its code through
 * OnPaymentListener.onClick and then closes the dialog. setShareType must be called before
 * create(), because create() reads it once to decide whether the third option is hidden. The
 * cancel view only closes the dialog.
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

public class ShareDialog extends Dialog {

    public ShareDialog(@NonNull Context context) {
        super(context);
    }

    public ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // Attributes are set after super.show() so they apply to the shown window, placing it
        // full-width along the bottom with wrapped height.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder {
        private OnPaymentListener listener;
        private Context context;
        private ShareDialog dialog;
        private TextView tv_wx;
        private TextView tv_pyq;
        private TextView tv_fzlj;
        private TextView tv_cancel;
        private String shareType;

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
            // requestWindowFeature must precede setContentView, because Android refuses window
            // features after content is added.
            dialog = new ShareDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tv_wx = view.findViewById(R.id.tv_wx);
            tv_pyq = view.findViewById(R.id.tv_pyq);
            tv_fzlj = view.findViewById(R.id.tv_fzlj);
            // Only the exact string "image" hides the third option. With it hidden, code 3 cannot
            // be sent; null or any other value leaves the option visible.
            if ("image".equals(shareType)) {
                tv_fzlj.setVisibility(View.GONE);
            }
            tv_cancel = view.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener((View v) -> dismiss());
            // Each option reports its code first and then calls Builder.dismiss(), so the listener
            // from setProperty must be set before any option is tapped.
            tv_wx.setOnClickListener((View v) -> {
                listener.onClick(1);
                dismiss();
            });
            tv_pyq.setOnClickListener((View v) -> {
                listener.onClick(2);
                dismiss();
            });
            tv_fzlj.setOnClickListener((View v) -> {
                listener.onClick(3);
                dismiss();
            });
            // A zero color is transparent, leaving the layout's own background visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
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

    /**
     * This Builder invokes only onClick, with channel 1, 2 or 3.
     */
    public interface OnPaymentListener {
        void onClick(int shareChannel);

        void onCancel();
    }
}
