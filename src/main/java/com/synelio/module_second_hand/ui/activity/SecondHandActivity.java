/*
 * Shows a paged list of second-hand goods inside a pull-to-refresh scroll view, with two sort bars
 * and a filter dialog that change the search. initData reads route extras and sets default search
 * values, then makes the first load through clickSortToTop. getData fills the shared request
 * object and subscribes an observer from searchGoodsResult. That observer captures the requested
 * page, so responses that no longer match the current page are ignored. The page field is shared
 * state: refresh, filter, login events, retry and sorting reset it to 1, load-more increments it,
 * and a failed load-more rolls it back.
 */
package com.synelio.module_second_hand.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.filtrate.enums.SearchTypeEnum;
import com.synelio.filtrate.model.Classify;
import com.synelio.filtrate.ui.dialog.GoodsFiltrateDialog;
import com.synelio.goods.adapter.GoodsViewAdapter;
import com.synelio.goods.model.Goods;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.interceptor.LoginNavigationCallbackImpl;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.SHAppConst;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.ui.base.SecondHandBaseActivity;
import com.synelio.user.model.User;
import com.synelio.widget.ui.MyNestedScrollView;
import com.synelio.widget.ui.SecondHandSortView;
import com.synelio.widget.ui.SuspensionView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/sh/activity/SecondHandActivity")
public class SecondHandActivity extends SecondHandBaseActivity {

    /**
     * Filter criteria sent as the search DTO; the filter dialog replaces the whole object, and
     * sortSearch rewrites its charge type.
     */
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();

    private RecyclerView mRvGoods;
    private GoodsViewAdapter mGoodsAdapter;
    /**
     * The list the adapter was built on; a successful page-1 response clears it and later pages
     * append to it.
     */
    private List<Goods> mGoodsList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private MyNestedScrollView mScrollView;
    private SecondHandSortView mGsvSort;
    private SecondHandSortView mGsvSort2;
    private SuspensionView mSvBtn;
    private ImageView mShIvBanner;
    private View mLlSearch;
    private ImageView mIvNews;
    private TextView mTvSearchTip;
    private ImageView mIvSearchCamera;
    private TextView mShTvMySecondHand;

    @Autowired(name = "goodsSurplusId")
    public String goodsSurplusId;
    @Autowired(name = "keyword")
    public String keyword;

    @Autowired(name = "isSearchTo")
    public boolean isSearchTo;

    /**
     * Built on the first filter tap and reused afterwards.
     */
    GoodsFiltrateDialog.Builder mGoodsFiltrateDialog;
    /**
     * One request object reused for every search; getData rewrites page, sort, DTO and token each
     * time, while the keyword is set only once in initData.
     */
    private SecondHandGoods.SearchGoodsParam mSearchGoodsParam = new SecondHandGoods.SearchGoodsParam();
    /**
     * 1-based current page; an observer applies its response only when its captured page still
     * equals this value.
     */
    private int page = 1;
    /**
     * Sort key sent with each request, already stripped of any TON_ or SQUARE_ prefix by
     * sortSearch.
     */
    public String sort;
    /**
     * Banner height in pixels; setToolbarStyle shows the pinned second sort bar once the scroll
     * passes this offset.
     */
    private int HEIGHT_BANNER = GlobalUtils.dp2px(164);

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Wraps the list only once; retry reloads from page 1.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRvGoods).withRetry(new Runnable() {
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
        immersion();
        SHAppConst.getAppComponent().inject(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.sh_activity_second_hand;
    }

    @Override
    public void initView() {
        super.initView();
        mLlSearch = findViewById(R.id.ll_search);
        mTvSearchTip = findViewById(R.id.tv_search_tip);
        mIvSearchCamera = findViewById(R.id.iv_search_camera);
        mIvNews = findViewById(R.id.iv_news);
        mIvNews.setVisibility(View.GONE);
        mShIvBanner = findViewById(R.id.sh_iv_banner);
        mRefreshLayout = findViewById(R.id.sh_refresh_layout);
        mScrollView = findViewById(R.id.sh_scrollView);
        mRvGoods = findViewById(R.id.sh_rv_goods);
        // Nested scrolling is off so the list lays out fully inside the outer scroll view, which
        // does all scrolling and reports offsets.
        mRvGoods.setNestedScrollingEnabled(false);
        mRvGoods.setFocusable(false);
        mGsvSort = findViewById(R.id.sh_gsv_sort);
        mGsvSort2 = findViewById(R.id.sh_gsv_sort2);
        mSvBtn = findViewById(R.id.sh_sv_btn);
        mShTvMySecondHand = findViewById(R.id.sh_tv_my_second_hand);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mGoodsAdapter = new GoodsViewAdapter(mGoodsList).setOnClickLister(new GoodsViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // position indexes mGoodsList directly, the same list the adapter displays.
                ARouter.getInstance().build("/sh/activity/SecondHandDetailActivity").withString("goodsItemId", mGoodsList.get(position).getId()).navigation();
            }
        }).setIsShowOneItemTopLine(false);
        mRvGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mLlSearch.setOnClickListener(v -> {
            //从搜索页进入时直接返回
            if(isSearchTo){
                finish();
            }else{
                //普通操作
                ARouter.getInstance().build("/activity/SearchActivity")
                        .withString("keyword", null)
                        .withInt("searchType", SearchTypeEnum.getCodeByEnum("SECOND_HAND_SEARCH"))
                        .navigation();
            }

        });
        mIvSearchCamera.setOnClickListener(v -> {
            ARouter.getInstance().build("/imageSearch/activity/takePicture/TakePictureActivity").navigation();
        });
        mIvNews.setOnClickListener(v -> ARouter.getInstance().build("/activity/news/NewsActivity").navigation());
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The assignment resets the shared page to 1 and passes 1, so the observer clears
                // the list rather than appending.
                getData(page = 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request. The observer records the requested
                // page to decide whether to replace the list or append to it.
                page += 1;
                getData(page);
            }
        });

        mSvBtn.setOnSuspensionListener(new SuspensionView.OnSuspensionListener() {
            @Override
            public void onToTop() {
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
            }

            @Override
            public void onShoppingCar() {
                ARouter.getInstance().build("/activity/shoppingCar/ShoppingCarActivity").navigation(SecondHandActivity.this, new LoginNavigationCallbackImpl());
            }

            @Override
            public void onXgj() {
                ARouter.getInstance().build("/ec/activity/ExpertCutActivity").navigation();
            }
        });
        mScrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The to-top button shows as soon as the content is scrolled by any amount.
                if (scrollY > 0) mSvBtn.setToTopShow(true);
                else mSvBtn.setToTopShow(false);
                setToolbarStyle(scrollY);
            }


        });

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // Fades the floating buttons while the header is pulled; percent can pass 1 when
                // overdragged, hence the clamp: 0.4 gives alpha 0.6, and 1.5 gives 0.
                mSvBtn.setAlpha(1.0f - Math.min(percent, 1.0f));
            }
        });

        mShTvMySecondHand.setOnClickListener(v -> ARouter.getInstance().build("/sh/activity/MySecondHandActivity").navigation(this, new LoginNavigationCallbackImpl()));
    }

    /**
     * An offset of 0, or anything up to HEIGHT_BANNER, keeps the second sort bar hidden; anything
     * larger shows it, so it appears only once the banner has scrolled away.
     */
    private void setToolbarStyle(int scrollY) {
        if (scrollY == 0) {
            mGsvSort2.setVisibility(View.GONE);
        } else if (scrollY > 0 && scrollY <= HEIGHT_BANNER) {
            float scale = (float) scrollY / HEIGHT_BANNER;
            mGsvSort2.setVisibility(View.GONE);
        } else {
            mGsvSort2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Later taps reuse the built dialog. In both branches the current criteria are pushed into the
     * dialog after it is shown. Confirming a selection replaces the criteria and reloads page 1
     * with the loading view.
     */
    private void showFiltrateDialog() {
        if (mGoodsFiltrateDialog != null) {
            mGoodsFiltrateDialog.show();
        } else {
            mGoodsFiltrateDialog = new GoodsFiltrateDialog.Builder(this).setListener(new GoodsFiltrateDialog.OnClickListener() {
                @Override
                public void onClick(Classify.GoodsSearchCategoryParams goodsSearchCategoryParams) {
                    mGoodsSearchCategoryParams = goodsSearchCategoryParams;
                    showLoading();
                    getData(page = 1);
                }
            });
            mGoodsFiltrateDialog.create().show();
        }
        mGoodsFiltrateDialog.setGoodsSearchCategoryParams(mGoodsSearchCategoryParams);
    }


    @Override
    public void initData() {
        super.initData();

        //注入路由参数（需要在使用之前调用）
        ARouter.getInstance().inject(this);


        // Default search values that every request carries until the filter dialog replaces the
        // params object.
        mGoodsSearchCategoryParams.setIdlePaper("1");
        mGoodsSearchCategoryParams.setShopType("");
        mTvSearchTip.setHint("搜索商品");
        // Only a non-empty keyword is applied; it stays on the request for the life of the screen.
        if(!TextUtils.isEmpty(this.keyword)){
            mSearchGoodsParam.setKeyword(this.keyword);
            mTvSearchTip.setText(this.keyword);
        }


        // The personal identity check decides whether the "my second hand" entry is visible and
        // which banner image is shown.
        if (BaseApplication.isPersonalIdentity()) {
            mShTvMySecondHand.setVisibility(View.VISIBLE);
            mShIvBanner.setImageResource(R.mipmap.sh_ic_banner);
        } else {
            mShTvMySecondHand.setVisibility(View.GONE);
            mShIvBanner.setImageResource(R.mipmap.sh_ic_no_login_banner);
        }
        // Each bar's callback sets the other bar to the same sort before searching, so the inline
        // and pinned bars always agree.
        mGsvSort.initSort(new SecondHandSortView.OnGoodsSortListener() {

            @Override
            public void onSearch(String sort) {
                mGsvSort2.setSort(sort);
                sortSearch(sort);
            }

            @Override
            public void onFiltrate() {
                showFiltrateDialog();
            }

        });
        mGsvSort2.initSort(new SecondHandSortView.OnGoodsSortListener() {
            @Override
            public void onSearch(String sort) {
                mGsvSort.setSort(sort);
                sortSearch(sort);
            }

            @Override
            public void onFiltrate() {
                showFiltrateDialog();
            }
        });
        // Both bars start on time-descending, and clickSortToTop makes the first page-1 request.
        mGsvSort.setSort(mGsvSort.TIME_DESC);
        mGsvSort2.setSort(mGsvSort.TIME_DESC);
        clickSortToTop(mGsvSort.TIME_DESC);
    }

    /**
     * Tonne-price sorts set charge type 1 and drop the "TON_" prefix. Square-price sorts set
     * charge type 2 and drop "SQUARE_". Any other sort clears the charge type. The remaining key
     * then goes through clickSortToTop.
     */
    private void sortSearch(String sort) {
        if (mGsvSort.TON_MONEY_ASC.equals(sort) || mGsvSort.TON_MONEY_DESC.equals(sort)) {
            mGoodsSearchCategoryParams.setChargeType(String.valueOf(1));
            sort = sort.replace("TON_", "");
        } else if (mGsvSort.SQUARE_MONEY_ASC.equals(sort) || mGsvSort.SQUARE_MONEY_DESC.equals(sort)) {
            mGoodsSearchCategoryParams.setChargeType(String.valueOf(2));
            sort = sort.replace("SQUARE_", "");
        } else {
            mGoodsSearchCategoryParams.setChargeType("");
        }
        clickSortToTop(sort);
    }


    /**
     * Sets the page field to 1 before fetching, so the page-1 response matches the observer's
     * captured page and replaces the list.
     */
    public void clickSortToTop(String sort) {
        this.sort = sort;
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
        mSearchGoodsParam.setSort(sort);
        showDialogLoading();
        page = 1;
        getData(1);
    }


    /**
     * The parameter shadows the page field and is the page actually sent. Sort, DTO and token are
     * re-set on each call, so the latest values are used. The request runs on the IO scheduler and
     * its callbacks run on the main thread.
     */
    private void getData(int page) {
        mSearchGoodsParam.setPage(page);
        mSearchGoodsParam.setSort(sort);
        mSearchGoodsParam.setSearchParamDTO(mGoodsSearchCategoryParams);
        mSearchGoodsParam.setToken(BaseApplication.getToken());
        RequestUtils.create(SHApi.class)
                .searchGoods(mSearchGoodsParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(searchGoodsResult());
    }

    public Observer<? super BaseResult<SecondHandGoods.SearchGoodsData>> searchGoodsResult() {
        // The subscribe argument is evaluated after setPage in getData, so this holds the page of
        // the request being made.
        final int requestPage = mSearchGoodsParam.getPage();
        return new Observer<BaseResult<SecondHandGoods.SearchGoodsData>>() {
            @Override
            public void onCompleted() {
                // Both finish calls are made because either a refresh or a load-more gesture may
                // be active. The status view then depends only on whether the list holds any
                // goods.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                hideDialogLoading();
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
                // Rolls back only a load-more that is still current. For example, if page went
                // from 2 to 3 and that request fails, page returns to 2, so the next load-more
                // asks for 3 again. If a refresh has since reset page to 1, nothing changes.
                if (requestPage > 1 && requestPage == page) {
                    page -= 1;
                }
                hideDialogLoading();
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<SecondHandGoods.SearchGoodsData> data) {
                // Unsuccessful results and stale pages are dropped, for example a page-2 response
                // arriving after a refresh reset page to 1. Page 1 scrolls to the top and clears
                // the list; any other page appends.
                if (data.isSuccess() && requestPage == page) {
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent onLoginEvent) {
        // After login, the list reloads from page 1, and the response updates the adapter's login
        // flag.
        page = 1;
        getData(1);
    }

    @Override
    protected void onLoadRetry() {
        // Retry from the loading status view always restarts from page 1.
        page = 1;
        getData(1);
    }

}
