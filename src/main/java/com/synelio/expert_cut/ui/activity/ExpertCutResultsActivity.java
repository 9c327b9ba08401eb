/*
 * Shows cut plans passed in as JSON extras, together with the parameters that produced them, and
 * requests them again only on retry. init fills the autowired strings, injects api and parses both
 * strings into mParam and mList; initView writes the parameter summary; initAdapter binds mList;
 * initData picks the empty or loaded state. onLoadRetry refills the same mList, and toGoodsList
 * turns a chosen plan into a goods search.
 */
package com.synelio.expert_cut.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.expert_cut.ECAppConst;
import com.synelio.expert_cut.R;
import com.synelio.expert_cut.api.ECApi;
import com.synelio.expert_cut.model.Category;
import com.synelio.expert_cut.ui.adapter.ExpertCut3ViewAdapter;
import com.synelio.expert_cut.ui.base.ECBaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The cut plans ExpertCutFragment got for its parameters: one row per roll width or sheet size.
 * Choosing a row marks it; tapping it lists the goods of that width with the cut prefilled.
 */
@Route(path = "/ec/activity/ExpertCutResultsActivity")
public class ExpertCutResultsActivity extends ECBaseActivity {
    @Autowired(name = "Category.CutLarghezza")
    public String cutLarghezzaString;
    @Autowired(name = "Category.CutLarghezzaParam")
    public String cutLarghezzaParamString;

    @Inject
    public ECApi api;

    private TextView mTvParam;
    private RecyclerView mRvResults;
    private ExpertCut3ViewAdapter mAdapter;
    /**
     * Passed to the adapter, so every update mutates this list in place and then notifies the
     * adapter.
     */
    private final List<Category.CutLarghezza> mList = new ArrayList<>();
    /**
     * Null when the extra is missing. In that case the summary stays blank, retry does nothing and
     * goods searches carry only the width.
     */
    private Category.CutLarghezzaParam mParam;

    @Override
    protected int provideContentViewId() {
        return R.layout.ec_activity_expert_cut_results;
    }

    @Override
    public void init() {
        super.init();
        // Must come before the parsing below, which reads the two strings this inject sets.
        ARouter.getInstance().inject(this);
        ECAppConst.getAppComponent().inject(this);
        mParam = JSON.parseObject(cutLarghezzaParamString, Category.CutLarghezzaParam.class);
        List<Category.CutLarghezza> list = JSON.parseArray(cutLarghezzaString, Category.CutLarghezza.class);
        // A null list leaves mList empty, so initData shows the empty view.
        if (list != null) {
            mList.addAll(list);
        }
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Wraps only the results list, so the status views cover the list area; the null check
        // limits it to one wrap. Retry taps call onLoadRetry.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRvResults).withRetry(this::onLoadRetry);
        }
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("推荐门幅");
        mTvParam = findViewById(R.id.ec_tv_param);
        mRvResults = findViewById(R.id.ec_rv_results);
        if (mParam != null) {
            // "length" maps to 长, "width" maps to 宽, and anything else, including null, maps to 无.
            String direction = "length".equals(mParam.getSilkRoad()) ? "长" : "width".equals(mParam.getSilkRoad()) ? "宽" : "无";
            // For example, weight 157, length 889, width 1194, num 1000 and silkRoad "length" give
            // a second line of "尺寸 889×1194mm  数量 1000  纹路方向 长".
            mTvParam.setText(mParam.getCategoryName() + " " + mParam.getCategoryItemName() + " " + mParam.getWeight() + "g\n"
                    + "尺寸 " + mParam.getLength() + "×" + mParam.getWidth() + "mm  数量 " + mParam.getNum() + "  纹路方向 " + direction);
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mRvResults.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ExpertCut3ViewAdapter(mList).setOnClickLister(new ExpertCut3ViewAdapter.OnClickListener() {
            @Override
            public void onSelect(int position) {
                // Single choice: with three rows and position 1, the flags become false, true,
                // false, and the whole list is redrawn so the old mark clears.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(i == position);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onClick(int position) {
                // position comes from the adapter and indexes mList directly.
                toGoodsList(mList.get(position));
            }
        });
        mRvResults.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // No request is made here; the plans come from the extras.
        if (mList.isEmpty()) {
            showEmpty();
        } else {
            showLoadSuccess();
        }
    }

    /** Asks again for the plans of the same parameters (retry of the empty / failed view). */
    @Override
    protected void onLoadRetry() {
        // Without parameters there is nothing to send, and the current status view stays.
        if (mParam == null) {
            return;
        }
        showLoading();
        api.cutLarghezza(mParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<Category.CutLarghezza>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure mList keeps its rows, but the failed view covers the list.
                        NetworkError.error(e);
                        showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult<List<Category.CutLarghezza>> data) {
                        // Cleared before the success check, so an unsuccessful result shows the
                        // empty view instead of the old rows.
                        mList.clear();
                        if (data.isSuccess() && data.getData() != null) {
                            mList.addAll(data.getData());
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mList.isEmpty()) {
                            showEmpty();
                        } else {
                            showLoadSuccess();
                        }
                    }
                });
    }

    /** Goods of this plan's category, weight and width; the detail page prefills its cut. */
    private void toGoodsList(Category.CutLarghezza plan) {
        Category.GoodsSearchCategoryParams params = new Category.GoodsSearchCategoryParams();
        if (mParam != null) {
            params.setCategoryId(mParam.getCategoryId());
            params.setCategoryItemId(mParam.getCategoryItemId());
            params.setWeight(mParam.getWeight());
        }
        // Equal min and max limit the search to exactly this plan's width.
        params.setMinLarghezza(plan.getLarghezza());
        params.setMaxLarghezza(plan.getLarghezza());
        // The params travel as JSON under "Goods.GoodsSearchCategoryParams"; cutLength and cutNum
        // are the plan's strings, unchanged.
        ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                .withBoolean("isConditionSearch", true)
                .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(params))
                .withBoolean("isExpertCut", true)
                .withString("cutLength", plan.getLength())
                .withString("cutNum", plan.getNumber())
                .navigation();
    }
}
