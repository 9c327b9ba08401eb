package com.synelio.app.utils;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard opens or closes, from the height of the window's visible part.
 */
public class KeyboardUtils {
    private static final KeyboardUtils INSTANCE = new KeyboardUtils();

    public static KeyboardUtils getInstance() {
        return INSTANCE;
    }

    /** Watches the decor view; the keyboard counts as open while it hides over a quarter of it. */
    public void setListener(View decorView, OnKeyboardListener listener) {
        final boolean[] shown = {false};
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            decorView.getWindowVisibleDisplayFrame(visible);
            int hidden = decorView.getRootView().getHeight() - visible.bottom;
            boolean open = hidden > decorView.getRootView().getHeight() / 4;
            if (open != shown[0]) {
                shown[0] = open;
                if (open) {
                    listener.onKeyboardShow(hidden);
                } else {
                    listener.onKeyboardHide(visible.bottom);
                }
            }
        });
    }

    public interface OnKeyboardListener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int bottom);
    }
}
