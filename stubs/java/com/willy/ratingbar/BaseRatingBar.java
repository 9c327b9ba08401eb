// Stand-in for SimpleRatingBar: a row of stars; a tap or drag sets the rating (not below the minimum) and calls the listener.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseRatingBar extends LinearLayout {
    private static final int FILLED = 0xFFFFB300, EMPTY = 0xFFDDDDDD;
    private int mNumStars = 5;
    private float mRating, mMinimumStars;
    private OnRatingChangeListener mListener;

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < mNumStars; i++) {
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setGravity(Gravity.CENTER);
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            addView(star);
        }
        showRating();
    }

    public int getNumStars() {
        return mNumStars;
    }

    public float getRating() {
        return mRating;
    }

    public void setMinimumStars(float minimumStars) {
        mMinimumStars = minimumStars;
        if (mRating < minimumStars) setRating(minimumStars);
    }

    public void setRating(float rating) {
        changeRating(rating, false);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    private void changeRating(float rating, boolean fromUser) {
        rating = Math.max(mMinimumStars, Math.min(mNumStars, rating));
        if (rating == mRating) return;
        mRating = rating;
        showRating();
        if (mListener != null) mListener.onRatingChange(this, rating, fromUser);
    }

    private void showRating() {
        // A star is either fully filled or empty, based on the rounded rating, so 2.5 shows three
        // stars; the library can also fill part of a star.
        for (int i = 0; i < getChildCount(); i++) ((TextView) getChildAt(i)).setTextColor(i < Math.round(mRating) ? FILLED : EMPTY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            int stars = 0;
            while (stars < getChildCount() - 1 && event.getX() >= getChildAt(stars).getRight()) stars++;
            changeRating(stars + 1, true);
        }
        return true;
    }
}
