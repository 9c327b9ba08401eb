/*
 * Floating back-to-top button: it inflates its layout, passes each tap to one listener and
 * switches between shown and INVISIBLE.
 */
package com.synelio.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.synelio.widget.R;

/**
 * Floating back-to-top button that passes its click to the listener.
 */
public class ToTopView extends RelativeLayout {
    private RelativeLayout mRlToTop;
    private OnToTopListener mListener;

    public ToTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_include_to_top, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRlToTop = findViewById(R.id.widget_rl_to_top);
        // A listener must be set before the first tap; the tap calls mListener directly.
        mRlToTop.setOnClickListener(v -> mListener.onToTop());
    }

    /**
     * Replaces any earlier listener.
     */
    public void setOnSuspensionListener(OnToTopListener listener) {
        mListener = listener;
    }

    /**
     * INVISIBLE keeps the button's layout space.
     */
    public void setToTopShow(boolean isShow) {
        mRlToTop.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    public interface OnToTopListener {
        void onToTop();
    }
}
