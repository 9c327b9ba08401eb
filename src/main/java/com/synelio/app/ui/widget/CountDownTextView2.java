/*
 * Once started, the view stays disabled for sixty seconds while its text counts down once per
 * second, then gets its earlier text back. A non-null timer both holds the running count and marks
 * that one is running. stop is shared by the natural finish and by leaving the window.
 */
package com.synelio.app.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "get code" button: start() disables it and counts 60 seconds down on its text, then
 * restores the text and enables it again.
 */
public class CountDownTextView2 extends AppCompatTextView {
    private CountDownTimer timer;
    private CharSequence normalText;

    public CountDownTextView2(Context context) {
        super(context);
    }

    public CountDownTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // A second start while counting is ignored, so normalText is not overwritten with the
        // countdown text.
        if (timer != null) return;
        normalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: with 59001 ms left it shows 60, and with 59000 ms it shows 59, so the
                // first tick reads 60 rather than 59.
                setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                stop();
            }
        }.start();
    }

    private void stop() {
        // After the count has ended, or before it began, the text and the enabled state are left
        // alone.
        if (timer == null) return;
        timer.cancel();
        timer = null;
        setText(normalText);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a running count so its ticks no longer set text on a detached view, and gives
        // the button back its text and enabled state.
        stop();
        super.onDetachedFromWindow();
    }
}
