/*
 * Builds a goods filter screen. It loads the top-level categories, then for the selected category
 * fetches the filter values (brand, colour, sub-category, weight, spec and serve regions) and
 * shows each set as a single-choice tag row. Tag clicks, checkbox changes, region picks and resets
 * all edit the shared mGoodsSearchCategoryParams and call categoryParam again, so the server
 * returns values that fit the current choice and initSpec redraws the rows with that choice
 * re-selected. Rows taller than SPEC_HEIGHT fold behind an arrow whose state is a Fold object kept
 * as the arrow's view tag. On confirm, a JSON copy of the params gets the typed min/max ranges and
 * is handed to the goods list route.
 */
package com.synelio.app.ui.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.address.model.Address;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.adapter.custom.CategoryViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.AddressSelectDialog;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.filtrate.model.Classify;
import com.synelio.filtrate.model.Fold;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * @description 找商品
 */
@Route(path = "/activity/goods/FindPagerActivity")
public class FindPagerActivity extends BaseActivity{


    /**
     * View references are filled by findViewById in initView, so nothing may touch them before
     * that runs.
     */
    RecyclerView mRvCategory;
    TagFlowLayout mFlBrand;
    TagFlowLayout mFlColor;
    TagFlowLayout mFlChildCategory;
    TagFlowLayout mFlG;
    TagFlowLayout mFlSpec;
    ImageView mIvArrowBrand;
    ImageView mIvArrowColor;
    ImageView mIvArrowChildCategory;
    ImageView mIvArrowG;
    ImageView mIvArrowSpec;
    LinearLayout mLlWeight;
    LinearLayout mLlThick;
    EditText mEtMinWeight;
    EditText mEtMaxWeight;
    EditText mEtMinThick;
    EditText mEtMaxThick;
    EditText mEtMinWidth;
    EditText mEtMaxWidth;
    TextView mTvSelectCity;
    TextView mTvSelectArea;
    CheckBox mCbFreeSimple;
    CheckBox mCbSelfSupport;
    CheckBox mCbCutSupport;
    TextView mTvReset;
    TextView mTvSure;
    Spinner mSpSpec;
    @Inject
    public Api api;
    CategoryViewAdapter mCategoryAdapter;
    List<Classify.Category> mCategoryList = new ArrayList<>();
    List<Classify.Spec> mBrandList = new ArrayList<>();
    List<Classify.Spec> mColorList = new ArrayList<>();
    List<Classify.Spec> mChildCategory = new ArrayList<>();
    /**
     * Weight values from the server, shown as tags; the chosen one is held in the params as its
     * String form.
     */
    List<Integer> mGList = new ArrayList<>();
    List<String> mSpecList = new ArrayList<>();
    List<String> spinnerItems = new ArrayList<>();

    /**
     * Tells which range row is showing, and so whether confirm reads the weight inputs or the
     * thickness inputs; it starts true to match spinner position 0.
     */
    private boolean isSpinnerWeight = true;
    /**
     * Fold states kept in each arrow's Fold tag: "1" expanded with the arrow turned 90 degrees,
     * "0" folded to SPEC_HEIGHT, "-1" short enough to need no arrow.
     */
    private String FOLD_AN = "1";
    private String FOLD_FOLD = "0";
    private String FOLD_DISPENSE = "-1";
    /**
     * Pixel height a tag row may show while folded; rows measured taller than this get an arrow
     * and start folded.
     */
    int SPEC_HEIGHT = GlobalUtils.dp2px(63);
    /**
     * Live filter: every listener writes into this object and each categoryParam call sends it as
     * is.
     */
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
    /**
     * Per-search copy built on confirm; only it carries the typed ranges.
     */
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();
    /**
     * Regions last confirmed in the region dialog, city first and an area second when one was
     * picked; reset empties it.
     */
    private List<Address.Region> mTabList = new ArrayList<>();
    /**
     * Kept so a later tap re-shows the same dialog with its tabs instead of building a new one.
     */
    AddressSelectDialog.Builder mAddressSelectDialog;
    /**
     * Level the region dialog is on, 1 for cities and 2 for areas; getRegion branches on this
     * field.
     */
    int mLevel = 1;
    /**
     * Code of the last region tab clicked; it is passed to getRegion when a new dialog opens with
     * no tabs.
     */
    String mCode = "";
    /**
     * Serve data from the latest params response: a city code-to-name map, and an area map keyed
     * by city code whose values are code-to-name maps.
     */
    private Classify.Serve mServeAddress;
    // the requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Injection fills api, which the requests in initData and categoryParam go through.
     */
    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_find_pager;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("分类");
        mSpSpec = findViewById(R.id.sp_spec);
        mRvCategory = findViewById(R.id.rv_category);
        mFlBrand = findViewById(R.id.fl_brand);
        mFlColor = findViewById(R.id.fl_color);
        mFlChildCategory = findViewById(R.id.fl_child_category);
        mFlG = findViewById(R.id.fl_g);
        mFlSpec = findViewById(R.id.fl_spec);
        // A select count of 1 makes each row single-choice, matching the single id each param
        // field holds.
        mFlBrand.setMaxSelectCount(1);
        mFlColor.setMaxSelectCount(1);
        mFlChildCategory.setMaxSelectCount(1);
        mFlG.setMaxSelectCount(1);
        mFlSpec.setMaxSelectCount(1);
        mIvArrowBrand = findViewById(R.id.iv_arrow_brand);
        mIvArrowColor = findViewById(R.id.iv_arrow_color);
        mIvArrowChildCategory = findViewById(R.id.iv_arrow_child_category);
        mIvArrowG = findViewById(R.id.iv_arrow_kezhon);
        mIvArrowSpec = findViewById(R.id.iv_arrow_spec);
        mLlWeight = findViewById(R.id.ll_weight);
        mLlThick = findViewById(R.id.ll_thick);
        mEtMinWeight = findViewById(R.id.et_min_weight);
        mEtMaxWeight = findViewById(R.id.et_max_weight);
        mEtMinThick = findViewById(R.id.et_min_thick);
        mEtMaxThick = findViewById(R.id.et_max_thick);
        mEtMinWidth = findViewById(R.id.et_min_width);
        mEtMaxWidth = findViewById(R.id.et_max_width);
        mTvSelectCity = findViewById(R.id.tv_select_city);
        mTvSelectArea = findViewById(R.id.tv_select_area);
        mCbFreeSimple = findViewById(R.id.cb_free_simple);
        mCbSelfSupport = findViewById(R.id.cb_self_support);
        mCbCutSupport = findViewById(R.id.cb_cut_support);
        mTvReset = findViewById(R.id.tv_reset);
        mTvSure = findViewById(R.id.tv_sure);

    }

    /**
     * The spinner labels are compared by text in onItemSelected, so renaming one here means
     * changing that comparison too.
     */
    @Override
    public void initAdapter() {
        super.initAdapter();
        spinnerItems.add("克重(g)");
        spinnerItems.add("厚度(mm)");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item_find, spinnerItems);
        mSpSpec.setAdapter(adapter);
        mCategoryAdapter = new CategoryViewAdapter(mCategoryList);
        mCategoryAdapter.setOnClickListenr(new CategoryViewAdapter.OnClickListenr() {
            @Override
            public void onSelect(Classify.Category category) {
                // Picking a category sets its id first, then reset clears the brand, colour,
                // region and other choices that belonged to the old category before the new values
                // are fetched.
                mGoodsSearchCategoryParams.setCategoryId(category.getId());
                reset();
                categoryParam();
            }

        });
        mRvCategory.setAdapter(mCategoryAdapter);
    }


    /**
     * Starts the load chain: the category list result selects the first category and goes on to
     * categoryParam. Observing on the main thread lets the callbacks touch views and lists.
     */
    @Override
    public void initData() {
        super.initData();
        showDialogLoading();
        mSubscriptions.add(api.categoryList(new Classify.CategoryListParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(categoryListResult()));
    }

    /**
     * Returns a new observer per request. On success it replaces the category list, marks entry 0
     * as selected and uses its id, then shows the loading dialog again for the params request that
     * follows.
     */
    public Observer<? super BaseResult<List<Classify.Category>>> categoryListResult() {
        return new Observer<BaseResult<List<Classify.Category>>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
                showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
                showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<List<Classify.Category>> data) {
                if (data.isSuccess()) {
                    mCategoryList.clear();
                    mCategoryList.addAll(data.getData());
                    mCategoryList.get(0).setSelect(true);
                    mGoodsSearchCategoryParams.setCategoryId(mCategoryList.get(0).getId());
                    mCategoryAdapter.notifyDataSetChanged();
                    showDialogLoading();
                    categoryParam();
                }
            }
        };
    }

    /**
     * The ranges are nulled on the live params because they only belong in the confirm copy; the
     * request then asks the server which filter values fit the current choices. Each call adds its
     * subscription to mSubscriptions, which holds it until destroy.
     */
    public void categoryParam() {
        mGoodsSearchCategoryParams.setMaxLarghezza(null);
        mGoodsSearchCategoryParams.setMinLarghezza(null);
        mGoodsSearchCategoryParams.setMaxThickness(null);
        mGoodsSearchCategoryParams.setMinThickness(null);
        mGoodsSearchCategoryParams.setMaxWeight(null);
        mGoodsSearchCategoryParams.setMinWeight(null);
        showDialogLoading();
        mSubscriptions.add(api.categoryParams(mGoodsSearchCategoryParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(categoryParamsResult()));
    }

    /**
     * On success the five lists are refilled in place and the serve data replaced. initSpec then
     * rebuilds the tag rows and their selection, and initSpecUi waits for the new layout before
     * folding.
     */
    public Observer<? super BaseResult<Classify.CategoryParamsData>> categoryParamsResult() {
        return new Observer<BaseResult<Classify.CategoryParamsData>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
                showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
                showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<Classify.CategoryParamsData> data) {
                if (data.isSuccess()) {
                    mBrandList.clear();
                    mBrandList.addAll(data.getData().getBrand());
                    mColorList.clear();
                    mColorList.addAll(data.getData().getColor());
                    mChildCategory.clear();
                    mChildCategory.addAll(data.getData().getCategoryItem());
                    mGList.clear();
                    mGList.addAll(data.getData().getWeight());
                    mSpecList.clear();
                    mSpecList.addAll(data.getData().getSpec());
                    mServeAddress = data.getData().getServe();
                    initSpec();
                    initSpecUi();
                }
            }
        };
    }

    @Override
    public void initListener() {
        super.initListener();
        // Each arrow toggles only its own row between folded and expanded.
        mIvArrowBrand.setOnClickListener(v -> {
            showMoreSpec(mFlBrand, mIvArrowBrand);
        });
        mIvArrowColor.setOnClickListener(v -> {
            showMoreSpec(mFlColor, mIvArrowColor);
        });
        mIvArrowChildCategory.setOnClickListener(v -> {
            showMoreSpec(mFlChildCategory, mIvArrowChildCategory);
        });
        mIvArrowG.setOnClickListener(v -> {
            showMoreSpec(mFlG, mIvArrowG);
        });
        mIvArrowSpec.setOnClickListener(v -> {
            showMoreSpec(mFlSpec, mIvArrowSpec);
        });
        // The city and area labels both open the same two-level dialog, which always starts from
        // the saved tabs.
        mTvSelectCity.setOnClickListener(v -> {
            showAddressDialog();
        });
        mTvSelectArea.setOnClickListener(v -> {
            showAddressDialog();
        });
        mTvReset.setOnClickListener(v -> {
            reset();
        });
        mTvSure.setOnClickListener(v -> {
            // The fresh object is replaced straight away by the JSON round trip below.
            mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();
            // a copy, so the typed ranges go with this search alone and the filter stays as the
            // screen shows it
            mGoodsSearchCategoryParams2 = JSON.parseObject(JSON.toJSONString(mGoodsSearchCategoryParams), Classify.GoodsSearchCategoryParams.class);
            // Only the range row the spinner shows is read, so weight and thickness are never both
            // sent.
            boolean isSureWegth;
            if(isSpinnerWeight){
                isSureWegth=getInputWeight();
            }else {
                isSureWegth=getInputThick();
            }
            // A failed check has already shown its toast, so nothing more happens until the user
            // corrects the input.
            if (isSureWegth && getInputWidth()) {
                ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                        .withString("Goods.GoodsSearchCategoryParams",
                                JSON.toJSONString(mGoodsSearchCategoryParams2))
                        .withBoolean("isConditionSearch", true)
                        .navigation();
            }
        });
        // Each checkbox sends 1 when checked and 0 when not, then refreshes the values. reset's
        // setChecked(false) fires this again only for a box that was checked.
        mCbFreeSimple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mGoodsSearchCategoryParams.setSample(1);
                } else {
                    mGoodsSearchCategoryParams.setSample(0);
                }
                categoryParam();
            }
        });
        mCbSelfSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mGoodsSearchCategoryParams.setOneSelf(1);
                } else {
                    mGoodsSearchCategoryParams.setOneSelf(0);
                }
                categoryParam();
            }
        });
        mCbCutSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mGoodsSearchCategoryParams.setPart(1);
                } else {
                    mGoodsSearchCategoryParams.setPart(0);
                }
                categoryParam();
            }
        });
        // Switching rows leaves the hidden row's typed text in place, but confirm no longer reads
        // it.
        mSpSpec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if ("克重(g)".equals(spinnerItems.get(position))) {
                    mLlWeight.setVisibility(View.VISIBLE);
                    mLlThick.setVisibility(View.GONE);
                    isSpinnerWeight = true;
                } else {
                    mLlWeight.setVisibility(View.GONE);
                    mLlThick.setVisibility(View.VISIBLE);
                    isSpinnerWeight = false;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Restores every choice except the category id. initFl drops each row's Fold tag so the next
     * measurement decides folding afresh, and onChanged rebuilds each row's tag views from its
     * adapter before the refresh request.
     */
    private void reset() {
        initFl(mFlBrand, mIvArrowBrand);
        initFl(mFlColor, mIvArrowColor);
        initFl(mFlChildCategory, mIvArrowChildCategory);
        initFl(mFlG, mIvArrowG);
        initFl(mFlSpec, mIvArrowSpec);
        mFlBrand.onChanged();
        mFlColor.onChanged();
        mFlChildCategory.onChanged();
        mFlG.onChanged();
        mFlSpec.onChanged();
        mEtMinWeight.setText("");
        mEtMaxWeight.setText("");
        mEtMinThick.setText("");
        mEtMaxThick.setText("");
        mEtMinWidth.setText("");
        mEtMaxWidth.setText("");
        mTabList.clear();
        mTvSelectCity.setText("请选择服务城市");
        mTvSelectArea.setText("请选择服务区域");
        mGoodsSearchCategoryParams.setCategoryItemId(null);
        mGoodsSearchCategoryParams.setColorId(null);
        mGoodsSearchCategoryParams.setBrandId(null);
        mGoodsSearchCategoryParams.setWeight(null);
        mGoodsSearchCategoryParams.setSpec(null);
        mGoodsSearchCategoryParams.setServeCode(null);
        mGoodsSearchCategoryParams.setCity(null);
        mGoodsSearchCategoryParams.setArea(null);
        mCbFreeSimple.setChecked(false);
        mCbSelfSupport.setChecked(false);
        mCbCutSupport.setChecked(false);
        mGoodsSearchCategoryParams.setOneSelf(0);
        mGoodsSearchCategoryParams.setSample(0);
        mGoodsSearchCategoryParams.setPart(0);
        categoryParam();
        // Dropping the builder makes the next openRegionDialog call create a fresh dialog with no
        // tabs.
        mAddressSelectDialog = null;

    }

    /**
     * An empty city map from the last params response shows a toast instead of opening the dialog.
     */
    private void showAddressDialog() {
        if (mServeAddress.getCity().size() == 0) {
            ToastUtils.show("没有可选城市");
        } else {
            openRegionDialog();
        }
    }

    /**
     * Flips the stored state between "1" and "0" and re-applies it. Arrows of short rows are
     * hidden, so this is only reached for tall rows.
     */
    private void showMoreSpec(TagFlowLayout tagFlowLayout, ImageView imageView) {
        Fold isFold = (Fold) imageView.getTag();
        if (FOLD_AN.equals(isFold.getFoldState())) {
            isFold.setFoldState(FOLD_FOLD);
        } else {
            isFold.setFoldState(FOLD_AN);
        }
        imageView.setTag(isFold);
        isFold(tagFlowLayout, imageView);
    }

    /**
     * On first measurement (no tag) the state is set from the height, for example 300 px against a
     * SPEC_HEIGHT of 189 px gives "0", folded. A row that already has a tag only gets its new
     * height, so an expanded row stays expanded across refreshes.
     */
    private void initMoreSpec(TagFlowLayout tagFlowLayout, ImageView imageView) {
        int height = tagFlowLayout.getMeasuredHeight();
        Fold isFold = (Fold) imageView.getTag();
        if (isFold == null) {
            isFold = new Fold();
            isFold.setHeight(height);
            if (height > SPEC_HEIGHT) {
                isFold.setFoldState(FOLD_FOLD);
            } else {
                isFold.setFoldState(FOLD_DISPENSE);
            }
        } else {
            isFold.setHeight(height);
        }
        imageView.setTag(isFold);
        isFold(tagFlowLayout, imageView);
    }

    /**
     * Rows at or below SPEC_HEIGHT wrap their content with the arrow hidden. Taller rows wrap when
     * expanded, with the arrow turned 90 degrees, or are clipped to SPEC_HEIGHT with the arrow at
     * 0. The pivot at the arrow's centre makes it turn in place.
     */
    private void isFold(TagFlowLayout tagFlowLayout, ImageView imageView) {
        ViewGroup.LayoutParams params = tagFlowLayout.getLayoutParams();
        imageView.setVisibility(View.GONE);
        imageView.setPivotX(imageView.getWidth() / 2);
        imageView.setPivotY(imageView.getHeight() / 2);
        Fold isFold = (Fold) imageView.getTag();
        if (isFold.getHeight() <= SPEC_HEIGHT) {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            if (FOLD_AN.equals(isFold.getFoldState())) {
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(90);
            } else {
                params.height = SPEC_HEIGHT;
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(0f);
            }
        }


        tagFlowLayout.setLayoutParams(params);
    }

    /**
     * Waits for the next pre-draw, when the new tags have been measured, because reading the
     * height right after setAdapter would give the old layout's height. The listener removes
     * itself so each call measures only once.
     */
    private void getViewHeight(TagFlowLayout tagFlowLayout, ImageView imageView) {
        tagFlowLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                tagFlowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                initMoreSpec(tagFlowLayout, imageView);
                return true;
            }
        });
    }

    /**
     * Every row follows one pattern: an adapter that inflates item_spec_tv per value, and a click
     * that sets the value in the params or clears it when it is already chosen, then refreshes.
     * Since a new adapter starts with nothing selected, each loop re-marks the tag whose value
     * equals the params field.
     */
    private void initSpec() {
        mFlBrand.setAdapter(new TagAdapter<Classify.Spec>(mBrandList) {
            @Override
            public View getView(FlowLayout parent, int position, Classify.Spec spec) {

                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_spec_tv, mFlBrand, false);
                tv.setText(spec.getLabel());
                return tv;
            }
        });
        mFlBrand.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // With brand 5 stored, tapping brand 5 again sets the brand to null, which
                // deselects it.
                if (mBrandList.get(position).getId().equals(mGoodsSearchCategoryParams.getBrandId())) {
                    mGoodsSearchCategoryParams.setBrandId(null);
                } else {
                    mGoodsSearchCategoryParams.setBrandId(mBrandList.get(position).getId());
                }
                categoryParam();
                return true;
            }
        });
        for (int i = 0; i < mBrandList.size(); i++) {
            if (mBrandList.get(i).getId().equals(mGoodsSearchCategoryParams.getBrandId())) {
                mFlBrand.getAdapter().setSelectedList(i);
                break;
            }
        }


        mFlColor.setAdapter(new TagAdapter<Classify.Spec>(mColorList) {
            @Override
            public View getView(FlowLayout parent, int position, Classify.Spec spec) {

                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_spec_tv, mFlColor, false);
                tv.setText(spec.getLabel());
                return tv;
            }

        });
        mFlColor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mColorList.get(position).getId().equals(mGoodsSearchCategoryParams.getColorId())) {
                    mGoodsSearchCategoryParams.setColorId(null);
                } else {
                    mGoodsSearchCategoryParams.setColorId(mColorList.get(position).getId());
                }
                categoryParam();
                return true;
            }
        });
        for (int i = 0; i < mColorList.size(); i++) {
            if (mColorList.get(i).getId().equals(mGoodsSearchCategoryParams.getColorId())) {
                mFlColor.getAdapter().setSelectedList(i);
                break;
            }
        }
        mFlChildCategory.setAdapter(new TagAdapter<Classify.Spec>(mChildCategory) {
            @Override
            public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_spec_tv, mFlChildCategory, false);
                tv.setText(spec.getLabel());
                return tv;
            }
        });
        mFlChildCategory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (mChildCategory.get(position).getId().equals(mGoodsSearchCategoryParams.getCategoryItemId())) {
                    mGoodsSearchCategoryParams.setCategoryItemId(null);
                } else {
                    mGoodsSearchCategoryParams.setCategoryItemId(mChildCategory.get(position).getId());
                }
                categoryParam();
                return true;
            }
        });
        for (int i = 0; i < mChildCategory.size(); i++) {
            if (mChildCategory.get(i).getId().equals(mGoodsSearchCategoryParams.getCategoryItemId())) {
                mFlChildCategory.getAdapter().setSelectedList(i);
                break;
            }
        }

        // Weights arrive as Integers while the params hold a String, so both the click and the
        // re-select loop compare String.valueOf forms, for example 120 and "120".
        mFlG.setAdapter(new TagAdapter<Integer>(mGList) {
            @Override
            public View getView(FlowLayout parent, int position, Integer spec) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_spec_tv, mFlG, false);
                tv.setText(spec + "");
                return tv;
            }
        });
        mFlG.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (String.valueOf(mGList.get(position)).equals(mGoodsSearchCategoryParams.getWeight())) {
                    mGoodsSearchCategoryParams.setWeight(null);
                } else {
                    mGoodsSearchCategoryParams.setWeight(String.valueOf(mGList.get(position)));
                }
                categoryParam();
                return true;
            }
        });
        for (int i = 0; i < mGList.size(); i++) {
            if (String.valueOf(mGList.get(i)).equals(mGoodsSearchCategoryParams.getWeight())) {
                mFlG.getAdapter().setSelectedList(i);
                break;
            }
        }


        // Specs are plain strings and are stored as shown.
        mFlSpec.setAdapter(new TagAdapter<String>(mSpecList) {
            @Override
            public View getView(FlowLayout parent, int position, String spec) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_spec_tv, mFlSpec, false);
                tv.setText(spec);
                return tv;
            }
        });
        mFlSpec.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (String.valueOf(mSpecList.get(position)).equals(mGoodsSearchCategoryParams.getSpec())) {
                    mGoodsSearchCategoryParams.setSpec(null);
                } else {
                    mGoodsSearchCategoryParams.setSpec(mSpecList.get(position));
                }
                categoryParam();
                return true;
            }
        });
        for (int i = 0; i < mSpecList.size(); i++) {
            if (mSpecList.get(i).equals(mGoodsSearchCategoryParams.getSpec())) {
                mFlSpec.getAdapter().setSelectedList(i);
                break;
            }
        }

    }

    /**
     * Only runs the check when at least one bound is typed. With both typed, min must be below
     * max, so 80 and 80 is rejected. The range goes into the copy and the tag weight is cleared
     * there, so the typed range replaces it.
     */
    private boolean getInputWeight() {
        String minWeight = TextUtils.getText(mEtMinWeight);
        String maxWeight = TextUtils.getText(mEtMaxWeight);
        if (TextUtils.isNotEmpty(minWeight) || TextUtils.isNotEmpty(maxWeight)) {
            if (TextUtils.isNotEmpty(minWeight) && TextUtils.isNotEmpty(maxWeight)) {
                int min = Integer.parseInt(minWeight);
                int max = Integer.parseInt(maxWeight);
                if (min >= max) {
                    ToastUtils.show("输入的最低克重不能大于等于最高克重");
                    return false;
                }
            }
            mGoodsSearchCategoryParams2.setMaxWeight(maxWeight);
            mGoodsSearchCategoryParams2.setMinWeight(minWeight);
            mGoodsSearchCategoryParams2.setWeight(null);
        }
        return true;
    }
    /**
     * Bounds are compared with BigDecimal.compareTo, which ignores scale, so "0.5" and "0.50"
     * count as equal and are rejected. Each typed bound is multiplied by 1000 before being sent,
     * for example "0.25" becomes "250.00". An empty bound stays null from categoryParam, and the
     * weight tag choice is kept.
     */
    private boolean getInputThick() {
        String minThick = TextUtils.getText(mEtMinThick);
        String maxThick = TextUtils.getText(mEtMaxThick);
        if (TextUtils.isNotEmpty(minThick) || TextUtils.isNotEmpty(maxThick)) {
            if (TextUtils.isNotEmpty(minThick) && TextUtils.isNotEmpty(maxThick)) {
                // millimetres with decimals, so compared as decimals
                if (new BigDecimal(minThick).compareTo(new BigDecimal(maxThick)) >= 0) {
                    ToastUtils.show("输入的最低厚度不能大于等于最高厚度");
                    return false;
                }
            }
            if (TextUtils.isNotEmpty(minThick)) {
                BigDecimal min = new BigDecimal(minThick);
                mGoodsSearchCategoryParams2.setMinThickness(min.multiply(new BigDecimal("1000")).toString());
            }
            if (TextUtils.isNotEmpty(maxThick)) {
                BigDecimal max = new BigDecimal(maxThick);
                mGoodsSearchCategoryParams2.setMaxThickness(max.multiply(new BigDecimal("1000")).toString());
            }
        }
        return true;
    }
    /**
     * Works like the weight check, but the width range replaces the spec tag choice in the copy.
     */
    private boolean getInputWidth() {
        String minLarghezza = TextUtils.getText(mEtMinWidth);
        String maxLarghezza = TextUtils.getText(mEtMaxWidth);
        if (TextUtils.isNotEmpty(minLarghezza) || TextUtils.isNotEmpty(maxLarghezza)) {
            if (TextUtils.isNotEmpty(minLarghezza) && TextUtils.isNotEmpty(maxLarghezza)) {
                int min = Integer.parseInt(minLarghezza);
                int max = Integer.parseInt(maxLarghezza);
                if (min >= max) {
                    ToastUtils.show("输入的最低规格不能大于等于最高规格");
                    return false;
                }
            }
            mGoodsSearchCategoryParams2.setMaxLarghezza(maxLarghezza);
            mGoodsSearchCategoryParams2.setMinLarghezza(minLarghezza);
            mGoodsSearchCategoryParams2.setSpec(null);

        }
        return true;
    }


    /**
     * Schedules one measurement per row; the folding is applied once the rows have been laid out.
     */
    private void initSpecUi() {

        getViewHeight(mFlBrand, mIvArrowBrand);
        getViewHeight(mFlColor, mIvArrowColor);
        getViewHeight(mFlChildCategory, mIvArrowChildCategory);
        getViewHeight(mFlG, mIvArrowG);
        getViewHeight(mFlSpec, mIvArrowSpec);
    }

    /**
     * Back to wrap content with no Fold tag, so initMoreSpec treats the row as never measured.
     */
    private void initFl(TagFlowLayout tagFlowLayout, ImageView imageView) {
        ViewGroup.LayoutParams params = tagFlowLayout.getLayoutParams();
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tagFlowLayout.setLayoutParams(params);
        imageView.setTag(null);
    }
    /**
     * A kept builder is simply shown again. A new one is limited to two tabs, city and area.
     */
    private void openRegionDialog() {
        if (mAddressSelectDialog != null) {
            mAddressSelectDialog.show();
        } else {
            mAddressSelectDialog = new AddressSelectDialog.Builder(this);
            mAddressSelectDialog.setmMaxTab(2);
            mAddressSelectDialog.setOnAddressListener(new AddressSelectDialog.OnAddressListener() {
                @Override
                public void onAddressClick(String name, String code, int level) {
                    mLevel = level;
                    mLevel++;
                    getRegion(String.valueOf(mLevel), code);
                }

                @Override
                public void onTabClick(String code, int level) {
                    mCode = code;
                    mLevel = level;
                    getRegion(String.valueOf(mLevel), code);
                }

                @Override
                public void onAddress(List<Address.Region> mTabList) {
                    FindPagerActivity.this.mTabList = mTabList;
                    String address = "";
                    for (int i = 0; i < FindPagerActivity.this.mTabList.size(); i++) {
                        address += " " + FindPagerActivity.this.mTabList.get(i).getName();
                    }
                    if (FindPagerActivity.this.mTabList.size() == 2) {
                        mTvSelectCity.setText(FindPagerActivity.this.mTabList.get(0).getName());
                        mTvSelectArea.setText(FindPagerActivity.this.mTabList.get(1).getName());

                        mGoodsSearchCategoryParams.setCity(FindPagerActivity.this.mTabList.get(0).getName());
                        mGoodsSearchCategoryParams.setArea(FindPagerActivity.this.mTabList.get(1).getName());
                    } else {
                        mTvSelectCity.setText(FindPagerActivity.this.mTabList.get(0).getName());

                        mGoodsSearchCategoryParams.setCity(FindPagerActivity.this.mTabList.get(0).getName());
                        mGoodsSearchCategoryParams.setArea("");
                    }
                    mGoodsSearchCategoryParams.setServeCode(FindPagerActivity.this.mTabList.get(
                            FindPagerActivity.this.mTabList.size() - 1).getCode());
                    categoryParam();
                }
            }).create().show();
            // Fills the new dialog: with no tabs or one tab it lists the cities. With two tabs it
            // restores them and lists the areas of the city whose code is the second-to-last
            // tab's.
            if (mTabList.size() == 0) {
                mLevel = 1;
                getRegion(String.valueOf(mLevel), mCode);
            } else if (mTabList.size() == 1) {
                mLevel = 1;
                getRegion(String.valueOf(mLevel), "");
            } else {
                mLevel = mTabList.size();
                mAddressSelectDialog.setLastRegion(mTabList.get(mTabList.size() - 1));
                mAddressSelectDialog.setTabList(mTabList);
                getRegion(String.valueOf(mLevel), mTabList.get(mTabList.size() - 2).getCode());
            }

        }

    }

    /**
     * Level 1 lists the cities from the city map. Level 2 lists the areas under the given city
     * code. Any other level sends an empty list. Items follow the maps' iteration order.
     */
    private void getRegion(String level, String code) {
        List<Address.Region> regions = new ArrayList<>();
        if (mLevel == 1) {
            Iterator<String> key = mServeAddress.getCity().keySet().iterator();
            while (key.hasNext()) {
                Address.Region region = new Address.Region();
                String k = key.next();
                region.setCode(k);
                region.setName(mServeAddress.getCity().get(k));
                regions.add(region);
            }
        } else if (mLevel == 2) {
            Map<String, String> area = mServeAddress.getArea().get(code);
            Iterator<String> key = area.keySet().iterator();
            while (key.hasNext()) {
                Address.Region region = new Address.Region();
                String k = key.next();
                region.setCode(k);
                region.setName(area.get(k));
                regions.add(region);
            }
        }

        mAddressSelectDialog.updateData(regions, mLevel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the requests before the lists are nulled keeps a late response from writing
        // into a null list.
        mSubscriptions.unsubscribe();
        mCategoryAdapter = null;
        mCategoryList = null;
        mBrandList = null;
        mColorList = null;
        mChildCategory = null;
        mGList = null;
        mSpecList = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Repeats the initData chain from the category list onward.
     */
    @Override
    protected void onLoadRetry() {
        showDialogLoading();
        mSubscriptions.add(api.categoryList(new Classify.CategoryListParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(categoryListResult()));
    }
}
