package com.synelio.app.ui.widget.textviewswitcher;

import android.content.Context;
import android.view.View;

/**
 * Supplies the rows that a TextViewSwitcher rolls through.
 */
public abstract class RollingTextAdapter {

    public abstract int getCount();

    public abstract View getView(Context context, View contentView, int position);
}
