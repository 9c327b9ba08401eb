/*
 * Shows a paged list of goods search results with sorting, a filter dialog, pull-to-refresh and
 * load-more. Routed extras, injected in initData, seed the keyword and filter; setSortUi then
 * wires the sort bar and triggers the first load. getData fills one shared request object from the
 * current page, sort and filter and calls Api.searchGoods off the main thread. The observer
 * replaces the list for page 1, appends for later pages, and drops any response whose page no
 * longer matches the current one. Login events from EventBus reload page 1.
 */
package com.synelio.app.ui.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.Goods;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.filtrate.enums.SearchTypeEnum;
import com.synelio.filtrate.model.Classify;
import com.synelio.filtrate.ui.dialog.GoodsFiltrateDialog;
import com.synelio.goods.adapter.GoodsViewAdapter;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;
import com.synelio.widget.ui.GoodsSortView;
import com.synelio.widget.ui.SuspensionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/goods/GoodsListActivity")
public class GoodsListActivity extends BaseActivity {
    /**
     * Routed extras are filled only when ARouter injects them in initData; before that they hold
     * null or false.
     */
    @Autowired(name = "keyword")
    public String keyword;
    /**
     * JSON text of a Classify.GoodsSearchCategoryParams, parsed only when isConditionSearch is
     * true.
     */
    @Autowired(name = "Goods.GoodsSearchCategoryParams")
    public String goodsGoodsSearchCategoryParamsString;
    @Autowired(name = "isConditionSearch")
    public boolean isConditionSearch;//是否条件查询
    @Autowired(name = "isExpertCut")
    public boolean isExpertCut;//是否专家下刀
    @Autowired(name = "cutLength")
    public String cutLength;//长度
    @Autowired(name = "cutNum")
    public String cutNum;//捆数
    @Autowired(name = "shopType")
    public String shopType;//店铺类型
    /**
     * When true, tapping the search bar closes this screen instead of opening a new search screen.
     */
    @Autowired(name = "isSearchTo")
    public boolean isSearchTo;//搜索是否跳转
    /**
     * Sort key sent with every request: it starts as the routed extra, then each clickSortToTop
     * overwrites it.
     */
    @Autowired(name = "sort")
    public String sort;

    @Inject
    public Api api;
    
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;

    private GoodsViewAdapter mGoodsAdapter;

    /**
     * Filter criteria shared by the filter dialog, the sort callback (charge type) and getData
     * (shop type), and attached to every request.
     */
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
    private List<com.synelio.goods.model.Goods> mGoodsList = new ArrayList<>();
    private View mLlSearch;
    ImageView mIvSearchCamera;
    private TextView tv_search_tip;

    GoodsFiltrateDialog.Builder mGoodsFiltrateDialog;
    /**
     * Running sum of vertical scroll deltas, clamped at zero; it only decides whether the
     * back-to-top button shows and is reset whenever the list jumps to the top.
     */
    private int SCROLL_DISTANCE = 0;
    /**
     * Page of the latest request; the observer ignores any response for a different page.
     */
    private int page = 1;
    /**
     * Only the latest subscription is kept, so onDestroy can cancel just the most recent request.
     */
    private Subscription mSubscription;

    private GoodsSortView gsv_sort;
    private SuspensionView mSvBtn;

    /**
     * One request object reused for every call; getData overwrites its page, sort, filter and
     * token each time.
     */
    private Goods.SearchGoodsParam mSearchGoodsParam = new Goods.SearchGoodsParam();

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The status holder wraps the refresh layout once; its retry runs onLoadRetry, which
        // reloads page 1.
        if(mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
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
        // Fills api through the app component; getData needs it before the first request.
        Application.getAppComponent().inject(this);
        immersion();
        // The guard stops a repeated init from registering twice, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_goods_list;
    }

    @Override
    public void initView() {
        super.initView();
        mLlSearch = findViewById(R.id.ll_search);
        mIvSearchCamera = (ImageView) findViewById(R.id.iv_search_camera);
        tv_search_tip = (TextView) findViewById(R.id.tv_search_tip);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRvGoods = (RecyclerView) findViewById(R.id.rv_goods);
        gsv_sort = (GoodsSortView) findViewById(R.id.gsv_sort);
        mSvBtn = (SuspensionView) findViewById(R.id.sv_btn);
        mRvGoods = (RecyclerView) findViewById(R.id.rv_goods);
        setTitle(R.string.goods_list);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // A tapped item opens the detail screen with its goods id and passes this list's cut
        // settings through unchanged.
        mGoodsAdapter = new com.synelio.goods.adapter.GoodsViewAdapter(mGoodsList)
                .setOnClickLister(new GoodsViewAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        ARouter.getInstance()
                                .build("/activity/goods/GoodsDetailActivity")
                                .withString("Goods.GoodsItemId", mGoodsList.get(position).getId())
                                .withString("cutLength",cutLength)
                                .withString("cutNum",cutNum)
                                .withBoolean("isExpertCut",isExpertCut)
                                .navigation();
                    }
                });

        mRvGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // If this list was opened from the search screen, finishing returns there; otherwise a
        // search screen opens prefilled with the current keyword and shop type.
        mLlSearch.setOnClickListener(v -> {
            if(isSearchTo){
                finish();
            }else{
                ARouter
                        .getInstance()
                        .build("/activity/SearchActivity")
                        .withString("keyword", keyword)
                        .withString("shopType", shopType)
                        .withInt("searchType", SearchTypeEnum.getCodeByEnum("GOODS_SEARCH"))
                        .navigation();
            }
        });

        mIvSearchCamera.setOnClickListener(v -> ARouter.getInstance()
                .build("/imageSearch/activity/takePicture/TakePictureActivity")
                .withString("shopType", shopType)
                .navigation());

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh starts again at page 1, so the observer clears the list before
                // adding the results.
                page = 1;
                getData(page);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is raised before the request so that the response for it passes the
                // observer's page check and is appended.
                page++;
                getData(page);
            }
        });

        mSvBtn.setOnSuspensionListener(new SuspensionView.OnSuspensionListener() {
            @Override
            public void onToTop() {
                SCROLL_DISTANCE = 0;
                mRvGoods.scrollToPosition(0);
            }

            @Override
            public void onShoppingCar() {
                ARouter.getInstance()
                        .build("/activity/shoppingCar/ShoppingCarActivity")
                        .navigation(GoodsListActivity.this, new LoginNavigationCallbackImpl());
            }

            @Override
            public void onXgj() {
                ARouter.getInstance()
                        .build("/ec/activity/ExpertCutActivity")
                        .withString("shopType", shopType)
                        .navigation();
            }
        });

        mRvGoods.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 120 then up 200 gives 120, then -80, which is clamped to
                // 0 and hides the button.
                SCROLL_DISTANCE += dy;
                if (SCROLL_DISTANCE <= 0) {
                    SCROLL_DISTANCE = 0;
                }
                if (SCROLL_DISTANCE > 0) {
                    mSvBtn.setToTopShow(true);
                } else {
                    mSvBtn.setToTopShow(false);
                }
            }
        });

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Fades the floating button as the header is pulled: percent 0.4 gives alpha 0.6,
                // and 1 or more gives 0.
                mSvBtn.setAlpha(1 - Math.min(percent, 1.0f));
            }
        });
    }

    private void showFiltrateDialog() {
        // The dialog builder is made once and reused; either way the current filter is handed to
        // it afterwards so it shows the latest criteria.
        if (mGoodsFiltrateDialog != null) {
            mGoodsFiltrateDialog.show();
            setPromptWin(mGoodsFiltrateDialog.getDialog());
        } else {
            mGoodsFiltrateDialog = new GoodsFiltrateDialog
                    .Builder(this)
                    .setListener(new GoodsFiltrateDialog.OnClickListener() {
                        @Override
                        public void onClick(Classify.GoodsSearchCategoryParams goodsSearchCategoryParams) {
                            // Applying a filter replaces the criteria object and reloads; the
                            // assignment resets page to 1 before getData reads it.
                            mGoodsSearchCategoryParams = goodsSearchCategoryParams;
                            showLoading();
                            getData(page = 1);
                        }
                    });
            mGoodsFiltrateDialog.create().show();
            setPromptWin(mGoodsFiltrateDialog.getDialog());
        }
        mGoodsFiltrateDialog.setGoodsSearchCategoryParams(mGoodsSearchCategoryParams);
    }

    /**
     * 调整dialog的框
     *
     * @param dia
     */
    private void setPromptWin(GoodsFiltrateDialog dia) {
        WindowManager m = getWindowManager();
        m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dia.getWindow()
                .getAttributes();
        // -1 is MATCH_PARENT, so the dialog window fills the screen in both directions.
        p.width = -1;
        p.height = -1;
        dia.getWindow().setAttributes(p);
    }

    @Override
    public void initData() {
        super.initData();
        // Routed extras are injected here, so everything below sees the caller's values.
        ARouter.getInstance().inject(this);
        if (TextUtils.isNotEmpty(keyword)) {
            mSearchGoodsParam.setKeyword(keyword);
            tv_search_tip.setText(keyword);
        }

        if(isConditionSearch){
            mGoodsSearchCategoryParams = JSON.parseObject(goodsGoodsSearchCategoryParamsString,
                    Classify.GoodsSearchCategoryParams.class);
            mSearchGoodsParam.setSearchParamDTO(mGoodsSearchCategoryParams);
        }

        // setSortUi also issues the first request, so the initial load starts here.
        setSortUi();
    }

    private void setSortUi() {
        gsv_sort.initSort(new GoodsSortView.OnGoodsSortListener() {
            @Override
            public void onSearch(String sort) {
                // TON_ and SQUARE_ sorts set the charge type to 1 or 2 and strip their prefix from
                // the key; any other sort clears the charge type.
                if (gsv_sort.TON_MONEY_ASC.equals(sort) || gsv_sort.TON_MONEY_DESC.equals(sort)) {
                    mGoodsSearchCategoryParams.setChargeType(String.valueOf(1));
                    sort = sort.replace("TON_", "");
                } else if (gsv_sort.SQUARE_MONEY_ASC.equals(sort) || gsv_sort.SQUARE_MONEY_DESC.equals(sort)) {
                    mGoodsSearchCategoryParams.setChargeType(String.valueOf(2));
                    sort = sort.replace("SQUARE_", "");
                } else {
                    mGoodsSearchCategoryParams.setChargeType("");
                }
                clickSortToTop(sort);
            }

            @Override
            public void onFiltrate() {
                showFiltrateDialog();
            }
        });
        // Runs the first load with the routed sort, which may be null.
        clickSortToTop(sort);
    }

    /**
     * Each sort change or retry scrolls to the top, shows the blocking loader and requests page 1.
     */
    public void clickSortToTop(String sort) {
        this.sort = sort;
        SCROLL_DISTANCE = 0;
        mRvGoods.scrollToPosition(0);
        showDialogLoading();
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        // Fields are refreshed from current state before each request, so a sort or filter change
        // also applies to later pages.
        mSearchGoodsParam.setPage(page);
        mSearchGoodsParam.setSort(sort);
        mSearchGoodsParam.setSearchParamDTO(mGoodsSearchCategoryParams);
        mSearchGoodsParam.setToken(Application.getToken());

        // A null shopType leaves the filter's existing shop type as it was.
        if(shopType!=null){
            mGoodsSearchCategoryParams.setShopType(shopType);
        }

        // The request runs on the io scheduler and results arrive on the main thread, where the
        // list and views are changed.
        mSubscription = api
                .searchGoods(mSearchGoodsParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(searchGoodsResult());
    }

    public Observer<? super BaseResult<Goods.SearchGoodsData>> searchGoodsResult() {
        // The page is read just after getData set it, so each observer remembers which page it
        // answers.
        final int requestPage = mSearchGoodsParam.getPage();
        return new Observer<BaseResult<Goods.SearchGoodsData>>() {
            @Override
            public void onCompleted() {
                // The content or empty view is chosen from the whole list, so an empty later page
                // still shows earlier items.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                if (mGoodsList.size() > 0) {
                    showLoadSuccess();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Goods.SearchGoodsData> data) {
                // Stale pages are dropped: if a refresh sets page to 1 while page 3 is loading,
                // the page-3 response (requestPage 3) is skipped. Unsuccessful results add
                // nothing.
                if (data.isSuccess() && requestPage == page) {
                    // Page 1 replaces the list and scrolls to the top; other pages append.
                    if (requestPage == 1) {
                        mRvGoods.scrollToPosition(0);
                        mGoodsList.clear();
                    }
                    mGoodsList.addAll(data.getData().getContent());
                    mGoodsAdapter.notifyDataSetChanged();

                    mGoodsAdapter.setIsLogin(data.getData().getLogin());
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        setSortUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a pending response from reaching the observer after the screen is gone.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mGoodsAdapter = null;
        mGoodsList = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent onLoginEvent) {
        Application.getAppComponent().inject(this);
        page = 1;
        getData(page);
    }
}
