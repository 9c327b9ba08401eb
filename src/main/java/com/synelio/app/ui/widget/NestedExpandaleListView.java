package com.synelio.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app screens' name for the expandable list that is as tall as all its rows.
 */
public class NestedExpandaleListView extends com.synelio.credit.ui.widget.NestedExpandaleListView {
    public NestedExpandaleListView(Context context) {
        super(context);
    }

    public NestedExpandaleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
