// Stand-in for SmartRefreshLayout: wraps one content view; pulling it down past the header refreshes, pulling it up at the end loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static final int IDLE = 0, DRAGGING = 1, REFRESHING = 2, LOADING = 3;
    private final Header mHeader;
    private final TextView mFooter;
    private final int mEdgeHeight, mMaxDrag, mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private SimpleMultiPurposeListener mMultiListener;
    private boolean mEnableRefresh = true, mEnableLoadMore = true, mPureScroll;
    private int mState = IDLE, mOffset;
    private float mDownY;

    private static class Header extends TextView implements RefreshHeader {
        Header(Context context) {
            super(context);
        }

        @Override
        public View getView() {
            return this;
        }
    }

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mEdgeHeight = (int) (60 * density);
        mMaxDrag = mEdgeHeight * 2;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = new Header(context);
        mFooter = new TextView(context);
        for (TextView edge : new TextView[]{mHeader, mFooter}) {
            edge.setGravity(Gravity.CENTER);
            addView(edge, new LayoutParams(LayoutParams.MATCH_PARENT, mEdgeHeight));
        }
        mHeader.setText("Pull down to refresh");
        mFooter.setText("Pull up to load more");
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        View content = content();
        int w = 0, h = 0;
        if (content != null) {
            measureChild(content, widthSpec, heightSpec);
            w = content.getMeasuredWidth();
            h = content.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize(h + getPaddingTop() + getPaddingBottom(), heightSpec));
        int edgeWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int edgeHeight = MeasureSpec.makeMeasureSpec(mEdgeHeight, MeasureSpec.EXACTLY);
        mHeader.measure(edgeWidth, edgeHeight);
        mFooter.measure(edgeWidth, edgeHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = content();
        int w = r - l, h = b - t;
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + content.getMeasuredWidth(),
                    getPaddingTop() + content.getMeasuredHeight());
        }
        mHeader.layout(0, -mEdgeHeight, w, 0);
        mFooter.layout(0, h, w, h + mEdgeHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startsDrag(ev);
    }

    private boolean startsDrag(MotionEvent ev) {
        View content = content();
        if (!isEnabled() || content == null || mState != IDLE) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            if (dy > mTouchSlop && (mEnableRefresh || mPureScroll) && !content.canScrollVertically(-1)
                    || dy < -mTouchSlop && (mEnableLoadMore || mPureScroll) && !content.canScrollVertically(1)) {
                mState = DRAGGING;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState != DRAGGING) return startsDrag(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && isEnabled();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int offset = (int) ((ev.getY() - mDownY) / 2);
                moveTo(Math.max(-mMaxDrag, Math.min(mMaxDrag, offset)), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mPureScroll && mEnableRefresh && mOffset >= mEdgeHeight) {
                    startRefresh();
                } else if (!mPureScroll && mEnableLoadMore && mOffset <= -mEdgeHeight) {
                    startLoadMore();
                } else {
                    mState = IDLE;
                    moveTo(0, false);
                }
                return true;
        }
        return true;
    }

    private void moveTo(int offset, boolean dragging) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setTranslationY(offset);
        if (offset > 0 && mState == DRAGGING) mHeader.setText(offset >= mEdgeHeight ? "Release to refresh" : "Pull down to refresh");
        if (offset < 0 && mState == DRAGGING) mFooter.setText(-offset >= mEdgeHeight ? "Release to load more" : "Pull up to load more");
        // Only header movement is reported; footer movement reaches no listener in this stub,
        // whereas SmartRefreshLayout reports it through onFooterMoving.
        if (mMultiListener != null && offset >= 0) {
            mMultiListener.onHeaderMoving(mHeader, dragging, offset / (float) mEdgeHeight, offset, mEdgeHeight, mMaxDrag);
        }
    }

    private void startRefresh() {
        mState = REFRESHING;
        mHeader.setText("Refreshing...");
        moveTo(mEdgeHeight, false);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        if (mMultiListener != null) mMultiListener.onRefresh(this);
    }

    /**
     * Load more starts here only when a pull is released past the footer; SmartRefreshLayout by
     * default also starts it by itself when a scroll of the list reaches the end.
     */
    private void startLoadMore() {
        mState = LOADING;
        mFooter.setText("Loading...");
        moveTo(-mEdgeHeight, false);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
        if (mMultiListener != null) mMultiListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        mMultiListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnablePureScrollMode(boolean enabled) {
        mPureScroll = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == REFRESHING) {
            mState = IDLE;
            mHeader.setText(success ? "Refreshed" : "Refresh failed");
            // The header jumps back at once with no animation, so the finish text leaves the
            // screen immediately; SmartRefreshLayout keeps the finished header on screen briefly
            // and animates it back.
            moveTo(0, false);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == LOADING) {
            mState = IDLE;
            mFooter.setText(success ? "Loaded" : "Load failed");
            moveTo(0, false);
        }
        return this;
    }
}
