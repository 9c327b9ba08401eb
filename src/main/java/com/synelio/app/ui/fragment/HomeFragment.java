/*
 * Shows the shop home page: a banner carousel, a flipping headline strip, new-goods,
 * recommended-goods and recommended-shop lists, and a horizontal activity strip. initData first
 * replays the JSON saved in SharedPreferences, then getHomeIndex fires four requests whose
 * observers save the fresh JSON and post a what-code to handler, which redraws on the main thread.
 * Every request ends in isRefreshOk, which counts finished and successful calls and settles the
 * refresh spinner and the Gloading page state once all four are done. Pull-to-refresh, the
 * Gloading retry and a Home.HomeEvent on the EventBus start new loads, and onDestroy cancels
 * requests, drops queued messages and clears references.
 */
package com.synelio.app.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.enums.MainPositionEnum;
import com.synelio.app.model.BasePage;
import com.synelio.app.model.Home;
import com.synelio.app.model.News;
import com.synelio.app.model.Shop;
import com.synelio.app.model.SwitchHomePageEvent;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.adapter.custom.ActivityViewAdapter;
import com.synelio.app.ui.adapter.custom.BannerImageHolderView;
import com.synelio.app.ui.adapter.custom.EMZHeadlineAdapter2;
import com.synelio.app.ui.adapter.custom.NewGoodsViewAdapter;
import com.synelio.app.ui.adapter.custom.ShopViewAdapter;
import com.synelio.app.ui.base.LazyFragment;
import com.synelio.app.ui.widget.textviewswitcher.TextViewSwitcher;
import com.synelio.app.utils.SharedPreferencesUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.UrlUtils;
import com.synelio.filtrate.enums.SearchTypeEnum;
import com.synelio.filtrate.model.Classify;
import com.synelio.goods.adapter.GoodsViewAdapter;
import com.synelio.goods.model.Goods;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeFragment extends LazyFragment implements OnItemClickListener {

    /**
     * Not read anywhere in the shown code.
     */
    private static final String TGA = "HomeFragment2";

    /**
     * Set in onAttach, and used for the loading dialog and for the api object that every request
     * is built from.
     */
    public MainActivity2 activity;
    View mLlSearch;
    ImageView mIvSearchCamera;
    ImageView mIvNews;
    SmartRefreshLayout mRefreshLayout;
    /*****滚动条*****/
    ConvenientBanner mCbBanner;
    LinearLayout mTvHotSale;
    LinearLayout mTvNewGoods;
    LinearLayout mTvSpecialtyPaper;
    LinearLayout mTvSecondHand;
    LinearLayout mTvEnterpriseProcurement;
    TextViewSwitcher mTvsEmzNotice;

    /*****新品上市*****/
    LinearLayout mLlNewGoods;
    LinearLayout mLlGoodsRecommend;
    LinearLayout mLlShopRecommend;
    RecyclerView mRvNewGoods;
    RecyclerView mRvRecommend;
    RecyclerView mRvShop;
    RecyclerView mRvActivity;

    ActivityViewAdapter mActivityAdapter;
    EMZHeadlineAdapter2 mEMZHeadlineAdapter2;
    NewGoodsViewAdapter mNewGoodsAdapter;//新品
    GoodsViewAdapter mRecommendAdapter;//推荐商品
    ShopViewAdapter mRecommendShopAdapter;//推荐店铺


    /**
     * These four lists are handed to adapters in initAdapter and must stay the same instances, so
     * the code refills them with clear and addAll. mBannerImageList and mEMZHeadlineList are
     * passed afresh in each handler message, so they may be replaced outright.
     */
    List<News.Info> mEMZHeadlineList = new ArrayList<>();
    List<Home.Banner> mBannerImageList = new ArrayList<>();
    List<Goods> mRecommendList = new ArrayList<>();
    List<Shop.ShopList> mRecommendShopList = new ArrayList<>();
    List<Home.NewGoods> mNewGoodsList = new ArrayList<>();
    List<Home.Banner> mActivityList = new ArrayList<>();
    private Gloading.Holder mHolder;
    /**
     * The last home-index payload, either from the cache or from the network, read by handler
     * message 2.
     */
    private Home.Data mHomeData;
    // the home requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The number of requests getHomeIndex starts, so isRefreshOk treats a load as finished after
     * this many terminal callbacks.
     */
    private int REFRESH_OK = 4;
    /**
     * REFRESH_COUNT_OK sums the successes and REFRESH_COUNT counts finished requests; getHomeIndex
     * resets both to zero. CACHE_COUNT counts the cached sections found by getCacheIndex, and
     * nothing shown resets it.
     */
    private int REFRESH_COUNT_OK = 0, REFRESH_COUNT = 0, CACHE_COUNT = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host is MainActivity2, so this fragment
        // can only live there.
        activity = (MainActivity2) context;
    }

    /**
     * Built with no Looper argument, so it runs on the looper of the thread that creates the
     * fragment. What-codes: 0 redraws the banner, 1 the headlines, 2 the three home sections, 3
     * the activity strip.
     */
    private Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // setPages is called on every message 0, so a new banner list from the cache
                    // or the network fully replaces the pages shown.
                    mCbBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public BannerImageHolderView createHolder(View itemView) {
                            return new BannerImageHolderView(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_localimage;
                        }
                    }, mBannerImageList).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                            .setOnItemClickListener(HomeFragment.this);
                    // Auto-turning starts only if it is not already running, so repeated messages
                    // do not restart it.
                    if (mCbBanner != null && !mCbBanner.isTurning()) {
                        mCbBanner.startTurning();
                    }
                    break;
                case 1:
                    // A new adapter wraps the current mEMZHeadlineList, so a list object replaced
                    // by getCacheIndex is also picked up.
                    mEMZHeadlineAdapter2 = new EMZHeadlineAdapter2(mEMZHeadlineList);
                    mTvsEmzNotice.setAdapter(mEMZHeadlineAdapter2);
                    if (mTvsEmzNotice != null && !mTvsEmzNotice.isFlipping()) {
                        mTvsEmzNotice.startFlipping();
                    }
                    break;
                case 2:
                    // Each section below copies its data from mHomeData into its adapter-backed
                    // list. An empty section hides both its RecyclerView and its header, and a
                    // non-empty one shows them and notifies the adapter. Example: no new goods but
                    // three recommended goods hides the new-goods block and shows the
                    // recommendations.
                    if (mHomeData != null) {
                        mNewGoodsList.clear();
                        mNewGoodsList.addAll(mHomeData.getNewGoods());
                        if (mNewGoodsList.size() == 0) {
                            mRvNewGoods.setVisibility(View.GONE);
                            mLlNewGoods.setVisibility(View.GONE);
                        } else {
                            mRvNewGoods.setVisibility(View.VISIBLE);
                            mLlNewGoods.setVisibility(View.VISIBLE);
                            mNewGoodsAdapter.notifyDataSetChanged();
                        }
                        mRecommendList.clear();
                        mRecommendList.addAll(mHomeData.getRecommendGoods());
                        // The login flag is set before the notify so that rebound rows use the
                        // current value.
                        mRecommendAdapter.setIsLogin(mHomeData.isLogin());
                        if (mRecommendList.size() == 0) {
                            mRvRecommend.setVisibility(View.GONE);
                            mLlGoodsRecommend.setVisibility(View.GONE);
                        } else {
                            mRvRecommend.setVisibility(View.VISIBLE);
                            mLlGoodsRecommend.setVisibility(View.VISIBLE);
                            mRecommendAdapter.notifyDataSetChanged();
                        }

                        mRecommendShopList.clear();
                        mRecommendShopList.addAll(mHomeData.getRecommendShop());
                        if (mRecommendShopList.size() == 0) {
                            mRvShop.setVisibility(View.GONE);
                            mLlShopRecommend.setVisibility(View.GONE);
                        } else {
                            mRvShop.setVisibility(View.VISIBLE);
                            mLlShopRecommend.setVisibility(View.VISIBLE);
                            mRecommendShopAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 3:
                    // mActivityList has already been refilled in place by the caller; message 3
                    // only asks the adapter to rebind.
                    mActivityAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second registration, which EventBus rejects, if onCreate runs again
        // on the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void init(View view) {
        StatusBarUtil.setPaddingSmart(getActivity(), view.findViewById(R.id.toolbar));
        mLlSearch = view.findViewById(R.id.ll_search);
        mIvSearchCamera = (ImageView) view.findViewById(R.id.iv_search_camera);
        mIvNews = (ImageView) view.findViewById(R.id.iv_news);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        /*****滚动条*****/
        mCbBanner = (ConvenientBanner) view.findViewById(R.id.cb_banner);
        mTvHotSale = (LinearLayout) view.findViewById(R.id.tv_hot_sale);
        mTvNewGoods = (LinearLayout) view.findViewById(R.id.tv_new_goods);
        mTvSpecialtyPaper = (LinearLayout) view.findViewById(R.id.tv_specialty_paper);
        mTvSecondHand = (LinearLayout) view.findViewById(R.id.tv_second_hand);
        mTvEnterpriseProcurement = (LinearLayout) view.findViewById(R.id.tv_enterprise_procurement);
        mTvsEmzNotice = (TextViewSwitcher) view.findViewById(R.id.tvs_emz_notice);

        /*****新品上市*****/
        mLlNewGoods = (LinearLayout) view.findViewById(R.id.ll_new_goods);
        mLlGoodsRecommend = (LinearLayout) view.findViewById(R.id.ll_goods_recommend);
        mLlShopRecommend = (LinearLayout) view.findViewById(R.id.ll_shop_recommend);
        mRvNewGoods = (RecyclerView) view.findViewById(R.id.rv_new_goods);
        mRvRecommend = (RecyclerView) view.findViewById(R.id.rv_recommend);
        mRvShop = (RecyclerView) view.findViewById(R.id.rv_shop);
        mRvActivity = (RecyclerView) view.findViewById(R.id.rv_activity);
        // The inner lists do not take focus and do not run nested scrolling, so the enclosing page
        // scrolls as a whole instead of jumping to a list or scrolling it separately.
        mRvNewGoods.setFocusable(false);
        mRvRecommend.setFocusable(false);
        mRvShop.setFocusable(false);
        mRvActivity.setFocusable(false);
        mRvNewGoods.setNestedScrollingEnabled(false);
        mRvRecommend.setNestedScrollingEnabled(false);
        mRvShop.setNestedScrollingEnabled(false);
        mRvActivity.setNestedScrollingEnabled(false);
        // Each RecyclerView needs its own LayoutManager, so the activity strip gets a second one
        // below.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvNewGoods.setLayoutManager(linearLayoutManager);

        //水平滚动
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvActivity.setLayoutManager(linearLayoutManager2);
        // LinearSnapHelper settles a fling on the item nearest the strip's centre instead of
        // stopping between items.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(mRvActivity);

        // Gloading wraps the refresh layout so that isRefreshOk can switch between the content and
        // a failure page; the failure page's retry runs onLoadRetry.
        mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
            @Override
            public void run() {
                onLoadRetry();
            }
        });

    }

    @Override
    public void initListener() {
        super.initListener();
        // Opens goods search with no keyword and the GOODS_SEARCH type code.
        mLlSearch.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/SearchActivity")
                    .withString("keyword", null)
                    .withInt("searchType", SearchTypeEnum.getCodeByEnum("GOODS_SEARCH"))
                    .navigation();
        });
        mIvSearchCamera.setOnClickListener(v -> {
            ARouter.getInstance().build("/imageSearch/activity/takePicture/TakePictureActivity")
                    .navigation();
        });
        mIvNews.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/news/NewsActivity")
                    .navigation();
        });
        mTvHotSale.setOnClickListener(v -> {
            // The hot-sale list opens sorted by SALE_DESC.
            ARouter.getInstance().build("/activity/goods/HotActivity")
                    .withString("sort", "SALE_DESC")
                    .navigation();
        });
        mTvNewGoods.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/goods/NewGoodsActivity")
                    .navigation();
        });

        // Builds a condition search with goods type "1", serialised as JSON under the key that
        // GoodsListActivity reads, and flagged with isConditionSearch.
        mTvSpecialtyPaper.setOnClickListener(v -> {
            Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
            mGoodsSearchCategoryParams.setGoodsType("1");
            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                    .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                    .withBoolean("isConditionSearch", true)
                    .navigation();
        });

        mLlNewGoods.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/goods/NewGoodsActivity")
                    .navigation();
        });
        mLlGoodsRecommend.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/goods/RecommendGoodsActivity")
                    .navigation();
        });
        mTvSecondHand.setOnClickListener(v -> {
            ARouter.getInstance().build("/sh/activity/SecondHandActivity")
                    .navigation();
        });
        mTvEnterpriseProcurement.setOnClickListener(v -> {
            // The enterprise-procurement entry opens the same goods list, filtered by shopType "2"
            // instead of category params.
            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                    .withString("shopType", "2")
                    .navigation();
        });
        // Pull-to-refresh restarts all four requests without the loading dialog; isRefreshOk later
        // ends the spinner.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHomeIndex();
            }
        });
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The click handler reads the item at that position from mRecommendList when tapped, so it
        // follows the list's current contents.
        mRecommendAdapter = new GoodsViewAdapter(mRecommendList)
                .setOnClickLister(new GoodsViewAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                                .withString("Goods.GoodsItemId", mRecommendList.get(position).getId())
                                .navigation();
                    }
                })
                .setIsShowOneItemTopLine(false);
        mRvRecommend.setAdapter(mRecommendAdapter);
        mRecommendShopAdapter = new ShopViewAdapter(mRecommendShopList);
        mRvShop.setAdapter(mRecommendShopAdapter);
        mNewGoodsAdapter = new NewGoodsViewAdapter(mNewGoodsList)
                .setOnClickLister(new NewGoodsViewAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                                .withString("Goods.GoodsItemId", mNewGoodsList.get(position).getId() + "")
                                .navigation();
                    }
                });
        mRvNewGoods.setAdapter(mNewGoodsAdapter);
        mActivityAdapter = new ActivityViewAdapter(mActivityList);
        mRvActivity.setAdapter(mActivityAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // The dialog stays up until isRefreshOk has seen all four requests finish. The cache is
        // read first so that saved content is queued for display while the network calls run.
        activity.showDialogLoading();
        getCacheIndex();
        getHomeIndex();
    }

    /**
     * Each of the four keys holds JSON saved by a network observer, and an empty string means that
     * section was never saved. A saved section adds one to CACHE_COUNT and posts its what-code.
     * The handler runs only after this method returns, so messages 2 and 3 rely on the adapters
     * from initAdapter already existing.
     */
    private void getCacheIndex(){
        String bannerString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "banner", "").toString();
        String articleString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "article", "").toString();
        String homeIndexString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "homeIndex", "").toString();
        String advertisementString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "advertisement", "").toString();
        if (!"".equals(bannerString)) {
            CACHE_COUNT++;
            // The banner and headline fields are replaced by the parsed lists, because their
            // handler cases read the field afresh.
            mBannerImageList = JSON.parseArray(bannerString, Home.Banner.class);
            handler.sendEmptyMessage(0);
        }
        if (!"".equals(articleString)) {
            CACHE_COUNT++;
            mEMZHeadlineList = JSON.parseArray(articleString, News.Info.class);
            handler.sendEmptyMessage(1);
        }
        if (!"".equals(homeIndexString)) {
            CACHE_COUNT++;
            mHomeData = JSON.parseObject(homeIndexString, Home.Data.class);
            handler.sendEmptyMessage(2);
        }
        if (!"".equals(advertisementString)) {
            CACHE_COUNT++;
            // The activity list is filled in place because mActivityAdapter holds this exact list
            // instance.
            mActivityList.clear();
            mActivityList.addAll(JSON.parseArray(advertisementString, Home.Banner.class));
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * The counters are reset before the four requests start so that isRefreshOk counts only this
     * round. Each request works on an IO thread and delivers on the main thread, and is added to
     * mSubscriptions so onDestroy can cancel it.
     */
    private void getHomeIndex() {
        REFRESH_COUNT = 0;
        REFRESH_COUNT_OK = 0;
        mSubscriptions.add(activity.api.banner()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(bannerResult()));
        mSubscriptions.add(activity.api.articleList(new BasePage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(articleListResult()));
        homeIndex();
        mSubscriptions.add(activity.api.advertisement(new Home.AdvertisementParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(advertisementResult()));
    }

    /**
     * Kept separate so onHomeEvent can reload the home sections alone.
     */
    private void homeIndex() {
        mSubscriptions.add(activity.api.homeIndex(new Home.IndexParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(homeIndexResult()));
    }

    /**
     * Shows the enterprise-procurement entry when Application.getShopType() is "2" or "0", and
     * hides it for any other value, null included.
     */
    private void setCompanyUi() {
        if ("2".equals(Application.getShopType()) || "0".equals(Application.getShopType())) {
            mTvEnterpriseProcurement.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseProcurement.setVisibility(View.GONE);
        }
    }

    /**
     * banners
     */
    public Observer<? super BaseResult<List<Home.Banner>>> bannerResult() {
        // An RxJava Observer gets either onCompleted or onError as its last call, so each request
        // reports to isRefreshOk exactly once. A reply whose isSuccess is false still completes
        // and counts as a success.
        return new Observer<BaseResult<List<Home.Banner>>>() {//请求banner
            @Override
            public void onCompleted() {
                isRefreshOk(1);
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                isRefreshOk(0);
            }

            @Override
            public void onNext(BaseResult<List<Home.Banner>> data) {
                if (data.isSuccess()) {
                    // The fresh JSON is saved before the UI update so that getCacheIndex can show
                    // it on the next start.
                    SharedPreferencesUtils.setParam(getActivity().getApplication(), "banner", JSON.toJSONString(data.getData()));
                    mBannerImageList.clear();
                    mBannerImageList.addAll(data.getData());
                    handler.sendEmptyMessage(0);
                }

            }
        };
    }


    public Observer<? super BaseResult<List<News.Info>>> articleListResult() {
        // Same pattern as bannerResult: save the JSON under "article", refill the list and post
        // what-code 1.
        return new Observer<BaseResult<List<News.Info>>>() {//请求公告列表
            @Override
            public void onCompleted() {
                isRefreshOk(1);
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                isRefreshOk(0);
            }

            @Override
            public void onNext(BaseResult<List<News.Info>> data) {
                if (data.isSuccess()) {
                    SharedPreferencesUtils.setParam(getActivity().getApplication(), "article", JSON.toJSONString(data.getData()));
                    mEMZHeadlineList.clear();
                    mEMZHeadlineList.addAll(data.getData());
                    handler.sendEmptyMessage(1);
                }

            }
        };
    }


    public Observer<? super BaseResult<Home.Data>> homeIndexResult() {
        return new Observer<BaseResult<Home.Data>>() {//请求首頁index
            @Override
            public void onCompleted() {
                isRefreshOk(1);
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                isRefreshOk(0);
            }

            @Override
            public void onNext(BaseResult<Home.Data> data) {
                if (data.isSuccess()) {
                    // The field is replaced, not copied into, because handler case 2 reads from it
                    // and refills the adapter lists itself.
                    mHomeData = data.getData();
                    SharedPreferencesUtils.setParam(getActivity().getApplication(), "homeIndex", JSON.toJSONString(mHomeData));
                    handler.sendEmptyMessage(2);
                }

            }
        };
    }

    public Observer<? super BaseResult<List<Home.Banner>>> advertisementResult() {
        return new Observer<BaseResult<List<Home.Banner>>>() {//请求广告
            @Override
            public void onCompleted() {
                isRefreshOk(1);
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                isRefreshOk(0);
            }

            @Override
            public void onNext(BaseResult<List<Home.Banner>> data) {
                // The null check skips the update once onDestroy has nulled the list.
                if (data.isSuccess() && mActivityList != null) {
                    SharedPreferencesUtils.setParam(getActivity().getApplication(), "advertisement", JSON.toJSONString(data.getData()));
                    mActivityList.clear();
                    mActivityList.addAll(data.getData());
                    handler.sendEmptyMessage(3);
                }

            }
        };
    }


    /**
     * Takes 1 from onCompleted and 0 from onError and acts only when the fourth result arrives. If
     * all four succeed, the page shows as loaded. If some but not all succeed, it still shows as
     * loaded. If none succeed, it shows as loaded only when CACHE_COUNT reached 4; with, say, 2
     * cached sections, the failure page appears. Example: three completions and one error give
     * REFRESH_COUNT 4 and REFRESH_COUNT_OK 3, which shows the page as loaded.
     */
    private void isRefreshOk(int isOk) {
        REFRESH_COUNT_OK += isOk;
        REFRESH_COUNT++;
        if (REFRESH_COUNT >= REFRESH_OK) {
            activity.hideDialogLoading();
            mRefreshLayout.finishRefresh(true);
            if (REFRESH_COUNT_OK >= REFRESH_OK) {
                mHolder.showLoadSuccess();
            } else if (REFRESH_COUNT_OK == 0) {
                if (CACHE_COUNT >= REFRESH_OK) {
                    mHolder.showLoadSuccess();
                } else {
                    mHolder.showLoadFailed();
                }
            } else {
                mHolder.showLoadSuccess();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        // position indexes mBannerImageList, the same list that was last passed to setPages.
        Home.Banner banner = mBannerImageList.get(position);
        // A banner without a URL does nothing when tapped.
        if (banner.getUrl() == null || "".equals(banner.getUrl())) {
            return;
        }
        // URLs that UrlUtils.verifyUrl accepts open in the web view, titled with the banner label
        // or an empty string.
        if (UrlUtils.verifyUrl(banner.getUrl())) {
            ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                    .withString("mUrl", banner.getUrl())
                    .withString("mTitle", banner.getLabel() == null ? "" : banner.getLabel())
                    .navigation();
        } else {
            // Any other URL is read as an in-app route of the form "type?query". The part before
            // '?' picks the target, and lowercase keys are looked up in the map that urlSplit
            // returns. Example: "shopHomePage?shopid=12" gives type[0] "shopHomePage", and the
            // shop id is the map's "shopid" entry.
            Map<String, String> param = UrlUtils.urlSplit(banner.getUrl());
            String[] type = banner.getUrl().split("[?]");
            switch (type[0]) {
                case "classification":
                    // Asks the host to switch to its FindPaper tab instead of opening a new
                    // screen.
                    EventBus.getDefault().post(new SwitchHomePageEvent(MainPositionEnum.getCodeByEnum("FindPaper")));
                    break;
                case "shopHomePage":
                    ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                            .withString("ShopId", param.get("shopid"))
                            .navigation();
                    break;
                case "commodityDetails":
                    ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                            .withString("Goods.GoodsItemId", param.get("goodsitemid"))
                            .navigation();
                    break;
                case "searchResult":
                    Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
                    mGoodsSearchCategoryParams.setCategoryId(param.get("categoryid"));
                    mGoodsSearchCategoryParams.setCategoryItemId(param.get("categoryitemid"));
                    ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                            .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                            .withBoolean("isConditionSearch", true)
                            .navigation();
                    break;
                default:
                    // An unknown route type shows a toast quoting the full URL.
                    ToastUtils.show("未定义跳转类型:" + banner.getUrl());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling first stops late responses from filling the lists that are nulled below.
        mSubscriptions.unsubscribe();
        // messages still queued would reach the views and lists nulled below
        handler.removeCallbacksAndMessages(null);
        mEMZHeadlineAdapter2 = null;
        mRecommendAdapter = null;
        mRecommendShopAdapter = null;
        mNewGoodsAdapter = null;
        mActivityAdapter = null;
        mBannerImageList = null;
        mRecommendList = null;
        mRecommendShopList = null;
        mNewGoodsList = null;
        mActivityList = null;
        mHomeData = null;
        // Auto-turning is stopped before the reference is dropped.
        if (mCbBanner != null && mCbBanner.isTurning()) {
            mCbBanner.stopTurning();
        }
        mCbBanner = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, this reloads only the home-index request. The counters are not
     * reset, so this one result adds to the round that getHomeIndex last started.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(Home.HomeEvent homeEvent) {
        homeIndex();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible restarts the banner's auto-turning and the headline flipping, and
        // becoming hidden stops them, so neither runs while the fragment is off screen.
        if (isVisibleToUser) {
            if (mCbBanner != null && !mCbBanner.isTurning()) {
                mCbBanner.startTurning();
            }
            if (mTvsEmzNotice != null && !mTvsEmzNotice.isFlipping()) {
                mTvsEmzNotice.startFlipping();
            }
        } else {
            if (mCbBanner != null && mCbBanner.isTurning()) {
                mCbBanner.stopTurning();
            }
            if (mTvsEmzNotice != null && mTvsEmzNotice.isFlipping()) {
                mTvsEmzNotice.stopFlipping();
            }
        }
    }

    @Override
    public void onPause() {
        // Stops the animations while the host is paused; onResume starts them again.
        super.onPause();
        if (mCbBanner != null && mCbBanner.isTurning()) {
            mCbBanner.stopTurning();
        }
        if (mTvsEmzNotice != null && mTvsEmzNotice.isFlipping()) {
            mTvsEmzNotice.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCbBanner != null && !mCbBanner.isTurning()) {
            mCbBanner.startTurning();
        }
        if (mTvsEmzNotice != null && !mTvsEmzNotice.isFlipping()) {
            mTvsEmzNotice.startFlipping();
        }
    }

    /**
     * Called by the Gloading retry. It shows the dialog and reloads all four sections but leaves
     * CACHE_COUNT as it was.
     */
    protected void onLoadRetry() {
        activity.showDialogLoading();
        getHomeIndex();
    }

}
