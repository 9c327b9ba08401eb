/*
 * Shows one shop's page: a header with the shop's logo, name and brief, and a paged goods list
 * that can be refreshed, sorted and filtered. `initData` reads the route extras. When `shopId` is
 * non-empty, it starts the first goods request and the shop-info request. Refresh, load-more,
 * sort, filter, retry, login and search events all feed into `getData`, which resets or advances
 * the shared `page` field. The observer from `searchGoodsResult` then merges a response into
 * `mGoodsList` only if its page still matches `page`. Scrolling drives the fade-in of `toolbar2`
 * and shows the second sort bar, and `HEIGHT_BANNER` is recomputed once the shop header has been
 * laid out.
 */
package com.synelio.app.ui.activity.shop;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.Goods;
import com.synelio.app.model.Search;
import com.synelio.app.model.Shop;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.widget.MyNestedScrollView;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.Util;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/shop/ShopDetailActivity")
public class ShopDetailActivity2 extends BaseActivity {

    /**
     * Filled from the "ShopId" extra. When null or empty, `initData` starts no request, so the
     * page shows no shop data or goods.
     */
    @Autowired(name = "ShopId")
    public String shopId;
    @Autowired
    public String keyword;
    /**
     * When true, tapping the search bar closes this page instead of opening a new search screen.
     */
    @Autowired
    public boolean isSearchTo;
    /**
     * Set from the app component in `init` and again on each login event. Both `getData` and
     * `getShopInfo` call through it.
     */
    @Inject
    public Api api;

    private Toolbar toolbar2, toolbar;
    private View parallax;
    private GoodsSortView gsv_sort2, gsv_sort;
    private View mLlSearch;
    private SmartRefreshLayout mRefreshLayout;
    private SuspensionView mSvBtn;
    private RecyclerView mRvGoods;
    private MyNestedScrollView scrollView;

    /**
     * Half of the refresh header's pull offset, used to shift the parallax view while the header
     * is dragged.
     */
    private int mOffset = 0;
    private int mScrollY = 0;

    private List<com.synelio.goods.model.Goods> mGoodsList = new ArrayList<>();
    private GoodsViewAdapter mGoodsAdapter;
    private Goods.SearchGoodsParam mSearchGoodsParam = new Goods.SearchGoodsParam();
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
    /**
     * The page the list currently wants. It is set to 1 by refresh, sort, filter, retry and the
     * event handlers, raised by load-more and lowered again after a failed load. Responses for any
     * other page are dropped.
     */
    private int page = 1;
    private ConstraintLayout cl_shop;
    /**
     * Scroll distance over which `toolbar2` fades in. It starts at 68dp and is replaced once the
     * shop header is laid out.
     */
    private int HEIGHT_BANNER = GlobalUtils.dp2px(68);
    private ImageView iv_shop_logo, iv_phone, iv_qq;
    private TextView tv_shop_name;
    private TextView tv_shop_brief_value;
    private Shop.ShopList mShopInfo;
    /**
     * Holds only the latest goods request, which is cancelled in `onDestroy`.
     */
    private Subscription mGoodsSubscription;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Built once and wrapped around `mRvGoods`, so the list view must already be found. Retry
        // reloads page 1 through `onLoadRetry`.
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
    protected int provideContentViewId() {
        return R.layout.activity_shop_detail2;
    }

    @Override
    public void initView() {
        super.initView();
        fullscreen(R.id.toolbar);// 沉浸状态栏
        fullscreen(R.id.toolbar2);// 沉浸状态栏
        parallax = findViewById(R.id.parallax);
        toolbar = findViewById(R.id.toolbar);
        toolbar2 = findViewById(R.id.toolbar2);
        mLlSearch = findViewById(R.id.ll_search2);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mSvBtn = findViewById(R.id.sv_btn);
        mRvGoods = findViewById(R.id.rv_goods);// 列表
        scrollView = findViewById(R.id.scrollView);

        // 店铺信息
        cl_shop = findViewById(R.id.cl_shop);
        iv_shop_logo = findViewById(R.id.iv_shop_logo);
        tv_shop_name = findViewById(R.id.tv_shop_name);
        iv_phone = findViewById(R.id.iv_phone);
        iv_qq = findViewById(R.id.iv_qq);
        tv_shop_brief_value = findViewById(R.id.tv_shop_brief_value);
        gsv_sort = findViewById(R.id.gsv_sort);
        gsv_sort2 = findViewById(R.id.gsv_sort2);
        setTitle(R.string.store_home);

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The adapter keeps a reference to `mGoodsList`. The response observer edits that same
        // list and then calls `notifyDataSetChanged`.
        mGoodsAdapter = new GoodsViewAdapter(mGoodsList).setOnClickLister(new GoodsViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Opens the goods detail page, passing the tapped item's id as a string under the
                // "Goods.GoodsItemId" key.
                ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                        .withString("Goods.GoodsItemId", mGoodsList.get(position).getId() + "")
                        .navigation();
            }
        });
        mRvGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mLlSearch.setOnClickListener(v -> {
            if (isSearchTo) {
                //如果是店铺搜索进入,则关闭此页面返回之前页面搜索
                finish();
            } else {
                // Opens the search screen limited to this shop: no keyword, the current `shopId`,
                // and the search type code for SHOP_GOODS_SEARCH.
                ARouter.getInstance().build("/activity/SearchActivity")
                        .withString("keyword", null)
                        .withString("ShopId", shopId)
                        .withInt("searchType", SearchTypeEnum.getCodeByEnum("SHOP_GOODS_SEARCH"))
                        .navigation();
            }
        });
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Assigning before the call sets the shared `page` to 1, so the response observer
                // accepts the page-1 result.
                getData(page = 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Pre-increment: `page` 2 becomes 3 and page 3 is requested. If that request
                // fails, `onError` sets `page` back to 2.
                getData(++page);
            }
        });
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                // For example, a 120px pull gives `mOffset` 60. `percent` is clamped to 1, so the
                // toolbar and floating button fade linearly and stay invisible once the pull
                // passes full header height.
                mOffset = offset / 2;
                parallax.setTranslationY(mOffset - mScrollY);
                toolbar.setAlpha(1 - Math.min(percent, 1));
                mSvBtn.setAlpha(1 - Math.min(percent, 1));
            }
        });
        mSvBtn.setOnSuspensionListener(new SuspensionView.OnSuspensionListener() {
            @Override
            public void onToTop() {
                scrollView.fullScroll(View.FOCUS_UP);
            }

            @Override
            public void onShoppingCar() {
                ARouter.getInstance().build("/activity/shoppingCar/ShoppingCarActivity")
                        .navigation(ShopDetailActivity2.this, new LoginNavigationCallbackImpl());
            }

            @Override
            public void onXgj() {
                ARouter.getInstance().build("/ec/activity/ExpertCutActivity")
                        .navigation();
            }
        });
        scrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                // The to-top button appears whenever the content is scrolled away from the very
                // top.
                if (scrollY > 0) {
                    mSvBtn.setToTopShow(true);
                } else {
                    mSvBtn.setToTopShow(false);
                }
                setToolbarStyle(scrollY);
            }
        });

        // 店铺信息未加载时忽略点击
        iv_phone.setOnClickListener(v -> {
            if (mShopInfo != null) {
                Util.callPhone(mShopInfo.getPhones(), ShopDetailActivity2.this);
            }
        });
        iv_qq.setOnClickListener(v -> {
            if (mShopInfo != null) {
                Util.callQQ(mShopInfo.getQqNumber(), ShopDetailActivity2.this);
            }
        });

    }

    /**
     * Three bands of scroll position. At 0, `toolbar2` is transparent and the sticky sort bar is
     * hidden. Up to `HEIGHT_BANNER` the toolbar fades in proportionally. Past it, and also for
     * negative values, the toolbar is opaque and `gsv_sort2` is shown.
     */
    private void setToolbarStyle(int scrollY) {
        if (scrollY == 0) {
            //设置透明色
            toolbar2.setAlpha(0);
            gsv_sort2.setVisibility(View.GONE);
        } else if (scrollY > 0 && scrollY <= HEIGHT_BANNER) {
            //设置 alpha 为百分比值(0, 1)
            float f = (float) scrollY / HEIGHT_BANNER * 1.0f;
            toolbar2.setAlpha(f);
            gsv_sort2.setVisibility(View.GONE);

        } else {
            //设置原色
            toolbar2.setAlpha(1);
            gsv_sort2.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initData() {
        super.initData();
        // This must run before the `shopId` check, because it is what fills `shopId`, `keyword`
        // and `isSearchTo` from the intent.
        ARouter.getInstance().inject(this);
        if (TextUtils.isNotEmpty(shopId)) {
            // Scopes the category filter parameters to this shop before the first goods search is
            // sent.
            mGoodsSearchCategoryParams.setShopId(shopId);
            showDialogLoading();
            showLoading();
            getData(page = 1);
            getShopInfo();
        }
        // Each sort bar copies the chosen sort to the other bar before reloading, so the header
        // bar and the sticky bar always show the same selection.
        gsv_sort.initSort(new GoodsSortView.OnGoodsSortListener() {
            @Override
            public void onSearch(String sort) {
                gsv_sort2.setSort(sort);
                clickSortToTop(sort);
            }

            @Override
            public void onFiltrate() {
                showFiltrateDialog();
            }
        });
        gsv_sort2.initSort(new GoodsSortView.OnGoodsSortListener() {
            @Override
            public void onSearch(String sort) {
                gsv_sort.setSort(sort);
                clickSortToTop(sort);
            }

            @Override
            public void onFiltrate() {
                showFiltrateDialog();
            }
        });
    }

    /**
     * Created on the first filter tap and reused afterwards.
     */
    GoodsFiltrateDialog.Builder mGoodsFiltrateDialog;

    private void showFiltrateDialog() {
        // The reuse path shows the existing dialog again and reapplies the full-screen size.
        if (mGoodsFiltrateDialog != null) {
            mGoodsFiltrateDialog.show();
            setPromptWin(mGoodsFiltrateDialog.getDialog());
        } else {
            mGoodsFiltrateDialog = new GoodsFiltrateDialog.Builder(this).setListener(new GoodsFiltrateDialog.OnClickListener() {
                @Override
                public void onClick(Classify.GoodsSearchCategoryParams goodsSearchCategoryParams) {
                    // Replaces the whole parameter object with the dialog's selection, then
                    // reloads from page 1.
                    mGoodsSearchCategoryParams = goodsSearchCategoryParams;
                    showLoading();
                    getData(page = 1);
                }
            });
            mGoodsFiltrateDialog.create().show();
            mGoodsFiltrateDialog.hideSelfSupport();
            setPromptWin(mGoodsFiltrateDialog.getDialog());
        }

        // Runs on both paths after the dialog is shown, handing the dialog the current filter
        // parameters.
        mGoodsFiltrateDialog.setGoodsSearchCategoryParams(mGoodsSearchCategoryParams);

    }


    /**
     * 设置生成的dialog 宽高铺满屏幕
     */
    private void setPromptWin(GoodsFiltrateDialog dia) {
        WindowManager manager = getWindowManager();
        manager.getDefaultDisplay();

        // Sets the dialog window's width and height to `MATCH_PARENT`. It relies on `getDialog()`
        // returning a dialog that has already been created.
        WindowManager.LayoutParams lp = dia.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dia.getWindow().setAttributes(lp);
    }


    /**
     * Sort values equal to the TON_ constants set charge type "1" and those equal to the SQUARE_
     * constants set "2". The prefix is then stripped with `replace`, which removes every
     * occurrence of it. Any other sort clears the charge type to "". The view then scrolls to the
     * top and page 1 is reloaded.
     */
    public void clickSortToTop(String sort) {
        if (gsv_sort.TON_MONEY_ASC.equals(sort) || gsv_sort.TON_MONEY_DESC.equals(sort)) {
            mGoodsSearchCategoryParams.setChargeType(String.valueOf(1));
            sort = sort.replace("TON_", "");
        } else if (gsv_sort.SQUARE_MONEY_ASC.equals(sort) || gsv_sort.SQUARE_MONEY_DESC.equals(sort)) {
            mGoodsSearchCategoryParams.setChargeType(String.valueOf(2));
            sort = sort.replace("SQUARE_", "");
        } else {
            mGoodsSearchCategoryParams.setChargeType("");
        }
        scrollView.fullScroll(View.FOCUS_UP);
        mSearchGoodsParam.setSort(sort);
        showDialogLoading();
        getData(page = 1);
    }


    private void getShopInfo() {
        // The request runs on the io scheduler and its result is delivered on the main thread to
        // `searchInfoResult`.
        api.shopInfo(new Shop.ShopInfoParam(shopId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(searchInfoResult());
    }


    /**
     * The parameter shadows the field. Callers pass the already-updated field value, which becomes
     * the request's page. A null `keyword` is sent as "". The token is read on each call, so a
     * login picks up the new token.
     */
    private void getData(int page) {
        mSearchGoodsParam.setPage(page);
        if(keyword==null){
            mSearchGoodsParam.setKeyword("");
        }else
            mSearchGoodsParam.setKeyword(keyword);
        mSearchGoodsParam.setSearchParamDTO(mGoodsSearchCategoryParams);
        mSearchGoodsParam.setToken(Application.getToken());
        mGoodsSubscription = api.searchGoods(mSearchGoodsParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(searchGoodsResult());
    }


    public Observer<? super BaseResult<Goods.SearchGoodsData>> searchGoodsResult() {
        // Captured when the observer is created, after `getData` has set the page, so each
        // observer remembers the page it asked for.
        final int requestPage = mSearchGoodsParam.getPage();
        return new Observer<BaseResult<Goods.SearchGoodsData>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                hideDialogLoading();
                // After a completed request, an empty list shows the empty state and a non-empty
                // one shows the loaded content.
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
                // Uses the page of the most recent request. If load-more to page 3 fails, `page`
                // becomes 2, so the next load-more asks for page 3 again. Page 1 is never rolled
                // back.
                if (mSearchGoodsParam.getPage() > 1) {
                    page = mSearchGoodsParam.getPage() - 1;
                }
                showLoadFailed();
                hideDialogLoading();
            }

            @Override
            public void onNext(BaseResult<Goods.SearchGoodsData> data) {
                // Drops stale responses. If a refresh sets `page` to 1 while page 3 is still in
                // flight, the page-3 result is ignored because 3 ≠ 1.
                if (data.isSuccess() && requestPage == page) {
                    // Page 1 replaces the list and scrolls it to the top; later pages are
                    // appended.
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

    public Observer<? super BaseResult<Shop.ShopList>> searchInfoResult() {
        return new Observer<BaseResult<Shop.ShopList>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Shop.ShopList> data) {
                // An unsuccessful result leaves `mShopInfo` and the header unchanged, so the phone
                // and QQ buttons stay inert.
                if (data.isSuccess()) {
                    mShopInfo = data.getData();
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.base_ic_empty);
                    // Loads the shop signboard with the application context, showing a placeholder
                    // until the image arrives.
                    Glide.with(getApplication()).load(data.getData().getSignboard()).apply(options).into(iv_shop_logo);
                    tv_shop_name.setText(data.getData().getName());
                    tv_shop_brief_value.setText(data.getData().getBrief());

                    // The listener removes itself on its first call, so `HEIGHT_BANNER` is
                    // computed once per successful response. For example, a measured header of
                    // 300px with 74dp equal to 148px gives 152.
                    cl_shop.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            cl_shop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            //获取小布局的高度 cl_shop.getHeight();在oncreate中是获取不到高度的，因为没有绘制完界面
                            HEIGHT_BANNER = cl_shop.getMeasuredHeight() - GlobalUtils.dp2px(74);
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        showDialogLoading();
        getData(page = 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the in-flight goods request before the list and parameter fields are cleared.
        if (mGoodsSubscription != null) {
            mGoodsSubscription.unsubscribe();
        }
        mGoodsAdapter = null;
        mGoodsList = null;
        mSearchGoodsParam = null;
        mGoodsSearchCategoryParams = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent onLoginEvent) {
        Application.getAppComponent().inject(this);
        getShopInfo();
        getData(page = 1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchShopGoodsEvent(Search.SearchShopGoodsEvent onSearchShopGoodsEvent) {
        // The new keyword replaces the old one and is kept for later load-more pages; the list
        // reloads from page 1.
        keyword = onSearchShopGoodsEvent.getKeyword();
        showLoading();
        getData(page = 1);
    }


}
