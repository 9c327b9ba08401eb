// Stand-in for the flowlayout library: gives a TagFlowLayout one view per item and the tags to show selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mData;
    final Set<Integer> mPreChecked = new HashSet<>();
    Runnable mOnChanged;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        mPreChecked.clear();
        for (int p : positions) mPreChecked.add(p);
        if (mOnChanged != null) mOnChanged.run();
    }
}
