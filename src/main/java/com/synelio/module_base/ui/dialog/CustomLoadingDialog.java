/*
 * Builds a small blocking dialog entirely in code: a vertical box holding a spinner above the
 * message text, placed in a transparent, lightly dimmed window. Back presses and outside touches
 * are both turned off in the constructor, so the dialog stays up until dismiss is called, as
 * hideDialogLoading does in MyBaseActivity and MyLazyFragment.
 */
package com.synelio.module_base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small blocking dialog with a spinner and a message, shown while a request runs.
 */
public class CustomLoadingDialog extends Dialog {
    private final String mMessage;

    public CustomLoadingDialog(Context context, String message) {
        super(context);
        mMessage = message;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes are written in dp and scaled by density: at density 3 the 20 dp padding becomes 60
        // px and the 120 dp minimum width becomes 360 px.
        int pad = (int) (20 * density);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (120 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * density);
        box.setBackground(bg);
        box.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText(mMessage);
        text.setTextColor(Color.WHITE);
        text.setTextSize(14);
        text.setPadding(0, pad / 2, 0, 0);
        box.addView(text);
        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            // The window's own background is made transparent so that only the rounded box shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
    }
}
