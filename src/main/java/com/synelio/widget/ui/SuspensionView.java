/*
 * Adds a button with id widget_iv_xgj to the parent class's floating view. Its taps go to onXgj of
 * the same listener the parent uses for its own buttons.
 */
package com.synelio.widget.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.synelio.widget.R;

/**
 * The floating shopping-car and back-to-top buttons of com.synelio.widget.SuspensionView, plus
 * the expert-cut (选纸工具) button.
 */
public class SuspensionView extends com.synelio.widget.SuspensionView {
    private OnSuspensionListener mListener;

    public SuspensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setOnSuspensionListener must be called before this button is tapped, as the tap calls
        // mListener directly.
        findViewById(R.id.widget_iv_xgj).setOnClickListener(v -> mListener.onXgj());
    }

    public void setOnSuspensionListener(OnSuspensionListener listener) {
        mListener = listener;
        // Also handed to the parent class, so the parent's buttons reach the same listener.
        super.setOnSuspensionListener(listener);
    }

    public interface OnSuspensionListener extends com.synelio.widget.SuspensionView.OnSuspensionListener {
        void onXgj();
    }
}
