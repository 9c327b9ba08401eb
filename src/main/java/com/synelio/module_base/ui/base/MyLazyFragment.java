package com.synelio.module_base.ui.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelio.module_base.ui.dialog.CustomLoadingDialog;

/**
 * Template of the tab fragments: the view is made once from provideContentViewId and set up by
 * init, initView, initAdapter and initListener; initData runs once, the first time the fragment
 * is visible to the user (lazy load).
 */
public abstract class MyLazyFragment extends Fragment {
    protected View mRootView;
    /** Load at once when the view is made, without waiting to be visible (a fragment on its own). */
    protected boolean needInit;
    /** True once initData has run. */
    protected boolean hasLoad;
    private boolean mViewCreated;
    private CustomLoadingDialog mLoadingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(provideContentViewId(), container, false);
            init(mRootView);
            initView();
            initAdapter();
            initListener();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        lazyLoad();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        lazyLoad();
    }

    private void lazyLoad() {
        if (mViewCreated && !hasLoad && (needInit || getUserVisibleHint() && !isHidden())) {
            hasLoad = true;
            initData();
        }
    }

    protected abstract int provideContentViewId();

    protected abstract void init(View view);

    public void initView() {
    }

    public void initAdapter() {
    }

    public void initListener() {
    }

    public void initData() {
    }

    public void showDialogLoading() {
        if (getActivity() == null) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomLoadingDialog(getActivity(), "正在加载...");
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hideDialogLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        hideDialogLoading();
        super.onDestroy();
    }
}
