// Stand-in for ConvenientBanner: a horizontally paging RecyclerView of pages with dot indicators, page taps and timed turning.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bigkoo.convenientbanner.listener.OnPageChangeListener;

import java.util.List;

public class ConvenientBanner<T> extends FrameLayout {
    /**
     * The turning interval is fixed at 3000 ms in this stub, while the library's
     * startTurning(long) lets the caller pass the interval.
     */
    private static final long TURNING_MS = 3000;
    private final RecyclerView mPager;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mIndicator;
    private List<T> mData;
    private int[] mIndicatorIds;
    private int mCurrent = -1;
    private boolean mTurning;
    private OnItemClickListener mItemClickListener;
    private OnPageChangeListener mPageChangeListener;
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            if (!mTurning || mData == null || mData.isEmpty()) return;
            mPager.smoothScrollToPosition((currentPage() + 1) % mData.size());
            postDelayed(this, TURNING_MS);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mPager.setLayoutManager(mLayoutManager);
        new PagerSnapHelper().attachToRecyclerView(mPager);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (mPageChangeListener != null) mPageChangeListener.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mPageChangeListener != null) mPageChangeListener.onScrolled(recyclerView, dx, dy);
                pageShown(currentPage());
            }
        });
    }

    private int currentPage() {
        int first = mLayoutManager.findFirstVisibleItemPosition();
        View view = first < 0 ? null : mLayoutManager.findViewByPosition(first);
        if (view != null && view.getRight() < view.getWidth() / 2) first++;
        return Math.max(0, first);
    }

    private void pageShown(int page) {
        if (page == mCurrent || mData == null || page >= mData.size()) return;
        mCurrent = page;
        showIndicator();
        if (mPageChangeListener != null) mPageChangeListener.onPageSelected(page);
    }

    private void showIndicator() {
        mIndicator.removeAllViews();
        if (mIndicatorIds == null || mData == null || mData.size() < 2) return;
        for (int i = 0; i < mData.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(4, 0, 4, 0);
            dot.setImageResource(mIndicatorIds[i == mCurrent ? 1 : 0]);
            mIndicator.addView(dot);
        }
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, final List<T> data) {
        mData = data;
        mCurrent = -1;
        mPager.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return creator.createHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
                holder.updateUI(mData.get(position));
                holder.itemView.setOnClickListener(v -> {
                    if (mItemClickListener != null) mItemClickListener.onItemClick(holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                // The adapter holds one item per page, so the pages do not loop: after the last
                // page, the timed turn scrolls back through every page to page 0. The library's
                // banner loops by default.
                return mData == null ? 0 : mData.size();
            }
        });
        pageShown(0);
        return this;
    }

    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        mIndicatorIds = pageIndicatorIds;
        showIndicator();
        return this;
    }

    public ConvenientBanner<T> setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
        return this;
    }

    public ConvenientBanner<T> setOnPageChangeListener(OnPageChangeListener listener) {
        mPageChangeListener = listener;
        return this;
    }

    public boolean isTurning() {
        return mTurning;
    }

    public ConvenientBanner<T> startTurning() {
        stopTurning();
        mTurning = true;
        postDelayed(mTurn, TURNING_MS);
        return this;
    }

    public void stopTurning() {
        mTurning = false;
        removeCallbacks(mTurn);
    }
}
