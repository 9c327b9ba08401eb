/*
 * A text view that applies the typeface supplied by BaseApplication in each constructor and keeps
 * its default typeface when none is provided.
 */
package com.synelio.widget.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.synelio.module_base.BaseApplication;

public class DINAlternateTextView extends TextView {
    public DINAlternateTextView(Context context) {
        super(context);
        setTypeface();
    }

    public DINAlternateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface();
    }

    public DINAlternateTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setTypeface();
    }

    /**
     * The null check leaves the inherited typeface, including one set through XML attributes,
     * untouched when BaseApplication supplies none.
     */
    private void setTypeface() {
        if (null != BaseApplication.getDINAlternateText()) {
            this.setTypeface(BaseApplication.getDINAlternateText());
        }
    }
}
