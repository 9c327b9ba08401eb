// Stand-in for the flowlayout library: a FlowLayout of checkable tags from a TagAdapter; a tap toggles a tag (up to the max count) and calls the listener.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private TagAdapter mAdapter;
    private OnTagClickListener mListener;
    private int mMaxSelect = -1;
    private final Set<Integer> mSelected = new HashSet<>();

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    static class TagView extends FrameLayout implements Checkable {
        private boolean mChecked;
        private static final int[] CHECKED = {android.R.attr.state_checked};

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked != checked) {
                mChecked = checked;
                setSelected(checked);
                refreshDrawableState();
            }
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return mChecked ? mergeDrawableStates(state, CHECKED) : state;
        }
    }

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    /**
     * The library reads a max_select layout attribute, but this constructor ignores attrs beyond
     * the base class, so only setMaxSelectCount sets the limit (default -1, no limit).
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mMaxSelect = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public TagAdapter getAdapter() {
        return mAdapter;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mAdapter = adapter;
        adapter.mOnChanged = this::onChanged;
        onChanged();
    }

    /** Shows the adapter's tags again, selected as the adapter's selected list says. */
    @SuppressWarnings("unchecked")
    public void onChanged() {
        removeAllViews();
        mSelected.clear();
        if (mAdapter == null) return;
        mSelected.addAll(mAdapter.mPreChecked);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = mAdapter.getView(this, i, mAdapter.getItem(i));
            TagView tagView = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            MarginLayoutParams lp = tag.getLayoutParams() instanceof MarginLayoutParams
                    ? new MarginLayoutParams((MarginLayoutParams) tag.getLayoutParams())
                    : new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            tagView.setChecked(mSelected.contains(i));
            final int position = i;
            tagView.setOnClickListener(v -> onTagTap(tagView, position));
            addView(tagView, lp);
        }
    }

    /**
     * The library also calls the adapter's onSelected and unSelected hooks and a select listener
     * on each toggle; here a tap only flips checked state and calls the tag-click listener.
     */
    private void onTagTap(TagView tagView, int position) {
        if (tagView.isChecked()) {
            tagView.setChecked(false);
            mSelected.remove(position);
        } else if (mMaxSelect == 1) {
            for (int i = 0; i < getChildCount(); i++) ((TagView) getChildAt(i)).setChecked(false);
            mSelected.clear();
            tagView.setChecked(true);
            mSelected.add(position);
        } else if (mMaxSelect < 0 || mSelected.size() < mMaxSelect) {
            tagView.setChecked(true);
            mSelected.add(position);
        }
        if (mListener != null) mListener.onTagClick(tagView.getChildAt(0), position, this);
    }
}
