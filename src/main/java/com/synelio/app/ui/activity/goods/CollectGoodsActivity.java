/*
 * Shows the user's favorited goods in a paged, pull-to-refresh list and removes favorites singly
 * or in batches. getData sends the page through mGoodsFavoriteParam to api.goodsFavoriteList, and
 * the list observer fills mGoodsList, which GoodsCollectViewAdapter displays, so each change to
 * mGoodsList is followed by an adapter notify. Edit mode, set through setIsDeleteMode, shows the
 * select-all and delete bar and switches the adapter's row mode. Single removals go through the
 * adapter's onDelete and mPosition, batch removals through toDelete and mGoodsSelectList; both
 * finish by hiding the dialog loader and calling emptyUi. init must inject api before initData
 * makes the first request.
 */
package com.synelio.app.ui.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Goods;
import com.synelio.app.model.Home;
import com.synelio.app.ui.adapter.custom.GoodsCollectViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/goods/CollectGoodsActivity")
public class CollectGoodsActivity extends BaseActivity {

    @Inject
    public Api api;

    private TextView mTvRight;
    /**
     * Reused for every list request; only its current page is changed here. Created in init and
     * nulled in onDestroy.
     */
    private Goods.GoodsFavoriteParam mGoodsFavoriteParam;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private RelativeLayout mRlBottomOperation;
    private CheckBox mCbSelectAll;
    private Button mBtnDelete;
    private GoodsCollectViewAdapter mGoodsCollectViewAdapter;

    /**
     * Passed to the adapter in initAdapter and changed in place afterwards, so each add, remove or
     * selection change here is followed by a notify call.
     */
    private List<Home.RecommendGoods> mGoodsList = new ArrayList<>();
    /**
     * Snapshot of the selected rows for one batch removal; on success the batch observer removes
     * exactly these from mGoodsList.
     */
    private List<Home.RecommendGoods> mGoodsSelectList = new ArrayList<>();
    private boolean isDeleteMode = false;
    /**
     * Page of the latest list request, starting at 1: refresh resets it, load more raises it
     * before asking, and retry resends it unchanged.
     */
    private int page = 1;
    /**
     * Holds only the newest list request, which onDestroy unsubscribes; removal requests are not
     * kept here.
     */
    private Subscription mSubscription;
    /**
     * -1 means no single removal is waiting; onDelete sets the row index, and the success handler
     * resets it after removing that row.
     */
    private int mPosition = -1;// 默认选中取消收藏商品条目

    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (null == mHolder) {
            // Built once, around mRefreshLayout, so initView must have found that view first; the
            // retry action reloads through onLoadRetry.
            mHolder = Gloading.getDefault().wrap(mRefreshLayout)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
        }
    }

    @Override
    public void init() {
        super.init();
        // api is filled here and getData calls it, so this has to happen before initData.
        Application.getAppComponent().inject(this);
        immersion();
        mGoodsFavoriteParam = new Goods.GoodsFavoriteParam();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_collect_goods;
    }

    @Override
    public void initView() {
        super.initView();
        mTvRight = findViewById(R.id.tv_right);
        mTvRight.setText(R.string.edit);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvGoods = findViewById(R.id.rv_goods);
        mRlBottomOperation = findViewById(R.id.rl_bottom_operation);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mBtnDelete = findViewById(R.id.btn_delete);
        setTitle(R.string.collect);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // mListener is a field initializer, so it already exists when the adapter is built; the
        // adapter starts in non-edit mode.
        mGoodsCollectViewAdapter = new GoodsCollectViewAdapter(mGoodsList).setDeleteMode(isDeleteMode).setOnClickLister(mListener);
        mRvGoods.setAdapter(mGoodsCollectViewAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mCbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click has already flipped the box, so toSelectAll copies the new checked
                // state onto every row.
                CollectGoodsActivity.this.toSelectAll();
            }
        });

        mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Also fires when onSelect or a batch removal sets the box in code. With rows
                // present, delete is enabled only while the box is checked; with none, emptyUi
                // takes over.
                if (mGoodsList.size() > 0)
                    mBtnDelete.setEnabled(isChecked);
                else
                    emptyUi();
            }
        });

        mBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectGoodsActivity.this.toDelete();
            }
        });

        mTvRight.setOnClickListener(v -> onBarRightTipChange());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Example: after pages 1 to 3 have loaded, a pull resets page to 1 and requests
                // page 1 again.
                page = 1;
                getData(page);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is raised before the request, so after a failed load more it still points
                // at the unloaded page, and onLoadRetry asks for that page again.
                page++;
                getData(page);
            }
        });
    }

    /**
     * 头部右侧文字监听
     */
    private void onBarRightTipChange() {
        if (isDeleteMode) {
            mTvRight.setText("编辑");
            mRlBottomOperation.setVisibility(View.VISIBLE);
            isDeleteMode = false;
        } else {
            mTvRight.setText("完成");
            mRlBottomOperation.setVisibility(View.GONE);
            isDeleteMode = true;
        }
        // setIsDeleteMode then sets the bottom bar to match the new mode, along with the refresh
        // layout and the adapter.
        setIsDeleteMode(isDeleteMode);
    }

    /**
     * With no rows, the edit text and bottom bar are hidden and the empty view is shown; otherwise
     * the content view is shown.
     */
    private void emptyUi() {
        if (mGoodsList.size() != 0) {
            showLoadSuccess();
        } else {
            mTvRight.setVisibility(View.GONE);
            mRlBottomOperation.setVisibility(View.GONE);
            showEmpty();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Page 1 is requested under the full-screen loading view shown here.
        showLoading();
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        mGoodsFavoriteParam.setCurPage(page);
        // The request runs on the io scheduler and its results arrive on the main thread, where
        // the observer touches views and mGoodsList; each call replaces mSubscription.
        mSubscription = api.goodsFavoriteList(mGoodsFavoriteParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(getGoodsFavoriteListResult());
    }

    /**
     * 全选事件
     */
    private void toSelectAll() {
        // Example: with three rows and the box now checked, all three become selected and the
        // adapter redraws once.
        for (int i = 0; i < mGoodsList.size(); i++) {
            mGoodsList.get(i).setSelect(mCbSelectAll.isChecked());
        }
        mGoodsCollectViewAdapter.notifyDataSetChanged();
    }

    /**
     * 删除选中项
     */
    private void toDelete() {
        // The server gets goods ids and item ids as two parallel lists in the same order. The
        // batch is the current selection alone, also after a removal that failed.
        mGoodsSelectList.clear();
        for (int i = 0; i < mGoodsList.size(); i++) {
            if (mGoodsList.get(i).isSelect()) {
                mGoodsSelectList.add(mGoodsList.get(i));
            }
        }
        // Example: selected rows with goods ids g1, g3 and item ids i1, i3 give goodsIds [g1, g3]
        // and goodsItemIds [i1, i3].
        List<String> goodsIds = new ArrayList<>();
        List<String> goodsItemIds = new ArrayList<>();
        for (int j = 0; j < mGoodsSelectList.size(); j++) {
            goodsIds.add(mGoodsSelectList.get(j).getGoodsId());
            goodsItemIds.add(mGoodsSelectList.get(j).getId());
        }
        Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
        // Both outcomes of the batch observer hide this dialog again.
        showDialogLoading();
        api.goodsFavoriteCancel(mGoodsFavoriteCancelParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(getGoodsFavoriteCancelResult2());
    }

    /**
     * 设置删除状态
     */
    public void setIsDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        // Edit mode shows the bottom bar and leaving it hides the bar; the refresh layout is
        // enabled only outside edit mode.
        if (this.isDeleteMode) {
            mRlBottomOperation.setVisibility(View.VISIBLE);
        } else {
            mRlBottomOperation.setVisibility(View.GONE);
        }
        mRefreshLayout.setEnabled(!isDeleteMode);
        mGoodsCollectViewAdapter.setDeleteMode(isDeleteMode);
        mGoodsCollectViewAdapter.notifyDataSetChanged();
    }

    /**
     * 判断是否全选
     */
    private boolean isAllSelect() {
        // Returns true for an empty list; example: rows A selected and B not gives false as soon
        // as B is reached.
        for (int i = 0; i < mGoodsList.size(); i++) {
            if (!mGoodsList.get(i).isSelect()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断是否有选中项
     */
    private boolean haveSelect() {
        // Returns false for an empty list, so delete stays disabled then.
        if (mGoodsList.size() != 0) {
            for (int i = 0; i < mGoodsList.size(); i++) {
                if (mGoodsList.get(i).isSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onLoadRetry() {
        // Resends the current page, so a failed first load retries page 1 and a failed load more
        // retries the page that failed.
        showLoading();
        getData(page);
    }

    /**
     * 商品收藏监听器
     */
    GoodsCollectViewAdapter.OnCollectListener mListener = new GoodsCollectViewAdapter.OnCollectListener() {
        @Override
        public void onClick(int position) {
            // Opens the detail screen with the row's item id (getId, not getGoodsId) under the key
            // "Goods.GoodsItemId".
            ARouter.getInstance().build("/activity/goods/GoodsDetailActivity").withString("Goods.GoodsItemId", mGoodsList.get(position).getId()).navigation();
        }

        @Override
        public void onSelect(int position, boolean isChecked) {
            Home.RecommendGoods goods = mGoodsList.get(position);
            goods.setSelect(isChecked);
            mCbSelectAll.setChecked(isAllSelect());
            // Order matters: setChecked above may fire the checkbox listener, which sets delete
            // from the box state; this line runs after it, so haveSelect decides. Example: two of
            // three rows selected leaves the box unchecked but delete enabled.
            mBtnDelete.setEnabled(CollectGoodsActivity.this.haveSelect());
        }

        @Override
        public void onDelete(int position) {
            // Kept so getGoodsFavoriteCancelResult knows which row to drop once the server
            // confirms.
            mPosition = position;
            Home.RecommendGoods goods = mGoodsList.get(position);
            // 删除
            List<String> goodsIds = new ArrayList<>();
            List<String> goodsItemIds = new ArrayList<>();
            goodsIds.add(goods.getGoodsId());
            goodsItemIds.add(goods.getId());
            Goods.GoodsFavoriteCancelParam mGoodsFavoriteCancelParam = new Goods.GoodsFavoriteCancelParam(goodsIds, goodsItemIds);
            showDialogLoading();
            // A single removal sends one-element id lists, in the same shape as a batch removal.
            api.goodsFavoriteCancel(mGoodsFavoriteCancelParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(getGoodsFavoriteCancelResult());
        }
    };

    /**
     * 获取收藏列表
     */
    public Observer<? super BaseResult<Goods.CollectData>> getGoodsFavoriteListResult() {
        return new Observer<BaseResult<Goods.CollectData>>() {
            @Override
            public void onCompleted() {
                // Both loaders are closed because either a refresh or a load more may have started
                // this request; emptyUi then picks the content or the empty view.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                emptyUi();
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Shows the failed view, whose retry runs onLoadRetry, and hands the error to
                // NetworkError.
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Goods.CollectData> data) {
                // An unsuccessful result leaves the list unchanged; onCompleted still follows and
                // updates the screen.
                if (data.isSuccess()) {
                    // When isHomePage() is true the page replaces the list; otherwise it is
                    // appended. Example: 10 rows from page 1 plus 10 from page 2 give 20 rows.
                    if (mGoodsFavoriteParam.isHomePage())
                        mGoodsList.clear();
                    mGoodsList.addAll(data.getData().getList());
                    mGoodsCollectViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * 取消收藏
     */
    public Observer<? super BaseResult> getGoodsFavoriteCancelResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                // onCompleted follows onNext, so emptyUi sees the list after the removal; removing
                // the last row shows the empty view.
                hideDialogLoading();
                emptyUi();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess())
                    if (-1 != mPosition) {
                        // Removes by the remembered index and animates only that row, then clears
                        // mPosition.
                        mGoodsList.remove(mPosition);
                        mGoodsCollectViewAdapter.notifyItemRemoved(mPosition);
                        mPosition = -1;
                    }
            }
        };
    }

    /**
     * 批量取消收藏
     */
    public Observer<? super BaseResult> getGoodsFavoriteCancelResult2() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
                emptyUi();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    // Removes the snapshot taken in toDelete, then resets the selection controls;
                    // setChecked(false) also runs the checkbox listener, which disables delete or
                    // shows the empty view.
                    mGoodsList.removeAll(mGoodsSelectList);
                    mGoodsSelectList.clear();
                    mBtnDelete.setEnabled(false);
                    mCbSelectAll.setChecked(false);
                    mGoodsCollectViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest list request is held, so it is the only one cancelled here; the list and
        // adapter references are dropped after super.onDestroy.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mGoodsList = null;
        mGoodsSelectList = null;
        mGoodsCollectViewAdapter = null;
        mGoodsFavoriteParam = null;
    }
}
