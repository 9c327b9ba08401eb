/*
 * Search entry screen that reads its route extras, picks the hint and history lists for the search
 * type, and sends the typed or chosen keyword to a result screen. initData injects keyword,
 * searchType, shopId and shopType, so views bound in initView must exist before it runs. The
 * searchType code is resolved through SearchTypeEnum.getEnumByCode and compared with names such as
 * "GOODS_SEARCH"; that choice decides the hint, whether shop history appears, whether the shop row
 * shows, and where toSearchGoods navigates. Each search also records its keyword in the matching
 * HistoryView.
 */
package com.synelio.app.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.R;
import com.synelio.app.model.Search;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.filtrate.enums.SearchTypeEnum;
import com.synelio.widget.ui.HistoryView;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索
 */
@Route(path = "/activity/SearchActivity")
public class SearchActivity extends BaseActivity {
    private InputMethodManager imm;

    EditText mEtSearch;
    ImageView mIvSearchCamera;
    TextView mTvCancel;
    LinearLayout mLlSearchShop;
    TextView mTvSearchShopKeyword;
    HistoryView mHvGoodsHistory;
    HistoryView mHvShopHistory;


    /**
     * These names must equal the keys the injector reads; "ShopId" differs in case from the field
     * name.
     */
    @Autowired(name = "shopType")
    public String shopType;
    /**
     * An int code; a value that matches none of the four names makes toSearchGoods show the
     * "搜索类型异常" toast.
     */
    @Autowired(name = "searchType")
    public int searchType;
    @Autowired(name = "ShopId")
    public String shopId;
    @Autowired(name = "keyword")
    public String keyword;

    @Override
    public void init() {
        super.init();
        immersion();
        imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        super.initView();
        mEtSearch = findViewById(R.id.et_search);
        mIvSearchCamera = findViewById(R.id.iv_search_camera);
        mTvCancel = findViewById(R.id.tv_cancel);
        mLlSearchShop = findViewById(R.id.ll_search_shop);
        mTvSearchShopKeyword = findViewById(R.id.tv_search_shop_keyword);
        mHvGoodsHistory = findViewById(R.id.hv_goods_history);
        mHvShopHistory = findViewById(R.id.hv_shop_history);


    }

    @Override
    public void initListener() {
        super.initListener();
        // The cancel text submits a goods search with the untrimmed text; toSearchGoods trims it
        // only when building the route extras.
        mTvCancel.setOnClickListener(v -> {
            toSearchGoods(mEtSearch.getText().toString());
        });
        mIvSearchCamera.setOnClickListener(v -> {
            ARouter.getInstance().build("/imageSearch/activity/takePicture/TakePictureActivity").navigation();
        });
        // The shop row always searches shops, whatever searchType is, using the trimmed text.
        mLlSearchShop.setOnClickListener(v -> {
            String keyword = mEtSearch.getText().toString().trim();
            toSearchShop(keyword);
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // This toggles the shop row on every edit, but shopKeywordUi does nothing unless the
            // type is GOODS_SEARCH.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    shopKeywordUi(true);
                } else {
                    shopKeywordUi(false);
                }
            }
        });


    }

    @Override
    public void initData() {
        super.initData();
        // Injection must come before the checks below; until it runs, every injected field still
        // holds its default.
        ARouter.getInstance().inject(this);

        if (TextUtils.isNotEmpty(keyword)) {
            // setText also fires the TextWatcher, so shopKeywordUi(true) runs once from the
            // listener and once from the next line.
            mEtSearch.setText(keyword);
            shopKeywordUi(true);
        }

        // GOODS_SEARCH and unmatched types keep the hint from the layout.
        if ("SHOP_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            mEtSearch.setHint(getResources().getString(R.string.search_shop));
        }
        if ("SHOP_GOODS_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            mEtSearch.setHint(getResources().getString(R.string.search_goods_hint));
        }
        if ("SECOND_HAND_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            mEtSearch.setHint(getResources().getString(R.string.search_goods_hint));
        }
        //历史搜索 商品
        mHvGoodsHistory.initHistory("商品搜索", shopId, new HistoryView.OnHistoryListener() {
            @Override
            public void onSearch(String keyword) {
                // Tapping a history entry fills the box and reruns the goods search, which adds
                // the keyword to history again.
                mEtSearch.setText(keyword);
                toSearchGoods(keyword);
            }
        });
        //历史搜索 店铺
        if (!"SHOP_GOODS_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType)) &&
                !"SECOND_HAND_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            // Shop history is set up only when the type is neither SHOP_GOODS_SEARCH nor
            // SECOND_HAND_SEARCH; for those two types initHistory is never called on
            // mHvShopHistory.
            mHvShopHistory.initHistory("店铺搜索", "shop", new HistoryView.OnHistoryListener() {
                @Override
                public void onSearch(String keyword) {
                    mEtSearch.setText(keyword);
                    toSearchShop(keyword);
                }
            });
        }

    }

    /**
     * Opens the shop list without the isSearchTo flag that toSearchGoods sends. The keyword goes
     * into shop history even when it is empty.
     */
    private void toSearchShop(String keyword) {
        //店家搜索
        ARouter.getInstance()
                .build("/activity/shop/ShopListActivity")
                .withString("shopType", shopType)
                .withString("keyword", keyword)
                .navigation();
        mHvShopHistory.addData(keyword);
    }


    /**
     * 搜索全部店铺的UI切换
     */
    private void shopKeywordUi(boolean isShow) {
        // Example: typing " shoe " shows 搜索"shoe"店铺, while typing only spaces trims to "" and
        // shows 搜索全部店铺.
        if ("GOODS_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            if (isShow) {
                String keyword = mEtSearch.getText().toString().trim();
                mLlSearchShop.setVisibility(View.VISIBLE);
                if ("".equals(keyword)) {
                    mTvSearchShopKeyword.setText("搜索" + "全部店铺");

                } else {
                    mTvSearchShopKeyword.setText("搜索" + "\"" + keyword + "\"" + "店铺");

                }
            } else {
                mLlSearchShop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the InputMethodManager obtained in init.
        imm = null;
    }

    //按搜索类型跳转搜索结果
    private void toSearchGoods(String keyword) {
        // The check uses untrimmed text, so a keyword of only spaces is still stored in history.
        if (!"".equals(keyword)) {
            mHvGoodsHistory.addData(keyword);
        }
        // Each branch passes the trimmed keyword and isSearchTo=true; only the shop-goods and
        // second-hand branches also pass ShopId.
        if ("GOODS_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                    .withString("shopType", shopType)
                    .withString("keyword", keyword.trim())
                    .withBoolean("isSearchTo", true)
                    .navigation();
        } else if ("SHOP_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            //店家搜索
            ARouter.getInstance()
                    .build("/activity/shop/ShopListActivity")
                    .withString("shopType", shopType)
                    .withString("keyword", keyword.trim())
                    .withBoolean("isSearchTo", true)
                    .navigation();
        } else if ("SHOP_GOODS_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                    .withString("shopType", shopType)
                    .withString("ShopId", shopId)
                    .withString("keyword", keyword.trim())
                    .withBoolean("isSearchTo", true)
                    .navigation();
            // Subscribers to this event get the untrimmed keyword, unlike the route extra.
            EventBus.getDefault().post(new Search.SearchShopGoodsEvent(keyword));
        } else if ("SECOND_HAND_SEARCH".equals(SearchTypeEnum.getEnumByCode(searchType))) {
            ARouter.getInstance().build("/sh/activity/SecondHandActivity")
                    .withString("shopType", shopType)
                    .withString("ShopId", shopId)
                    .withString("keyword", keyword.trim())
                    .withBoolean("isSearchTo", true)
                    .navigation();
            EventBus.getDefault().post(new Search.SearchShopGoodsEvent(keyword));
        } else {
            // By this point a non-empty keyword has already been added to goods history.
            ToastUtils.show("搜索类型异常");
        }
    }


    /**
     * An empty box closes the screen; otherwise only the text is cleared.
     */
    private void toCancel() {
        if ("".equals(mEtSearch.getText().toString())) {
            finish();
        } else {
            mEtSearch.setText("");
        }
    }
}
