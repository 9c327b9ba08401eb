/*
 * Draws a horizontal row of step markers along the bottom edge of the view: one circle per label,
 * joined by lines, with each label above its circle. The current step is a float, so a value such
 * as 2.5 draws the line from circle 2 half way toward circle 3. The setters and nextStep change
 * the labels or the step and call invalidate. The Builder changes the same fields but redraws only
 * when load is called. Every onDraw recomputes all x positions in initCalc from the current width,
 * labels and step, notifies any listener, then walks the segments from left to right.
 */
package com.synelio.app.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.synelio.app.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 时间轴
 */
public class TimeLineView extends View {

    private int mUnderwayCircleColor;// 当前步骤圆颜色
    private int mStartedLineColor;// 已经开始的步骤线颜色
    private int mStartedCircleColor;// 已经开始的步骤圆颜色
    private int mPreLineColor;// 未开始的步骤线颜色
    private int mPreCircleColor;// 未开始的步骤圆颜色
    private int mUnderwayStringColor;// 当前步骤文字颜色
    private int mStartedStringColor;// 已经开始的步骤文字颜色
    private int mPreStringColor;// 未开始的步骤文字颜色
    private int mRadius = 10;// 圆半径
    private int[] mXpoints;// 原位置
    /**
     * Zero means segment i, which ends at circle i, has no partial progress; onDraw tests for that
     * value. Both arrays are rebuilt on every draw.
     */
    private float[] fXpoints;// 进度位置(不同于原位置,进行中的线画到该点)
    private List<String> mPointTxt;// 步骤名称
    private Paint mPaint;// 画笔
    private float mTextSize = 20;
    /**
     * Counts from 1 for the first step. The setters cap it at the label count and set it to 0 when
     * the labels are cleared.
     */
    private float mStep = 1;// 到那一步了
    private float mLineWidth = 5;
    private OnStepChangedListener mOnStepChangedListener;
    /**
     * One Builder per view, created in init and returned by builder().
     */
    private Builder mBuilder;

    public TimeLineView(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        initAttrs(attrs);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeLineView(Context context) {
        this(context, null);
    }

    private void initAttrs(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray t = getContext()
                    .obtainStyledAttributes(attrs, R.styleable.TimeLineView);
            // Attributes are read by their position in the styleable array, so reordering its
            // declared attributes changes which value feeds each field. The defaults equal the
            // field initialisers.
            mTextSize = t.getDimension(7, 20);
            mRadius = (int) t.getDimension(8, 10);
            mLineWidth = t.getDimension(0, 5);
            t.recycle();
        }
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Colour fields hold colour values. The defaults are resolved here from
        // colour resources.
        mStartedLineColor = getResources().getColor(R.color.emz_green);
        mPreLineColor = getResources().getColor(R.color.emz_gray);
        // The circle and text colours start as copies of the two line colours; later Builder calls
        // change each one on its own.
        mStartedCircleColor = mStartedLineColor;
        mUnderwayCircleColor = mStartedCircleColor;
        mPreCircleColor = mPreLineColor;
        mStartedStringColor = mStartedLineColor;
        mUnderwayStringColor = mStartedStringColor;
        mPreStringColor = mPreLineColor;
        mPointTxt = new ArrayList<>();
        mPointTxt.add("step 1");
        mPointTxt.add("step 2");
        mPointTxt.add("step 3");
        mBuilder = new Builder();
    }

    public Builder builder() {
        return mBuilder;
    }

    public void setPointStrings(@NonNull List<String> pointStringList, @FloatRange(from = 1) float step) {
        if (pointStringList == null || pointStringList.isEmpty()) {
            mPointTxt.clear();
            this.mStep = 0;
        } else {
            // Copies the list, so later changes by the caller do not reach the view. Only the
            // upper bound of step is enforced: with 3 labels, a step of 5 becomes 3.
            this.mPointTxt = new ArrayList<>(pointStringList);
            this.mStep = Math.min(step, mPointTxt.size());
        }

        invalidate();
    }

    public void setPointStrings(@NonNull String[] pointStringList, @FloatRange(from = 1) float step) {
        if (pointStringList == null) {
            mPointTxt.clear();
            this.mStep = 0;
            invalidate();
        } else {
            // Delegates, so an array follows the same rules as a list, including the empty case.
            setPointStrings(new ArrayList<>(Arrays.asList(pointStringList)), step);
        }
    }

    public void setStep(@IntRange(from = 1) int mStep) {
        // With no labels this sets the step to 0, whatever value is passed.
        this.mStep = Math.min(mStep, mPointTxt.size());
        invalidate();
    }

    public boolean nextStep() {
        // Fails once the step exceeds count − 1: with 3 labels, both 3 and 2.5 return false. The
        // listener is not called here; it is called on the next draw.
        if (mStep + 1 > mPointTxt.size()) {
            return false;
        }

        mStep++;
        invalidate();
        return true;
    }

    public float getStep() {
        return mStep;
    }

    public void setOnStepChangedListener(OnStepChangedListener onStepChangedListener) {
        this.mOnStepChangedListener = onStepChangedListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 没有步骤时不绘制
        if (mPointTxt.isEmpty()) {
            return;
        }
        initCalc();
        drawCircle(canvas, 1, mPointTxt.get(0), mXpoints[0]);
        // Fires on every draw, not only when the step changes. The casts truncate toward zero:
        // step 1 reports index 0 with item 0, step 2 reports index 1 with item 1, step 2.5 reports
        // index 2 with item 2.
        if (mOnStepChangedListener != null)
            mOnStepChangedListener.onchanged(this, (int) (mStep - 0.5),
                    mPointTxt.get((int) (mStep - 0.5)));
        boolean needContinue = false;
        // Segment i runs from circle i-1 to circle i. A nonzero fXpoints[i] marks the segment in
        // progress. Its started-colour part ends at that point, and its remainder is drawn in the
        // not-started colour, either by the next iteration or, for the last segment, right here.
        for (int i = 1; i < mPointTxt.size(); i++) {
            if (fXpoints[i] != 0 && mStep != 1) {
                drawLine(canvas, true, mXpoints[i - 1], fXpoints[i]); // 进行中的步骤线只画到fXpoint上
                if (i == mPointTxt.size() - 1) {
                    // The last segment has no following iteration, so its unfinished part is drawn
                    // now, starting 2 radii left of the progress point.
                    drawLine(canvas, false, (int) fXpoints[i] - mRadius * 2, mXpoints[i]);
                }
                needContinue = true;
            } else {
                if (needContinue) {
                    needContinue = false;
                    // Picks up after a partial segment. One line runs from 3 radii left of the
                    // previous progress point to this circle, covering the rest of that segment
                    // and all of this one. Example with 4 labels and step 2.5: segment 2 is in the
                    // started colour up to x0 + 1.5·dx, then this line runs from there to the
                    // fourth circle in the not-started colour.
                    drawLine(canvas, mStep > i, (int) fXpoints[i - 1] - mRadius * 3, mXpoints[i]);
                } else {
                    // The segment from step i to step i+1 is in the started colour only when mStep
                    // > i. At step 2 the line from step 1 to step 2 is started and the line from
                    // step 2 to step 3 is not.
                    drawLine(canvas, mStep > i, mXpoints[i - 1], mXpoints[i]); // 前一个步骤点与当前步骤点连成线
                }
            }
            drawCircle(canvas, i + 1, mPointTxt.get(i), mXpoints[i]); // 画圆和圆上面的文字
        }
    }

    /**
     * Places the first and last circles in from each edge by the label offset from getWordCount,
     * or by at least one radius. The rest are spaced by the integer step dx, so any rounding
     * remainder falls into the last gap. Example: width 500, labels "step 1" to "step 3", text
     * size 20 give x0 = 30, last = 470, dx = 220 and a middle circle at 250. With one label this
     * block is skipped and the circle stays at x = 0.
     */
    private void initCalc() {
        int len = mPointTxt.size();
        mXpoints = new int[len];
        fXpoints = new float[len];
        if (len > 1) {
            int strlen = (int) (getWordCount(mPointTxt.get(0)) * mTextSize); // 按字数估算文字宽度
            mXpoints[0] = Math.max(strlen, mRadius);
            fXpoints[0] = Math.max(strlen, mRadius);
            strlen = (int) (getWordCount(mPointTxt.get(len - 1)) * mTextSize);
            mXpoints[len - 1] = getWidth() - Math.max(strlen, mRadius);

            int dx = (mXpoints[len - 1] - mXpoints[0]) / (len - 1);
            float offset = mStep % 1;
            // The loop below reaches only indices 1 to len-2, so a partial step into the last
            // segment is set here. With 4 labels and step 3.5, offset is 0.5 and fXpoints[3] = x0
            // + 2.5·dx. A whole step such as 3 leaves it at 0.
            if (mStep - offset == len - 1 && mStep != len - 1) {
                // 特别处理最后一项
                fXpoints[len - 1] = (int) (mXpoints[0] + (len - 2) * dx + dx
                        * offset);
            }

            for (int i = 1; i < mXpoints.length - 1; i++) {
                // Only the segment starting at the whole part of the step gets a progress point;
                // with step 2.5 that is index 2, at x0 + 1.5·dx. A whole step fails mStep > i and
                // leaves every entry at 0.
                if (i == (int) (mStep - offset) && mStep > i) {
                    fXpoints[i] = (int) (mXpoints[0] + (i - 1) * dx + dx
                            * offset);
                } else {
                    fXpoints[i] = 0;
                }
                mXpoints[i] = mXpoints[0] + dx * i;
            }

        }
    }

    /**
     * Counts each character in the range 0x00–0xff as one and any other character as two, then
     * divides by 4, so "step 1" gives 1.5. Multiplied by the text size, this is how far each label
     * is shifted left of its circle and the edge margin used in initCalc.
     */
    private float getWordCount(String s) {
        float length;
        if (TextUtils.isEmpty(s)) {
            length = 0;
        } else {
            int length_half = s.replaceAll("[^\\x00-\\xff]", "**").length();
            length = length_half / 4.0f;
        }
        return length;
    }

    private void drawCircle(Canvas canvas, int drawStep, String text, int dx) {
        // circle
        int color;
        // Exact comparison: with a fractional step such as 2.5 no circle matches, so none takes
        // the underway colour. Circles below the step take the started colour.
        if (mStep == drawStep) {
            color = mUnderwayCircleColor;
        } else if (mStep > drawStep) {
            color = mStartedCircleColor;
        } else {
            color = mPreCircleColor;
        }
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2);
        // Circles are centred one radius plus one pixel above the bottom edge, the same height
        // drawLine uses.
        canvas.drawCircle(dx, getHeight() - mRadius - 1, mRadius, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(dx, getHeight() - mRadius - 1, mRadius - 5, mPaint);

        // string
        if (mStep == drawStep) {
            color = mUnderwayStringColor;
        } else if (mStep > drawStep) {
            color = mStartedStringColor;
        } else {
            color = mPreStringColor;
        }
        mPaint.setColor(color);
        mPaint.setTextSize(mTextSize);
        // The label baseline is 2 radii plus 20 px above the bottom edge, so the view needs that
        // much height above the circles for text to show.
        canvas.drawText(text,
                dx - getWordCount(text) * mTextSize,
                getHeight() - mRadius * 2 - 20, mPaint);
    }

    private void drawLine(Canvas canvas, boolean isStart, int startX,
                          float endX) {
        int lineColor = isStart ? mStartedLineColor : mPreLineColor;
        mPaint.setColor(lineColor);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(mLineWidth);
        // Both ends are pulled in by 1.2 radii, so the line stops just outside circles centred at
        // its end points.
        canvas.drawLine(startX + mRadius * 1.2f, getHeight() - mRadius - 1,
                endX - mRadius * 1.2f, getHeight() - mRadius - 1, mPaint);
    }

    /**
     * Called from every onDraw with the zero-based index derived from the step, and that index's
     * label.
     */
    public interface OnStepChangedListener {
        void onchanged(TimeLineView timeLineView, int index, String text);
    }

    /**
     * Writes straight into the enclosing view's fields without redrawing. Changing a line colour
     * here does not update the circle or text colours that init copied from it.
     */
    public class Builder {
        private Builder() {
        }

        /**
         * Same rules as setPointStrings with a list, but takes an int step and does not
         * invalidate.
         */
        public Builder pointStrings(@NonNull List<String> pointStringList, @IntRange(from = 1) int step) {
            if (pointStringList == null || pointStringList.isEmpty()) {
                TimeLineView.this.mPointTxt.clear();
                TimeLineView.this.mStep = 0;
            } else {
                TimeLineView.this.mPointTxt = new ArrayList<>(pointStringList);
                TimeLineView.this.mStep = Math.min(step, mPointTxt.size());
            }
            return this;
        }

        public Builder pointStrings(@NonNull String[] pointStringList, @IntRange(from = 1) int step) {
            if (pointStringList == null) {
                TimeLineView.this.mPointTxt.clear();
                TimeLineView.this.mStep = 0;
            } else {
                return pointStrings(new ArrayList<>(Arrays.asList(pointStringList)), step);
            }
            return this;
        }

        public Builder textSize(float px) {
            mTextSize = px;
            return this;
        }

        public Builder preLineColor(@ColorInt int preLineColor) {
            mPreLineColor = preLineColor;
            return this;
        }

        public Builder startedLineColor(@ColorInt int startedLineColor) {
            mStartedLineColor = startedLineColor;
            return this;
        }

        public Builder preCircleColor(@ColorInt int preCircleColor) {
            mPreCircleColor = preCircleColor;
            return this;
        }

        public Builder underwayCircleColor(@ColorInt int underwayCircleColor) {
            mUnderwayCircleColor = underwayCircleColor;
            return this;
        }

        public Builder startedCircleColor(@ColorInt int startedCircleColor) {
            mStartedCircleColor = startedCircleColor;
            return this;
        }

        public Builder preStringColor(@ColorInt int preStringColor) {
            mPreStringColor = preStringColor;
            return this;
        }

        public Builder underwayStringColor(@ColorInt int underwayStringColor) {
            mUnderwayStringColor = underwayStringColor;
            return this;
        }

        public Builder startedStringColor(@ColorInt int startedStringColor) {
            mStartedStringColor = startedStringColor;
            return this;
        }

        public Builder radius(int px) {
            // Also changes the edge margins in initCalc, the line insets and the label baseline.
            mRadius = px;
            return this;
        }

        public Builder lineWidth(float lineWidth) {
            mLineWidth = lineWidth;
            return this;
        }

        /**
         * Needed after Builder changes, since none of its setters redraws.
         */
        public void load() {
            invalidate();
        }
    }
}
