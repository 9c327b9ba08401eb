/*
 * Lazy fragment that supplies 0 as its layout id and does no setup when its view is initialised.
 */
package com.synelio.app.ui.fragment;

import android.view.View;

import com.synelio.app.ui.base.LazyFragment;

public class CutFragment extends LazyFragment {


    @Override
    protected int provideContentViewId() {
        return 0;
    }

    @Override
    protected void init(View view) {

    }
}
