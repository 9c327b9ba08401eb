/*
 * A filter screen for browsing goods by category. It loads the category list, selects the first
 * category, and then fetches that category's options (brand, color, sub-category, weight values,
 * spec values and serve regions). It shows each option group as a single-choice tag flow. Every
 * tap, checkbox change or region pick updates mGoodsSearchCategoryParams and requests the options
 * again through categoryParam. The weight, thickness and width ranges are only checked and applied
 * when the confirm button is pressed. They are written into a JSON copy of the filter, which is
 * passed to the goods list route. Tag flows taller than SPEC_HEIGHT are clamped, and their fold
 * state is stored as a Fold tag on each group's arrow image.
 */
package com.synelio.app.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.address.model.Address;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.model.Home;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.adapter.custom.CategoryViewAdapter;
import com.synelio.app.ui.base.LazyFragment;
import com.synelio.app.ui.dialog.AddressSelectDialog;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.filtrate.enums.SearchTypeEnum;
import com.synelio.filtrate.model.Classify;
import com.synelio.filtrate.model.Fold;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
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
 * Fragment that holds the filter state. The views are bound in init, then initAdapter, initData
 * and initListener run through LazyFragment.
 */
public class FindPaperFragment extends LazyFragment {
    View mLlSearch;
    ImageView mIvSearchCamera;
    ImageView mIvNews;
    ConstraintLayout mClContent;
    Spinner mSpSpec;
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

    CategoryViewAdapter mCategoryAdapter;
    List<Classify.Category> mCategoryList = new ArrayList<>();

    List<Classify.Spec> mBrandList = new ArrayList<>();
    List<Classify.Spec> mColorList = new ArrayList<>();
    List<Classify.Spec> mChildCategory = new ArrayList<>();
    List<Integer> mGList = new ArrayList<>();
    List<String> mSpecList = new ArrayList<>();

    AddressSelectDialog.Builder mAddressSelectDialog;

    List<String> spinnerItems = new ArrayList<>();
    /**
     * True while the spinner shows its first item. It decides whether confirming validates the
     * weight fields or the thickness fields.
     */
    private boolean isSpinnerWeight = true;

    /**
     * States compared against Fold.getFoldState(). showMoreSpec toggles between FOLD_AN and
     * FOLD_FOLD. FOLD_DISPENSE is given to a flow whose first measured height fits within
     * SPEC_HEIGHT.
     */
    private String FOLD_AN = "1";
    private String FOLD_FOLD = "0";
    private String FOLD_DISPENSE = "-1";

    private Gloading.Holder mHolder;


    /**
     * 63dp converted to pixels. It is both the height above which a tag flow gets an arrow and the
     * clamped height of a folded flow. At density 3 this is 189px.
     */
    int SPEC_HEIGHT = GlobalUtils.dp2px(63);


    /**
     * Serve regions from the last options response. getRegion reads the city map and the per-city
     * area maps from it.
     */
    private Classify.Serve mServeAddress;
    // the requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * The live filter. Taps, checkboxes and region picks mutate it, and categoryParam sends it;
     * its range fields are always nulled there before sending.
     */
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
    /**
     * Filled per confirm press from a JSON copy of the live filter, so range values typed on
     * screen go only into the search that is launched.
     */
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();

    /**
     * Region tabs last confirmed in the address dialog. Size 1 means a city only; size 2 means a
     * city and an area.
     */
    private List<Address.Region> mTabList = new ArrayList<>();
    int mLevel = 1;
    String mCode = "";
    public MainActivity2 activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity2, because the network api and the loading dialog are both
        // reached through this field. Any other host fails this cast.
        activity = (MainActivity2) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects. onDestroy unregisters with
        // the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_find_paper;
    }

    @Override
    protected void init(View view) {
        StatusBarUtil.setPaddingSmart(getActivity(), view.findViewById(R.id.toolbar));
        mLlSearch = view.findViewById(R.id.ll_search);
        mIvSearchCamera = view.findViewById(R.id.iv_search_camera);
        mIvNews = view.findViewById(R.id.iv_news);
        mClContent = view.findViewById(R.id.cl_content);
        mSpSpec = view.findViewById(R.id.sp_spec);
        mRvCategory = view.findViewById(R.id.rv_category);
        mFlBrand = view.findViewById(R.id.fl_brand);
        mFlColor = view.findViewById(R.id.fl_color);
        mFlChildCategory = view.findViewById(R.id.fl_child_category);
        mFlG = view.findViewById(R.id.fl_g);
        mFlSpec = view.findViewById(R.id.fl_spec);
        // Each option group allows one selected tag, matching the single id or value that each
        // group stores in the filter.
        mFlBrand.setMaxSelectCount(1);
        mFlColor.setMaxSelectCount(1);
        mFlChildCategory.setMaxSelectCount(1);
        mFlG.setMaxSelectCount(1);
        mFlSpec.setMaxSelectCount(1);
        mIvArrowBrand = view.findViewById(R.id.iv_arrow_brand);
        mIvArrowColor = view.findViewById(R.id.iv_arrow_color);
        mIvArrowChildCategory = view.findViewById(R.id.iv_arrow_child_category);
        mIvArrowG = view.findViewById(R.id.iv_arrow_kezhon);
        mIvArrowSpec = view.findViewById(R.id.iv_arrow_spec);

        mLlWeight = view.findViewById(R.id.ll_weight);
        mLlThick = view.findViewById(R.id.ll_thick);
        mEtMinWeight = view.findViewById(R.id.et_min_weight);
        mEtMaxWeight = view.findViewById(R.id.et_max_weight);
        mEtMinThick = view.findViewById(R.id.et_min_thick);
        mEtMaxThick = view.findViewById(R.id.et_max_thick);
        mEtMinWidth = view.findViewById(R.id.et_min_width);
        mEtMaxWidth = view.findViewById(R.id.et_max_width);

        mTvSelectCity = view.findViewById(R.id.tv_select_city);
        mTvSelectArea = view.findViewById(R.id.tv_select_area);

        mCbFreeSimple = view.findViewById(R.id.cb_free_simple);
        mCbSelfSupport = view.findViewById(R.id.cb_self_support);
        mCbCutSupport = view.findViewById(R.id.cb_cut_support);

        mTvReset = view.findViewById(R.id.tv_reset);
        mTvSure = view.findViewById(R.id.tv_sure);

        // Wraps the content area so the request observers can switch it between loaded and failed
        // states. The retry view re-runs the category list request.
        mHolder = Gloading.getDefault().wrap(mClContent).withRetry(new Runnable() {
            @Override
            public void run() {
                onLoadRetry();
            }
        });

    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        // The spinner listener compares the selected text with the first string, so a change to
        // these labels must be made in both places.
        spinnerItems.add("克重(g)");
        spinnerItems.add("厚度(mm)");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item_find, spinnerItems);
        mSpSpec.setAdapter(adapter);

        mCategoryAdapter = new CategoryViewAdapter(mCategoryList);

        // Picking another category clears the inputs and region text, then replaces the whole
        // filter with one that holds only the new category id. This drops any brand, color,
        // weight, spec, region and flag choices before the options are fetched again.
        mCategoryAdapter.setOnClickListenr(new CategoryViewAdapter.OnClickListenr() {
            @Override
            public void onSelect(Classify.Category category) {
                reset2();
                mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
                mGoodsSearchCategoryParams.setCategoryId(category.getId());
                categoryParam();
            }
        });

        mRvCategory.setAdapter(mCategoryAdapter);

    }

    @Override
    public void initData() {
        super.initData();
        // First load of the categories, requested on an IO thread with results delivered on the
        // main thread. The subscription is kept so onDestroy can cancel it.
        mSubscriptions.add(activity.api.categoryList(new Classify.CategoryListParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(categoryListResult()));
    }

    public Observer<? super BaseResult<List<Classify.Category>>> categoryListResult() {
        return new Observer<BaseResult<List<Classify.Category>>>() {
            @Override
            public void onCompleted() {
                activity.hideDialogLoading();
                mHolder.showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                activity.hideDialogLoading();
                NetworkError.error(e);
                mHolder.showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<List<Classify.Category>> data) {
                // On success the list is replaced in place, because the adapter was built on this
                // same list object. The first category is marked selected, and its id seeds the
                // filter before its options are requested.
                if (data.isSuccess()) {
                    mCategoryList.clear();
                    mCategoryList.addAll(data.getData());
                    mCategoryList.get(0).setSelect(true);
                    mGoodsSearchCategoryParams.setCategoryId(mCategoryList.get(0).getId());
                    mCategoryAdapter.notifyDataSetChanged();
                    categoryParam();
                }
            }
        };
    }

    /**
     * Clears the six range fields so that typed ranges never travel with the options request, only
     * with the confirm copy. Shop type is re-read from Application on every call.
     */
    public void categoryParam() {
        mGoodsSearchCategoryParams.setMaxLarghezza(null);
        mGoodsSearchCategoryParams.setMinLarghezza(null);
        mGoodsSearchCategoryParams.setMaxThickness(null);
        mGoodsSearchCategoryParams.setMinThickness(null);
        mGoodsSearchCategoryParams.setMaxWeight(null);
        mGoodsSearchCategoryParams.setMinWeight(null);
        mGoodsSearchCategoryParams.setShopType(Application.getShopType());
        activity.showDialogLoading();
        mSubscriptions.add(activity.api.categoryParams(mGoodsSearchCategoryParams).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(categoryParamsResult()));
    }

    public Observer<? super BaseResult<Classify.CategoryParamsData>> categoryParamsResult() {
        return new Observer<BaseResult<Classify.CategoryParamsData>>() {
            @Override
            public void onCompleted() {
                activity.hideDialogLoading();
                mHolder.showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                activity.hideDialogLoading();
                NetworkError.error(e);
                mHolder.showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<Classify.CategoryParamsData> data) {
                if (data.isSuccess()) {
                    // Each option list is cleared and refilled in place. initSpec then rebuilds
                    // the tag adapters and restores the selections, and initSpecUi re-measures
                    // every flow so that the fold arrows match the new tag count.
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

        // The search bar opens the search screen with no keyword, in goods search mode.
        mLlSearch.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/activity/SearchActivity")
                    .withString("keyword", null)
                    .withInt("searchType", SearchTypeEnum.getCodeByEnum("GOODS_SEARCH"))
                    .navigation();
        });

        mIvSearchCamera.setOnClickListener(v -> {
            //拍照搜索
            ARouter.getInstance().build("/imageSearch/activity/takePicture/TakePictureActivity")
                    .navigation();
        });

        mIvNews.setOnClickListener(v -> ARouter.getInstance().build("/activity/news/NewsActivity").navigation());

        // Each arrow toggles the fold state of its own flow. The arrow is the view that carries
        // that flow's Fold tag.
        mIvArrowBrand.setOnClickListener(v -> showMoreSpec(mFlBrand, mIvArrowBrand));
        mIvArrowColor.setOnClickListener(v -> showMoreSpec(mFlColor, mIvArrowColor));
        mIvArrowChildCategory.setOnClickListener(v -> showMoreSpec(mFlChildCategory, mIvArrowChildCategory));
        mIvArrowG.setOnClickListener(v -> showMoreSpec(mFlG, mIvArrowG));
        mIvArrowSpec.setOnClickListener(v -> showMoreSpec(mFlSpec, mIvArrowSpec));

        // The city and area labels open the same two-level dialog.
        mTvSelectCity.setOnClickListener(v -> showAddressDialog());

        mTvSelectArea.setOnClickListener(v -> showAddressDialog());

        mTvReset.setOnClickListener(v -> reset());

        mTvSure.setOnClickListener(v -> {
            mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();
            // A copy of the filter, so the range values that getInputWeight, getInputThick and
            // getInputWidth write, and the picked weight or spec that a typed range drops, go with
            // this search alone and the filter stays as the screen shows it. The new instance made
            // on the line above is discarded.
            mGoodsSearchCategoryParams2 = JSON.parseObject(JSON.toJSONString(mGoodsSearchCategoryParams), Classify.GoodsSearchCategoryParams.class);
            // The ternary picks the range that the spinner currently shows. Because of the
            // nesting, width is validated only after that range passes, and the route opens only
            // when both validations return true.
            if ((isSpinnerWeight ? getInputWeight() : getInputThick())) {
                if (getInputWidth()) {
                    ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                            .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams2))
                            .withBoolean("isConditionSearch", true)
                            .navigation();
                }
            }
        });

        // Each checkbox sets its flag to 1 or 0 on the live filter and immediately refetches the
        // options under the new flag.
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

        mSpSpec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching modes empties the hidden range's fields and nulls its values in the
                // filter. The confirm handler then only ever sends the range that is visible.
                if ("克重(g)".equals(spinnerItems.get(position))) {
                    mLlWeight.setVisibility(View.VISIBLE);
                    mLlThick.setVisibility(View.GONE);
                    mEtMinThick.setText("");
                    mEtMaxThick.setText("");
                    mGoodsSearchCategoryParams.setMaxThickness(null);
                    mGoodsSearchCategoryParams.setMinThickness(null);
                    isSpinnerWeight = true;
                } else {
                    mLlWeight.setVisibility(View.GONE);
                    mLlThick.setVisibility(View.VISIBLE);
                    mEtMinWeight.setText("");
                    mEtMaxWeight.setText("");
                    mGoodsSearchCategoryParams.setMaxWeight(null);
                    mGoodsSearchCategoryParams.setMinWeight(null);
                    isSpinnerWeight = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Full reset, used by the reset button and the pager event. It restores every flow to wrap
     * content and clears its Fold tag, so the next measurement decides the fold state anew. It
     * also clears typed ranges, region text, option ids and flags, then refetches the options.
     */
    private void reset() {
        initFl(mFlBrand, mIvArrowBrand);
        initFl(mFlColor, mIvArrowColor);
        initFl(mFlChildCategory, mIvArrowChildCategory);
        initFl(mFlG, mIvArrowG);
        initFl(mFlSpec, mIvArrowSpec);

        // Redraws the tags from their current adapters.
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

        // Clearing the tabs together with dropping the dialog at the end makes the next open build
        // a fresh dialog that starts at the city level.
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

        // Unchecking a box that was checked fires its listener, which itself calls categoryParam.
        // A reset can therefore send more than one options request.
        mCbFreeSimple.setChecked(false);
        mCbSelfSupport.setChecked(false);
        mCbCutSupport.setChecked(false);
        mGoodsSearchCategoryParams.setOneSelf(0);
        mGoodsSearchCategoryParams.setSample(0);
        mGoodsSearchCategoryParams.setPart(0);

        categoryParam();
        mAddressSelectDialog = null;
    }

    /**
     * Lighter reset for a category switch. It redraws the flows and clears the weight, width and
     * region inputs, but leaves the Fold tags and the flow heights in place. The filter object
     * itself is replaced by the caller.
     */
    private void reset2() {
        mFlBrand.onChanged();
        mFlColor.onChanged();
        mFlChildCategory.onChanged();
        mFlG.onChanged();
        mFlSpec.onChanged();

        mEtMinWeight.setText("");
        mEtMaxWeight.setText("");
        mEtMinWidth.setText("");
        mEtMaxWidth.setText("");

        mTabList.clear();
        mTvSelectCity.setText("请选择服务城市");
        mTvSelectArea.setText("请选择服务区域");

        mAddressSelectDialog = null;
    }

    /**
     * Shows a toast instead of the dialog when the last options response offered no serve city.
     */
    private void showAddressDialog() {
        if (mServeAddress.getCity().size() == 0) {
            ToastUtils.show("没有可选城市");
        } else {
            openRegionDialog();
        }
    }

    /**
     * Expects a Fold tag already set by initMoreSpec. Any state other than FOLD_AN becomes
     * FOLD_AN, so a folded flow expands and an expanded one folds back to SPEC_HEIGHT.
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
     * 获取规格高度
     *
     * @param tagFlowLayout
     * @param imageView
     */
    private void initMoreSpec(TagFlowLayout tagFlowLayout, ImageView imageView) {
        // Runs after a pre-draw with the flow at wrap content, so the measured height is the full
        // height of all tags. On the first run the fold state is chosen from that height. Later
        // runs keep the state the user chose and only update the height.
        int height = tagFlowLayout.getMeasuredHeight();
        Fold isFold = (Fold) imageView.getTag();
        if (isFold == null) {
            isFold = new Fold();
            isFold.setHeight(height);
            // Example: with SPEC_HEIGHT at 189px, a 250px flow starts folded and shows its arrow,
            // while a 120px flow gets FOLD_DISPENSE.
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
     * Applies the stored Fold to the layout height and the arrow. The arrow is hidden first and
     * shown again only when the full height exceeds SPEC_HEIGHT.
     */
    private void isFold(TagFlowLayout tagFlowLayout, ImageView imageView) {
        ViewGroup.LayoutParams params = tagFlowLayout.getLayoutParams();
        imageView.setVisibility(View.GONE);
        // Centres the pivot so the rotations below spin the arrow in place.
        imageView.setPivotX(imageView.getWidth() / 2);
        imageView.setPivotY(imageView.getHeight() / 2);
        Fold isFold = (Fold) imageView.getTag();
        // Short flows always wrap content, whatever their stored state.
        if (isFold.getHeight() <= SPEC_HEIGHT) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            //判断是否展开
            if (FOLD_AN.equals(isFold.getFoldState())) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(90);
            } else {
                // Folded flows are clipped to SPEC_HEIGHT, with the arrow at 0 degrees. Expanded
                // ones wrap content, with the arrow turned 90 degrees.
                params.height = SPEC_HEIGHT;
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(0);
            }
        }
        tagFlowLayout.setLayoutParams(params);
    }

    /**
     * 获取view高度
     *
     * @param tagFlowLayout
     */
    private void getViewHeight(TagFlowLayout tagFlowLayout, ImageView imageView) {
        // Forces wrap content so that the next measure reports the full height, even if the flow
        // was clamped before.
        ViewGroup.LayoutParams params = tagFlowLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tagFlowLayout.setLayoutParams(params);
        tagFlowLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so it measures once for each call. Returning true
                // lets that frame draw.
                tagFlowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                initMoreSpec(tagFlowLayout, imageView);
                return true;
            }
        });
    }

    /**
     * Builds one tag adapter per option group over the shared lists. In each group, a tap toggles
     * that option's id in the live filter and refetches the options. Each group's loop then
     * preselects the tag whose id equals the filter's current value. Example: brands with ids 5
     * and 7 and a filter brand id of 7 preselect index 1.
     */
    private void initSpec() {
        mFlBrand.setAdapter(new TagAdapter<Classify.Spec>(mBrandList) {
            @Override
            public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv, mFlBrand, false);
                tv.setText(spec.getLabel());
                return tv;
            }
        });
        mFlBrand.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping the already chosen brand clears it instead of choosing it again.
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
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv, mFlColor, false);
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
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv, mFlChildCategory, false);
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

        // Weight options are integers, but the filter stores weight as a string. Both the toggle
        // and the preselection compare String.valueOf of the option: 80 becomes "80".
        mFlG.setAdapter(new TagAdapter<Integer>(mGList) {
            @Override
            public View getView(FlowLayout parent, int position, Integer spec) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv, mFlG, false);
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

        mFlSpec.setAdapter(new TagAdapter<String>(mSpecList) {
            @Override
            public View getView(FlowLayout parent, int position, String spec) {
                TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv, mFlSpec, false);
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
     * Checks the weight range and copies it to the search copy. When either field has text, both
     * bounds are written as read, and any weight tag picked from the flow is dropped, so the typed
     * range takes its place.
     */
    private boolean getInputWeight() {
        String minWeight = TextUtils.getText(mEtMinWeight);
        String maxWeight = TextUtils.getText(mEtMaxWeight);
        if (TextUtils.isNotEmpty(minWeight) || TextUtils.isNotEmpty(maxWeight)) {
            // compare only when both bounds were entered
            if (TextUtils.isNotEmpty(minWeight) && TextUtils.isNotEmpty(maxWeight)) {
                // Parsed as whole numbers. Example: min 120 and max 80 fail, and so do min 100 and
                // max 100, because equal bounds are rejected as well.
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
     * Same flow as weight, but the values are compared and scaled as decimals, and a weight tag is
     * not touched.
     */
    private boolean getInputThick() {
        String minThick = TextUtils.getText(mEtMinThick);
        String maxThick = TextUtils.getText(mEtMaxThick);

        if (TextUtils.isNotEmpty(minThick) || TextUtils.isNotEmpty(maxThick)) {
            // compare only when both bounds were entered
            if (TextUtils.isNotEmpty(minThick) && TextUtils.isNotEmpty(maxThick)) {
                // millimetres with decimals, so compared as decimals
                if (new BigDecimal(minThick).compareTo(new BigDecimal(maxThick)) >= 0) {
                    ToastUtils.show("输入的最低厚度不能大于等于最高厚度");
                    return false;
                }
            }
            // thickness is sent in thousandths of a millimetre
            if (TextUtils.isNotEmpty(minThick)) {
                // Example: "1.25" is multiplied by 1000 and becomes "1250.00", and "0.5" becomes
                // "500.0". BigDecimal keeps the scale of the input.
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
     * Checks the width range in whole numbers, like weight. When either bound is given, it
     * replaces any spec tag picked from the flow.
     */
    private boolean getInputWidth() {
        String minLarghezza = TextUtils.getText(mEtMinWidth);
        String maxLarghezza = TextUtils.getText(mEtMaxWidth);

        if (TextUtils.isNotEmpty(minLarghezza) || TextUtils.isNotEmpty(maxLarghezza)) {
            // compare only when both bounds were entered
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
     * Measures each flow after its new tags are laid out. See getViewHeight.
     */
    private void initSpecUi() {
        getViewHeight(mFlBrand, mIvArrowBrand);
        getViewHeight(mFlColor, mIvArrowColor);
        getViewHeight(mFlChildCategory, mIvArrowChildCategory);
        getViewHeight(mFlG, mIvArrowG);
        getViewHeight(mFlSpec, mIvArrowSpec);
    }

    /**
     * Returns a flow to wrap content and removes its Fold tag, so the next initMoreSpec treats it
     * as unseen.
     */
    private void initFl(TagFlowLayout tagFlowLayout, ImageView imageView) {
        ViewGroup.LayoutParams params = tagFlowLayout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        tagFlowLayout.setLayoutParams(params);
        imageView.setTag(null);
    }

    /**
     * Reuses a built dialog as it is. Otherwise it builds one limited to two tabs (city, then
     * area), wires its callbacks, and loads the level that matches the tabs already confirmed.
     */
    private void openRegionDialog() {
        if (mAddressSelectDialog != null) {
            mAddressSelectDialog.show();
        } else {
            mAddressSelectDialog = new AddressSelectDialog.Builder(getActivity());
            mAddressSelectDialog.setmMaxTab(2);
            mAddressSelectDialog.setOnAddressListener(new AddressSelectDialog.OnAddressListener() {
                @Override
                public void onAddressClick(String name, String code, int level) {
                    // A click on a region at one level loads the next level under that region's
                    // code. Example: a city clicked at level 1 sets mLevel to 2 and lists that
                    // city's areas.
                    mLevel = level;
                    mLevel++;
                    getRegion(String.valueOf(mLevel), code);
                }

                @Override
                public void onTabClick(String code, int level) {
                    // A tab click reloads that tab's own level under the code given.
                    mCode = code;
                    mLevel = level;
                    getRegion(String.valueOf(mLevel), code);
                }

                @Override
                public void onAddress(List<Address.Region> regions) {
                    // With two tabs, the city and the area are shown and stored. With one, only
                    // the city is, and the area is set to an empty string. The serve code is
                    // always the last tab's code: the area's code when there are two tabs, the
                    // city's code when there is one.
                    mTabList = regions;
                    String name = "";
                    for (int i = 0; i < mTabList.size(); i++) {
                        name = name + " " + mTabList.get(i).getName();
                    }

                    if (mTabList.size() == 2) {
                        mTvSelectCity.setText(mTabList.get(0).getName());
                        mTvSelectArea.setText(mTabList.get(1).getName());
                        mGoodsSearchCategoryParams.setCity(mTabList.get(0).getName());
                        mGoodsSearchCategoryParams.setArea(mTabList.get(1).getName());
                    } else {
                        mTvSelectCity.setText(mTabList.get(0).getName());
                        mGoodsSearchCategoryParams.setCity(mTabList.get(0).getName());
                        mGoodsSearchCategoryParams.setArea("");
                    }
                    mGoodsSearchCategoryParams.setServeCode(mTabList.get(mTabList.size() - 1).getCode());

                    categoryParam();
                }
            }).create().show();

            // Chooses the starting level for a new dialog. No tabs or one tab starts at the city
            // list. Two tabs restore both tabs and load the areas under the city at index 0, which
            // is size minus 2.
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
     * Branches on the field mLevel, not on the level argument. Level 1 lists every city in the
     * serve city map as code and name; level 2 lists the area map stored under the given city
     * code. Any other level hands the dialog an empty list.
     */
    private void getRegion(String level, String code) {
        List<Address.Region> regions = new ArrayList<>();
        if (mLevel == 1) {
            for (String key : mServeAddress.getCity().keySet()) {
                Address.Region region = new Address.Region();
                region.setCode(key);
                region.setName(mServeAddress.getCity().get(key));
                regions.add(region);
            }
        } else if (mLevel == 2) {
            Map<String, String> area = mServeAddress.getArea().get(code);
            for (String key : area.keySet()) {
                Address.Region region = new Address.Region();
                region.setCode(key);
                region.setName(area.get(key));
                regions.add(region);
            }
        }
        // The dialog receives the list with the level it belongs to.
        mAddressSelectDialog.updateData(regions, mLevel);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request still in flight, so that no observer touches views or cleared
        // lists after destruction.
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
     * Delivered on the main thread. It clears every filter and reloads from the category list, so
     * the first category is selected again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindPaperPagerEvent(Home.FindPaperPagerEvent onFindPaperPagerEvent) {
        reset();
        onLoadRetry();
    }

    /**
     * Same request as initData, but it shows the loading dialog first. It is used by the retry
     * view and by the pager event.
     */
    protected void onLoadRetry() {
        activity.showDialogLoading();
        mSubscriptions.add(activity.api.categoryList(new Classify.CategoryListParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(categoryListResult()));
    }
}
