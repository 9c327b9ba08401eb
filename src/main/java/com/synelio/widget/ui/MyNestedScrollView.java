/*
 * Passes the vertical scroll offset to one optional listener each time the scroll position
 * changes; the horizontal values are dropped.
 */
package com.synelio.widget.ui;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * NestedScrollView that reports its vertical scroll position to a listener on every scroll.
 */
public class MyNestedScrollView extends NestedScrollView {
    private OnScrollListener mListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces any earlier listener; null stops the reports.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Changes before a listener is set are not reported; a scroll from 0 to 120 passes 120,
        // the new offset and not the step.
        if (mListener != null) {
            mListener.onScroll(t);
        }
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
