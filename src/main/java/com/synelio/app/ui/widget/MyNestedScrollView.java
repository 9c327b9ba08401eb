package com.synelio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app screens' name for the shared scroll view that reports its scroll position.
 */
public class MyNestedScrollView extends com.synelio.widget.ui.MyNestedScrollView {
    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
