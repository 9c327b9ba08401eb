/*
 * Builds a one-button message dialog. Builder keeps a context and a message, and create() inflates
 * the layout, removes the title bar, makes the window background transparent and wires the button
 * to dismiss. show() then sizes the window to its content and centers it.
 */
package com.synelio.credit.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.credit.R;

/**
 * A centered notice with one button that closes it, telling why an order cannot be placed.
 */
public class SureOrderDialog extends Dialog {
    public SureOrderDialog(@NonNull Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SureOrderDialog create() {
            SureOrderDialog dialog = new SureOrderDialog(context);
            // Inflated with a null root, so the layout's own root params are dropped;
            // setContentView supplies MATCH_PARENT params instead.
            View view = LayoutInflater.from(context).inflate(R.layout.credit_dialog_sure_order, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The transparent window background lets only the layout's own background show,
            // without the default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) view.findViewById(R.id.credit_tv_message)).setText(message);
            view.findViewById(R.id.credit_tv_sure).setOnClickListener(v -> dialog.dismiss());
            return dialog;
        }
    }

    @Override
    public void show() {
        // Runs after super.show(), so the wrap-content size and centered gravity are applied to
        // the displayed window each time it is shown.
        super.show();
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }
}
