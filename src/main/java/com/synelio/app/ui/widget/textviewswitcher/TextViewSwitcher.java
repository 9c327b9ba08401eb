/*
 * Fills a ViewFlipper with the adapter's rows. Each flip slides the current row up out of view
 * while the next row enters from below. Flipping is started and stopped through the inherited
 * ViewFlipper calls.
 */
package com.synelio.app.ui.widget.textviewswitcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * Rolls the rows of a RollingTextAdapter upwards, one every three seconds while flipping.
 */
public class TextViewSwitcher extends ViewFlipper {

    public TextViewSwitcher(Context context) {
        this(context, null);
    }

    public TextViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3000 ms between flips, so each 400 ms slide ends well before the next one starts.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Values are fractions of the view's own height: 1 is one height below and -1 one height
     * above.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }

    public void setAdapter(RollingTextAdapter adapter) {
        // Replaces every row, so an adapter count of 0 leaves the switcher empty. No view is
        // reused, because contentView is always passed as null.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(getContext(), null, i));
        }
    }
}
