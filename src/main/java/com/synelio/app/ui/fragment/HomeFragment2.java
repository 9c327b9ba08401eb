/*
 * Shows the store home screen: a banner carousel, a rotating headline strip, shortcut buttons, and
 * lists of new goods, recommended goods, shops and promotions. On first load it draws the four
 * JSON payloads saved earlier in SharedPreferences. It then sends four network requests: banner,
 * articles, home index and advertisement. Each observer saves its fresh payload, refills the
 * matching list and posts a numbered message to handler, which applies it to the views. Each
 * request ends by calling isRefreshOk, which counts ended requests. After four have ended, it
 * closes the loading dialog and the pull-to-refresh, then picks the Gloading success or failure
 * view.
 */
package com.synelio.app.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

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
import com.synelio.app.ui.activity.MainActivity;
import com.synelio.app.ui.adapter.custom.ActivityViewAdapter2;
import com.synelio.app.ui.adapter.custom.BannerImageHolderView3;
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

/**
 * Also acts as the banner click listener: handler registers this fragment on mCbBanner, so
 * onItemClick receives the page position of a tapped banner.
 */
public class HomeFragment2 extends LazyFragment implements OnItemClickListener {
    //组件定义

    private final static String TGA = "HomeFragment2";

    View mLlSearch;
    ImageView mIvSearchCamera;

    SmartRefreshLayout mRefreshLayout;
    ConvenientBanner mCbBanner;
    ImageView mIvNews;

    /**
     * Shortcut buttons, each opening its own route in initListener.
     */
    LinearLayout mTvHotSale, mTvNewGoods, mTvSpecialtyPaper, mTvSecondHand, mTvEnterpriseProcurement;

    TextViewSwitcher mTvsEmzNotice;

    LinearLayout mLlNewGoods, mLlGoodsRecommend, mLlShopRecommend;

    RecyclerView mRvNewGoods, mRvRecommend, mRvShop, mRvActivity;

    /**
     * Scroll indicator for mRvActivity; its max and progress are recomputed on each scroll of that
     * list.
     */
    SeekBar mSbRvActivity;

    /**
     * Host activity set in onAttach; it supplies the api used by every request and the loading
     * dialog shown and hidden around them.
     */
    public MainActivity activity;

    /**
     * Gloading wrapper around mRefreshLayout; isRefreshOk switches it between success and failure
     * views, and its retry button calls onLoadRetry.
     */
    private Gloading.Holder mHolder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast is unchecked, so attaching this fragment to any activity other than
        // MainActivity throws ClassCastException.
        activity = (MainActivity) context;
    }

    List<News.Info> mEMZHeadlineList = new ArrayList<>(); // EMZ消息数据源
    List<Home.Banner> mBannerImageList = new ArrayList<>(); // 轮播数据源

    List<Goods> mRecommendList = new ArrayList<>(); // 推荐商品数据源
    List<Shop.ShopList> mRecommendShopList = new ArrayList<>(); // 推荐商家数据源
    List<Home.NewGoods> mNewGoodsList = new ArrayList<>(); // 新品数据源
    List<Home.Banner> mActivityList = new ArrayList<>(); // 活动数据源

    EMZHeadlineAdapter2 mEMZHeadlineAdapter2; // EMZ消息适配器
    GoodsViewAdapter mRecommendAdapter;
    ShopViewAdapter mRecommendShopAdapter;
    NewGoodsViewAdapter mNewGoodsAdapter;
    ActivityViewAdapter2 mActivityAdapter;

    /**
     * Latest home index payload, either parsed from the cache or taken from the network; handler
     * case 2 copies its new goods, recommended goods and shops into the three lists.
     */
    private Home.Data mHomeData;
    // the home requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Number of requests getHomeIndex starts; isRefreshOk acts once REFRESH_COUNT reaches this
     * value.
     */
    private int REFRESH_OK = 4;
    /**
     * Requests of the current round that completed without error; reset together with
     * REFRESH_COUNT in getHomeIndex.
     */
    private int REFRESH_COUNT_OK = 0;
    /**
     * Requests of the current round that have ended, whether by completion or by error.
     */
    private int REFRESH_COUNT = 0;

    /**
     * Number of the four cache keys getCacheIndex found non-empty. It is only incremented here,
     * never reset. When it reaches four, a round in which every request failed still shows the
     * success view over the cached content.
     */
    private int CACHE_COUNT = 0;


    @Override
    public void onItemClick(int position) {
        Home.Banner banner = mBannerImageList.get(position);
        if (banner.getUrl() != null && !"".equals(banner.getUrl())) {
            if (UrlUtils.verifyUrl(banner.getUrl())) {
                ARouter.getInstance().build("/tx5/activity/X5WebViewActivity").withString("mUrl", banner.getUrl())
                        .withString("mTitle", banner.getLabel() == null ? "" : banner.getLabel()).navigation();
            } else {

                Map<String, String> param = UrlUtils.urlSplit(banner.getUrl()); // 解析URL

                // Splitting on the regex [?] gives the path before the query:
                // commodityDetails?goodsitemid=12 yields commodityDetails, while a url without '?'
                // is used whole.
                String[] type = banner.getUrl().split("[?]");

                // Each case reads its ids from the map UrlUtils.urlSplit built from the same url;
                // a key absent from that map is passed on as null.
                switch (type[0]) {
                    case "shopHomePage": // 商家主页
                        ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                                .withString("ShopId", param.get("shopid"))
                                .navigation();
                        break;
                    case "commodityDetails": // 产品商品
                        ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                                .withString("Goods.GoodsItemId", param.get("goodsitemid"))
                                .navigation();
                        break;
                    case "searchResult": // 搜索结果
                        // Builds search parameters from the two category ids and sends them as a
                        // JSON string, the same form the specialty paper button uses.
                        Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
                        mGoodsSearchCategoryParams.setCategoryId(param.get("categoryid"));
                        mGoodsSearchCategoryParams.setCategoryItemId(param.get("categoryitemid"));

                        ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                                .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                                .withBoolean("isConditionSearch", true)
                                .navigation();
                        break;
                    case "classification": // 分类跳转
                        // Opens no activity; it posts a SwitchHomePageEvent carrying the code
                        // MainPositionEnum returns for FindPaper.
                        EventBus.getDefault().post(new SwitchHomePageEvent(MainPositionEnum.getCodeByEnum("FindPaper")));
                        break;
                    default:
                        // Unknown link types show the whole url in a toast.
                        ToastUtils.show("未定义跳转类型:" + banner.getUrl());
                        break;

                }

            }

        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home2;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The guard skips a second register call for the same subscriber, which EventBus would
        // reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    protected void init(View view) {
        StatusBarUtil.setPaddingSmart(getActivity(), view.findViewById(R.id.toolbar));

        mLlSearch = view.findViewById(R.id.ll_search);
        mIvSearchCamera = view.findViewById(R.id.iv_search_camera);
        mIvNews = view.findViewById(R.id.iv_news);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);

        mCbBanner = view.findViewById(R.id.cb_banner);

        // 按钮
        mTvHotSale = view.findViewById(R.id.tv_hot_sale);
        mTvNewGoods = view.findViewById(R.id.tv_new_goods);
        mTvSpecialtyPaper = view.findViewById(R.id.tv_specialty_paper);
        mTvSecondHand = view.findViewById(R.id.tv_second_hand);
        mTvEnterpriseProcurement = view.findViewById(R.id.tv_enterprise_procurement);

        // emz消息
        mTvsEmzNotice = view.findViewById(R.id.tvs_emz_notice);

        // 新品推荐
        mLlNewGoods = view.findViewById(R.id.ll_new_goods);
        mLlGoodsRecommend = view.findViewById(R.id.ll_goods_recommend);
        mLlShopRecommend = view.findViewById(R.id.ll_shop_recommend);


        mRvNewGoods = view.findViewById(R.id.rv_new_goods);
        mRvRecommend = view.findViewById(R.id.rv_recommend);
        mRvShop = view.findViewById(R.id.rv_shop);
        mRvActivity = view.findViewById(R.id.rv_activity);
        mSbRvActivity = view.findViewById(R.id.sb_rv_activity);

        mRvNewGoods.setFocusable(false);
        mRvRecommend.setFocusable(false);
        mRvShop.setFocusable(false);
        mRvActivity.setFocusable(false);

        // Disabling nested scrolling leaves vertical drags to the enclosing layout instead of
        // these lists.
        mRvNewGoods.setNestedScrollingEnabled(false);
        mRvRecommend.setNestedScrollingEnabled(false);
        mRvShop.setNestedScrollingEnabled(false);
        mRvActivity.setNestedScrollingEnabled(false);

        // In this method only the new goods and promotion lists get layout managers, both
        // horizontal; each RecyclerView needs its own manager instance.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvNewGoods.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getActivity());
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvActivity.setLayoutManager(linearLayoutManager2);

        // 让RecyclerView可以一页页滑动
        LinearSnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(mRvActivity);

        // Wraps the refresh layout so Gloading can overlay loading and failure states on it; the
        // retry runnable leads to onLoadRetry.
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

        // Opens goods search with no keyword; searchType is the code SearchTypeEnum returns for
        // GOODS_SEARCH.
        mLlSearch.setOnClickListener(v -> {
            ARouter.getInstance().build("/activity/SearchActivity")
                    .withString("keyword", null)
                    .withInt("searchType", SearchTypeEnum.getCodeByEnum("GOODS_SEARCH"))
                    .navigation();
        });

        mIvSearchCamera.setOnClickListener(v -> {
            ARouter.getInstance().build("/imageSearch/activity/takePicture/TakePictureActivity").navigation();
        });

        mIvNews.setOnClickListener(v -> ARouter.getInstance().build("/activity/news/NewsActivity").navigation());

        mTvHotSale.setOnClickListener(v -> ARouter.getInstance().build("/activity/goods/HotActivity").withString("sort", "SALE_DESC").navigation());

        mTvNewGoods.setOnClickListener(v -> ARouter.getInstance().build("/activity/goods/NewGoodsActivity").navigation());

        // Opens the goods list filtered by goods type 1, passing the parameters as a JSON string
        // with isConditionSearch set.
        mTvSpecialtyPaper.setOnClickListener(v -> {
            Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
            mGoodsSearchCategoryParams.setGoodsType("1");

            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                    .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                    .withBoolean("isConditionSearch", true)
                    .navigation();
        });

        mLlNewGoods.setOnClickListener(v -> ARouter.getInstance().build("/activity/goods/NewGoodsActivity").navigation());

        mLlGoodsRecommend.setOnClickListener(v -> ARouter.getInstance().build("/activity/goods/RecommendGoodsActivity").navigation());

        mTvSecondHand.setOnClickListener(v -> ARouter.getInstance().build("/sh/activity/SecondHandActivity").navigation());

        // Uses the same goods list route as the search cases, but passes only shopType 2 as an
        // extra instead of search parameters.
        mTvEnterpriseProcurement.setOnClickListener(v -> ARouter.getInstance().build("/activity/goods/GoodsListActivity").withString("shopType", "2").navigation());

        // A pull reruns all four requests; isRefreshOk ends the refresh animation once all four
        // have ended.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getHomeIndex();
            }
        });
        initRvActivityListener();
    }

    /**
     * Links mSbRvActivity to the horizontal scroll of mRvActivity, so the bar shows how far the
     * promotion list has been scrolled.
     */
    private void initRvActivityListener() {
        mSbRvActivity.setPadding(0, 0, 0, 0); //去除滑块左右的间隙
        mSbRvActivity.setThumbOffset(0); //去除滑块左右的间隙
        mRvActivity.computeHorizontalScrollExtent();
        mRvActivity.computeHorizontalScrollRange();
        mRvActivity.computeHorizontalScrollOffset();
        mRvActivity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The three values are read fresh on each scroll event, so the bar follows changes
                // in content width.
                int mHorizontalScrollExtent = mRvActivity.computeHorizontalScrollExtent();
                int mHorizontalScrollRange = mRvActivity.computeHorizontalScrollRange();
                int mHorizontalScrollOffset = mRvActivity.computeHorizontalScrollOffset();
                Log.i("dx------", mHorizontalScrollRange + "****" + mHorizontalScrollExtent + "****" + mHorizontalScrollOffset);
                // Max is the scrollable distance: a range of 3000 px and an extent of 1000 px give
                // 2000, and an offset of 500 then puts the thumb a quarter of the way along.
                mSbRvActivity.setMax(mHorizontalScrollRange - mHorizontalScrollExtent);
                // RecyclerView also reports a scroll with dx 0, for example after a layout, and
                // that moves the thumb back to the start; a scroll in either direction sets the
                // progress to the current offset.
                if (dx == 0) {
                    mSbRvActivity.setProgress(0);
                } else if (dx > 0) {
                    Log.i("dx------", "右滑");
                    mSbRvActivity.setProgress(mHorizontalScrollOffset);
                } else if (dx < 0) {
                    Log.i("dx------", "左滑");
                    mSbRvActivity.setProgress(mHorizontalScrollOffset);
                }
            }
        });
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Taps look the item up in mRecommendList by position, so adapter positions must match
        // that list; the top-line option is set before the adapter is attached.
        mRecommendAdapter = new GoodsViewAdapter(mRecommendList).setOnClickLister(new GoodsViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                        .withString("Goods.GoodsItemId", mRecommendList.get(position).getId())
                        .navigation();
            }
        }).setIsShowOneItemTopLine(false);
        mRvRecommend.setAdapter(mRecommendAdapter);
        mRecommendShopAdapter = new ShopViewAdapter(mRecommendShopList);
        mRvShop.setAdapter(mRecommendShopAdapter);

        // The new goods id is turned into a string by concatenation before it is passed as the
        // goods item id extra.
        mNewGoodsAdapter = new NewGoodsViewAdapter(mNewGoodsList).setOnClickLister(new NewGoodsViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                        .withString("Goods.GoodsItemId", "" + mNewGoodsList.get(position).getId())
                        .navigation();
            }
        });
        mRvNewGoods.setAdapter(mNewGoodsAdapter);

        mActivityAdapter = new ActivityViewAdapter2(mActivityList);
        mRvActivity.setAdapter(mActivityAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        activity.showDialogLoading();
        getCacheIndex(); // 获取缓存数据
        getHomeIndex();
    }

    /**
     * Reads the four payloads the observers saved. Each non-empty key is parsed, counted in
     * CACHE_COUNT and drawn through the same handler message as its network result. The banner and
     * headline fields are given the newly parsed lists and mHomeData the parsed object. The
     * promotion list is cleared and refilled in place.
     */
    private void getCacheIndex() {
        String bannerString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "banner", "").toString();
        String articleString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "article", "").toString();
        String homeIndexString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "homeIndex", "").toString();
        String advertisementString = SharedPreferencesUtils.getParam(getActivity().getApplication(), "advertisement", "").toString();
        if (!"".equals(bannerString)) {
            CACHE_COUNT++;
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
            mActivityList.clear();
            mActivityList.addAll(JSON.parseArray(advertisementString, Home.Banner.class));
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * Starts one round of four requests on an io thread, with results observed on the main thread.
     * The counters are reset first so isRefreshOk judges only this round. Each subscription goes
     * into mSubscriptions so onDestroy can cancel whatever is still running.
     */
    private void getHomeIndex() {
        REFRESH_COUNT = 0; // 刷新次数
        REFRESH_COUNT_OK = 0; // 刷新成功次数
        mSubscriptions.add(activity.api.banner().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(bannerResult()));
        mSubscriptions.add(activity.api.articleList(new BasePage()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(articleListResult()));
        // The home index request goes through homeIndex so that onHomeEvent can send it on its
        // own.
        homeIndex();
        mSubscriptions.add(activity.api.advertisement(new Home.AdvertisementParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(advertisementResult()));
    }

    /**
     * Sends only the home index request. When it is called from onHomeEvent, the counters are not
     * reset, so its end is added to the last round's totals.
     */
    private void homeIndex() {
        mSubscriptions.add(activity.api.homeIndex(new Home.IndexParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(homeIndexResult()));
    }

    // 企业采购展示控制
    private void setCompanyUi() {
        // The button shows only when Application.getShopType() returns "2" or "0"; any other
        // value, null included, hides it.
        if ("2".equals(Application.getShopType()) || "0".equals(Application.getShopType())) {
            mTvEnterpriseProcurement.setVisibility(View.VISIBLE);
        } else {
            mTvEnterpriseProcurement.setVisibility(View.GONE);
        }
    }

    /**
     * Observer for the banner request. In RxJava 1 a subscription ends with either onCompleted or
     * onError, so each observer calls isRefreshOk once per request: with 1 on completion and 0 on
     * error. A result whose isSuccess() is false still completes and counts as 1, but leaves the
     * list and the cache untouched.
     */
    public Observer<? super BaseResult<List<Home.Banner>>> bannerResult() {
        return new Observer<BaseResult<List<Home.Banner>>>() {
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
                    // The payload is stored before the screen is updated, so the next cold start
                    // draws this banner set from the cache.
                    SharedPreferencesUtils.setParam(getActivity().getApplication(), "banner", JSON.toJSONString(data.getData()));
                    mBannerImageList.clear();
                    mBannerImageList.addAll(data.getData());
                    handler.sendEmptyMessage(0);
                }
            }
        };
    }

    /**
     * Same pattern for headlines: cache under the article key, refill mEMZHeadlineList, post
     * message 1.
     */
    public Observer<? super BaseResult<List<News.Info>>> articleListResult() {
        return new Observer<BaseResult<List<News.Info>>>() {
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

    /**
     * Same pattern for the home index, except that the whole payload replaces mHomeData instead of
     * refilling a list; message 2 then splits it into three lists.
     */
    public Observer<? super BaseResult<Home.Data>> homeIndexResult() {
        return new Observer<BaseResult<Home.Data>>() {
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
                    mHomeData = data.getData();
                    SharedPreferencesUtils.setParam(getActivity().getApplication(), "homeIndex", JSON.toJSONString(mHomeData));
                    handler.sendEmptyMessage(2);
                }
            }
        };
    }

    /**
     * Same pattern for promotions; the extra null check skips the update when mActivityList is
     * null, as onDestroy leaves it.
     */
    public Observer<? super BaseResult<List<Home.Banner>>> advertisementResult() {
        return new Observer<BaseResult<List<Home.Banner>>>() {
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
     * Tallies one ended request. Once REFRESH_OK have ended, it closes the dialog and the refresh
     * animation and picks the overlay. It shows success when at least one request completed. When
     * none did, it shows success only if all four cache keys had content, and otherwise the
     * failure view with its retry button. For example, three completions and one error give
     * REFRESH_COUNT_OK 3, which reaches the last branch and shows success.
     */
    private void isRefreshOk(int isOk) {
        REFRESH_COUNT_OK += isOk;
        REFRESH_COUNT += 1;
        // Because the test is >= rather than ==, any call after a round has finished, such as one
        // from a lone homeIndex request, repeats this closing step.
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
    public void onDestroy() {
        super.onDestroy();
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
        // The banner is stopped before its reference is dropped, so its automatic turning does not
        // continue.
        if (mCbBanner != null && mCbBanner.isTurning()) {
            mCbBanner.stopTurning();
        }
        mCbBanner = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 事件订阅者
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(Home.HomeEvent homeEvent) {
        homeIndex();
    }

    /**
     * Bound to the looper of the thread that creates the fragment. It applies data to the views by
     * msg.what: 0 banner, 1 headlines, 2 home index lists, 3 promotions. Both the cache path and
     * the network observers post here, so each section is drawn by one code path, whichever source
     * filled it.
     */
    private Handler handler = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 轮播广告
                    mCbBanner.setPages(new CBViewHolderCreator() {
                        @Override
                        public BannerImageHolderView3 createHolder(View itemView) {
                            return new BannerImageHolderView3(itemView);
                        }

                        @Override
                        public int getLayoutId() {
                            return R.layout.item_localimage3;
                        }
                    }, mBannerImageList)
                            .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                            .setOnItemClickListener(HomeFragment2.this);

                    if (mCbBanner != null && !mCbBanner.isTurning()) {
                        mCbBanner.startTurning();
                    }
                    break;
                case 1:
                    // EMZ消息
                    mEMZHeadlineAdapter2 = new EMZHeadlineAdapter2(mEMZHeadlineList);
                    mTvsEmzNotice.setAdapter(mEMZHeadlineAdapter2);
                    // 开始自动轮播
                    if (mTvsEmzNotice != null && !mTvsEmzNotice.isFlipping()) {
                        mTvsEmzNotice.startFlipping();
                    }
                    break;
                case 2:
                    // Each of the three sections below is refilled from mHomeData and hidden
                    // entirely, title row and list, when its list is empty; only a non-empty list
                    // notifies its adapter.
                    if (mHomeData != null) {
                        //新品推荐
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
                        //猜你喜欢（首页推荐）产品
                        mRecommendList.clear();
                        mRecommendList.addAll(mHomeData.getRecommendGoods());
                        // The login flag from the payload reaches the adapter before it redraws.
                        mRecommendAdapter.setIsLogin(mHomeData.isLogin());
                        if (mRecommendList.size() == 0) {
                            mRvRecommend.setVisibility(View.GONE);
                            mLlGoodsRecommend.setVisibility(View.GONE);
                        } else {
                            mRvRecommend.setVisibility(View.VISIBLE);
                            mLlGoodsRecommend.setVisibility(View.VISIBLE);
                            mRecommendAdapter.notifyDataSetChanged();
                        }
                        //推荐商家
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
                    // The sender has already refilled the promotion list, so only a redraw is
                    // needed here.
                    mActivityAdapter.notifyDataSetChanged();
                    break;
            }
        }

    };


    /**
     * 根据可见状态开始或停止轮播
     *
     * @param isVisibleToUser 是否可见状态为true
     *                        不可见为false
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before init has found the views, which is why both widgets are
        // checked for null.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (mCbBanner != null && !mCbBanner.isTurning()) {
                mCbBanner.startTurning();
            }
            // 开始自动轮播
            if (mTvsEmzNotice != null && !mTvsEmzNotice.isFlipping()) {
                mTvsEmzNotice.startFlipping();
            }
        } else {
            if (mCbBanner != null && mCbBanner.isTurning()) {
                mCbBanner.stopTurning();
            }
            // 停止自动轮播
            if (mTvsEmzNotice != null && mTvsEmzNotice.isFlipping()) {
                mTvsEmzNotice.stopFlipping();
            }
        }
    }

    @Override
    public void onPause() {
        // Both auto-scrolling widgets stop while the fragment is paused; onResume restarts them.
        super.onPause();
        // 停止轮播
        if (mCbBanner != null && mCbBanner.isTurning()) {
            mCbBanner.stopTurning();
        }
        // 停止自动轮播
        if (mTvsEmzNotice != null && mTvsEmzNotice.isFlipping()) {
            mTvsEmzNotice.stopFlipping();
        }
    }

    @Override
    public void onResume() {
        // The isTurning and isFlipping checks keep a widget that is already running from being
        // started twice.
        super.onResume();
        // 开始轮播
        if (mCbBanner != null && !mCbBanner.isTurning()) {
            mCbBanner.startTurning();
        }
        // 开始自动轮播
        if (mTvsEmzNotice != null && !mTvsEmzNotice.isFlipping()) {
            mTvsEmzNotice.startFlipping();
        }
    }

    /**
     * Reached from the Gloading retry button: shows the dialog again and starts a fresh round,
     * whose counters getHomeIndex resets.
     */
    protected void onLoadRetry() {
        activity.showDialogLoading();
        getHomeIndex();
    }

}
