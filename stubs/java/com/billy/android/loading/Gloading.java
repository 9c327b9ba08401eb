// Stand-in for the Gloading library (com.billy.android:gloading): swaps a status view over wrapped content.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class Gloading {
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;
    public static final int STATUS_EMPTY_DATA = 4;

    private static volatile Gloading mDefault;
    private static boolean DEBUG = false;
    private Adapter mAdapter;

    /** Gives the view shown for a status; convertView is the one it gave last time for that status, or null. */
    public interface Adapter {
        View getView(Holder holder, View convertView, int status);
    }

    public static void debug(boolean debug) {
        DEBUG = debug;
    }

    public static void initDefault(Adapter adapter) {
        getDefault().mAdapter = adapter;
    }

    public static Gloading getDefault() {
        if (mDefault == null) {
            synchronized (Gloading.class) {
                if (mDefault == null) mDefault = new Gloading();
            }
        }
        return mDefault;
    }

    /** Status views cover the activity's whole content area. */
    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return new Holder(mAdapter, activity, content);
    }

    /** Puts the view into a FrameLayout at its place in the parent; status views cover it. */
    public Holder wrap(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) wrapper.setLayoutParams(lp);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(view);
            parent.removeView(view);
            parent.addView(wrapper, index);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(mAdapter, view.getContext(), wrapper);
    }

    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private Runnable mRetryTask;
        private final SparseArray<View> mStatusViews = new SparseArray<>();
        public int curState;

        private Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
        }

        public Holder withRetry(Runnable task) {
            mRetryTask = task;
            return this;
        }

        public void showLoading() {
            showLoadingStatus(STATUS_LOADING);
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        public void showEmpty() {
            showLoadingStatus(STATUS_EMPTY_DATA);
        }

        public void showLoadingStatus(int status) {
            if (DEBUG) Log.d("Gloading", "status " + curState + " -> " + status);
            curState = status;
            View shown = null;
            if (status != STATUS_LOAD_SUCCESS && mAdapter != null) {
                View old = mStatusViews.get(status);
                shown = mAdapter.getView(this, old, status);
                if (shown != old) {
                    if (old != null) mWrapper.removeView(old);
                    mStatusViews.put(status, shown);
                }
                if (shown != null && shown.getParent() != mWrapper) {
                    if (shown.getParent() != null) ((ViewGroup) shown.getParent()).removeView(shown);
                    mWrapper.addView(shown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            for (int i = 0; i < mStatusViews.size(); i++) {
                View v = mStatusViews.valueAt(i);
                if (v != null) v.setVisibility(v == shown ? View.VISIBLE : View.GONE);
            }
            if (shown != null) shown.bringToFront();
        }

        public Context getContext() {
            return mContext;
        }

        public Runnable getRetryTask() {
            return mRetryTask;
        }
    }
}
