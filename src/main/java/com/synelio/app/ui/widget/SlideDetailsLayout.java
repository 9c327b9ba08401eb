/*
 * Switches between two child panels by sliding the second one vertically over the first with a
 * view property animation. The status field changes before the animation runs, so getStatus
 * already reports the target while the animation plays. Only the first two children take part.
 */
package com.synelio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Two stacked panels: the first child (goods info) shows while closed, the second (picture and
 * text details) slides up over it when opened. The listener hears each change of status.
 */
public class SlideDetailsLayout extends FrameLayout {

    public enum Status {OPEN, CLOSE}

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }

    private Status mStatus = Status.CLOSE;
    private OnSlideDetailsListener mListener;

    public SlideDetailsLayout(Context context) {
        super(context);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        mListener = listener;
    }

    public Status getStatus() {
        return mStatus;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The details panel starts hidden, matching the initial CLOSE status.
        if (getChildCount() > 1) getChildAt(1).setVisibility(GONE);
    }

    public void smoothOpen(boolean smooth) {
        setStatus(Status.OPEN, smooth);
    }

    public void smoothClose(boolean smooth) {
        setStatus(Status.CLOSE, smooth);
    }

    private void setStatus(Status status, boolean smooth) {
        // Asking for the current status does nothing and notifies nobody. With fewer than two
        // children there is nothing to slide.
        if (status == mStatus || getChildCount() < 2) return;
        mStatus = status;
        View front = getChildAt(0), details = getChildAt(1);
        boolean open = status == Status.OPEN;
        // Both panels must be visible during the slide; the panel covered at the end is hidden by
        // the end action.
        details.setVisibility(VISIBLE);
        front.setVisibility(VISIBLE);
        // Opening starts the details one full layout height below and slides them to 0; closing
        // slides them from 0 down by the height. With a height of 1200 px, opening runs from 1200
        // to 0.
        details.setTranslationY(open ? getHeight() : 0);
        // When smooth is false the duration is zero, but the end action still runs and hides the
        // covered panel.
        details.animate().translationY(open ? 0 : getHeight()).setDuration(smooth ? 300 : 0)
                .withEndAction(() -> (open ? front : details).setVisibility(GONE)).start();
        // The listener hears the new status when the move starts, not when the animation ends.
        if (mListener != null) mListener.onStatucChanged(status);
    }
}
