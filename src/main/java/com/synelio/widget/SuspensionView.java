/*
 * Floating side widget with a shopping-cart icon and a back-to-top button, both of which forward
 * their clicks to one listener. The constructor that takes attributes inflates the child layout.
 * onFinishInflate then finds the two children and wires their clicks, and setToTopShow toggles
 * whether the back-to-top button can be seen.
 */
package com.synelio.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class SuspensionView extends ConstraintLayout {

    private ImageView mIvShoppingCar;
    private RelativeLayout mRlToTop;
    private Context mContext;

    private OnSuspensionListener mListener;

    /**
     * The click handlers read mListener when a click happens, so the listener can be set or
     * swapped at any time after inflation.
     */
    public void setOnSuspensionListener(OnSuspensionListener mListener) {
        this.mListener = mListener;
    }

    public SuspensionView(Context context) {
        super(context);
    }

    public SuspensionView(Context context,  AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // With attachToRoot set to true, the inflated children are added directly under this view,
        // which lets onFinishInflate find them by id.
        LayoutInflater.from(context).inflate(R.layout.widget_include_suspend_right_btn, this, true);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mIvShoppingCar = (ImageView) findViewById(R.id.widget_iv_shopping_car);
        mRlToTop = (RelativeLayout) findViewById(R.id.widget_rl_to_top);
        
        mIvShoppingCar.setOnClickListener(v -> mListener.onShoppingCar());
        mRlToTop.setOnClickListener(v -> mListener.onToTop());
    }

    public void setToTopShow(boolean isShow) {
        if (isShow) {
            mRlToTop.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            mRlToTop.setVisibility(INVISIBLE);
        }
    }

    public interface OnSuspensionListener {
        void onShoppingCar();
        void onToTop();
    }

}
