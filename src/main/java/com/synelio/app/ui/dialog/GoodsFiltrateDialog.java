/*
 * A right-anchored goods filter panel whose Builder keeps one search-parameter object, edits it in
 * place from tag taps, checkboxes and a two-level city/area picker, and resends it after each
 * change to the hosting activity's api to get fresh filter options. Each successful response
 * refills six option lists, rebuilds the tag adapters, restores their selection from the
 * parameters, and then folds tall sections once they have been measured. The Sure button checks
 * the typed weight and width ranges and hands the parameter object to the listener. The Context
 * must be a GoodsListActivity, because loading indicators and the api are reached through a cast.
 * create() must run before setGoodsSearchCategoryParams or any refresh, because those write into
 * the inflated views.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.model.Classify;
import com.synelio.app.model.Result2;
import com.synelio.app.ui.activity.goods.GoodsListActivity;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.model.Address;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The dialog itself only handles window placement. Views, state and callbacks all live in the
 * nested Builder, which the caller keeps so it can show the same dialog again.
 */
public class GoodsFiltrateDialog extends Dialog {
    public GoodsFiltrateDialog(@NonNull Context context) {
        super(context);
    }

    public GoodsFiltrateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GoodsFiltrateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Window attributes are applied after super.show() so that they override the defaults set
     * during showing. A height of -1 is MATCH_PARENT, and the width is the screen width minus one
     * dp as converted by GlobalUtils, with the window pinned to the right edge.
     */
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.RIGHT;
        layoutParams.width = GlobalUtils.getScreenWidth() - GlobalUtils.dp2px(1);
        layoutParams.height = -1;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Holds every view reference, the option lists backing the tag adapters, and the single
     * parameter object shared by all listeners.
     */
    public static class Builder {
        private Context context;
        ImageView iv_back;
        TextView tv_title;
        View view_kx;
        TagFlowLayout mFlCategory;
        TagFlowLayout mFlBrand;
        TagFlowLayout mFlColor;
        TagFlowLayout mFlChildCategory;
        TagFlowLayout mFlG;
        TagFlowLayout mFlSpec;
        ImageView mIvArrowCategory;
        ImageView mIvArrowBrand;
        ImageView mIvArrowColor;
        ImageView mIvArrowChildCategory;
        ImageView mIvArrowG;
        ImageView mIvArrowSpec;
        EditText mEtMinWeight;
        EditText mEtMaxWeight;
        EditText mEtMinWidth;
        EditText mEtMaxWidth;
        TextView mTvSelectCity;
        TextView mTvSelectArea;
        CheckBox mCbFreeSimple;
        CheckBox mCbSelfSupport;
        CheckBox mCbCutSupport;
        TextView mTvReset;
        TextView mTvSure;
        AddressSelectDialog.Builder mAddressSelectDialog;

        /**
         * These list instances are handed to the adapters in initSpec. Responses therefore refill
         * them with clear and addAll rather than replacing them, which keeps list and adapter in
         * step.
         */
        List<Classify.Spec> mCategoryList = new ArrayList<>();
        List<Classify.Spec> mBrandSpecList = new ArrayList<>();
        List<Classify.Spec> mColorList = new ArrayList<>();
        List<Classify.Spec> mChildCategory = new ArrayList<>();
        List<Integer> mGList = new ArrayList<>();
        List<String> mSpecList = new ArrayList<>();
        // Fold states kept in the arrow image's tag: expanded, folded, no arrow needed
        private String FOLD_AN = "1";
        private String FOLD_FOLD = "0";
        private String FOLD_DISPENSE = "-1";
        /**
         * Height in pixels of a folded section. A section whose measured height is at or below it
         * gets no arrow.
         */
        int SPEC_HEIGHT = GlobalUtils.dp2px(63);
        private OnClickListener listener;
        public GoodsFiltrateDialog dialog;
        /**
         * The live filter state. Tag taps, checkboxes and address picks mutate it, categoryParam
         * sends it on each change, and Sure passes this same object to the listener.
         */
        private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
        private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();
        /**
         * City map plus per-city area maps from the latest successful response. It stays null
         * until the first response arrives, and showAddressDialog checks for that.
         */
        private Classify.Serve mServeAddress;
        /**
         * Regions chosen in the picker, city first and then area. openRegionDialog uses it to
         * decide which level to load when the picker is built.
         */
        private List<Address.Region> mTabList = new ArrayList<>();
        /**
         * Picker level read by getRegion: 1 lists cities and 2 lists the areas of one city.
         */
        int mLevel = 1;
        String mCode = "";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns null until create() has run.
         */
        public GoodsFiltrateDialog getDialog() {
            return dialog;
        }

        /**
         * initView has to run before initListener, because initListener dereferences the view
         * fields it fills in. The transparent background lets the layout's own margins and the
         * tap-to-close strip show through.
         */
        public GoodsFiltrateDialog create() {
            dialog = new GoodsFiltrateDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_goods_filtrate, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            initView(view);
            initListener();
            return dialog;
        }

        public Classify.GoodsSearchCategoryParams getGoodsSearchCategoryParams() {
            return mGoodsSearchCategoryParams;
        }

        /**
         * Replaces the shared object and sends a request at once. Any range values it carries are
         * moved into the edit texts by categoryParam.
         */
        public void setGoodsSearchCategoryParams(Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams) {
            this.mGoodsSearchCategoryParams = mGoodsSearchCategoryParams;
            categoryParam();
        }

        private void initListener() {
            // Each arrow toggles only its own section between folded and expanded.
            mIvArrowCategory.setOnClickListener(v -> {
                showMoreSpec(mFlCategory, mIvArrowCategory);
            });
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

            // The city and area labels both open the same two-level picker.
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
                // After these two lines both fields refer to the one shared object, so
                // getInputWeight and getInputWidth edit that same object whichever field they
                // write through.
                mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();
                mGoodsSearchCategoryParams2 = mGoodsSearchCategoryParams;
                // The && short-circuits, so width is not checked once weight fails. The listener
                // must have been set through setListener, and the dialog closes only when both
                // checks pass.
                if (getInputWeight() && getInputWidth()) {
                    listener.onClick(mGoodsSearchCategoryParams2);
                    dismiss();
                }

            });
            // Each checkbox stores 1 when checked and 0 when unchecked, then refetches the
            // options. CompoundButton fires these listeners on programmatic setChecked too, but
            // only when the state actually changes.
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
        }

        /**
         * Shows the activity's loading indicator, then moves any stored weight or width bounds
         * into their edit texts and nulls them on the object. The options query therefore goes out
         * without ranges. For example, a maxWeight of "300" ends up as the edit text's content,
         * with the field set to null. The bounds return to the object only on Sure, through
         * getInputWeight and getInputWidth.
         */
        public void categoryParam() {
            ((GoodsListActivity) context).showDialogLoading();
            if (TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMaxLarghezza())) {
                mEtMaxWidth.setText(mGoodsSearchCategoryParams.getMaxLarghezza());
                mGoodsSearchCategoryParams.setMaxLarghezza(null);

            }
            if (TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMinLarghezza())) {
                mEtMinWidth.setText(mGoodsSearchCategoryParams.getMinLarghezza());
                mGoodsSearchCategoryParams.setMinLarghezza(null);

            }
            if (TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMaxWeight())) {
                mEtMaxWeight.setText(mGoodsSearchCategoryParams.getMaxWeight());
                mGoodsSearchCategoryParams.setMaxWeight(null);

            }
            if (TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMinWeight())) {
                mEtMinWeight.setText(mGoodsSearchCategoryParams.getMinWeight());
                mGoodsSearchCategoryParams.setMinWeight(null);

            }



            ((GoodsListActivity) context).api.goodsSearchParams(mGoodsSearchCategoryParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(categoryParamsResult());
        }

        /**
         * Completion and error both just hide the loading indicator. An unsuccessful result leaves
         * every list and view as it was.
         */
        public Observer<? super Result2<Classify.CategoryParamsData>> categoryParamsResult() {

            return new Observer<Result2<Classify.CategoryParamsData>>() {
                @Override
                public void onCompleted() {
                    ((GoodsListActivity) context).hideDialogLoading();
                }

                @Override
                public void onError(Throwable e) {
                    ((GoodsListActivity) context).hideDialogLoading();
                }

                @Override
                public void onNext(Result2<Classify.CategoryParamsData> data) {
                    if (data.isSuccess()) {
                        // Each list is cleared before refilling, so options the server no longer
                        // returns disappear.
                        mCategoryList.clear();
                        mCategoryList.addAll(data.getData().getCategoryGroup());

                        mBrandSpecList.clear();
                        mBrandSpecList.addAll(data.getData().getBrand());

                        mColorList.clear();
                        mColorList.addAll(data.getData().getColor());

                        mChildCategory.clear();
                        mChildCategory.addAll(data.getData().getCategoryItemGroup());

                        mGList.clear();
                        mGList.addAll(data.getData().getWeight());

                        mSpecList.clear();
                        mSpecList.addAll(data.getData().getSpec());

                        mServeAddress = data.getData().getServe();
                        // The order matters here. Checkboxes and area labels come from the
                        // parameters, then the adapters are rebuilt from the new lists, and fold
                        // measurement is queued last so that it sees the new tags.
                        initCheckBox();
                        initServiceArea();
                        initSpec();
                        initSpecUi();
                    }
                }
            };
        }

        /**
         * Only checks boxes. Unchecking is left to user taps and reset. A box that changes here
         * fires its listener, which sends one more request.
         */
        private void initCheckBox() {
            if (mGoodsSearchCategoryParams.getOneSelf() == 1) {
                mCbSelfSupport.setChecked(true);
            }
            if (mGoodsSearchCategoryParams.getSample() == 1) {
                mCbFreeSimple.setChecked(true);

            }
            if (mGoodsSearchCategoryParams.getPart() == 1) {
                mCbCutSupport.setChecked(true);
            }
        }

        /**
         * Uses the platform TextUtils, which treats null as empty. City and area labels are filled
         * only when a serve code has been chosen.
         */
        private void initServiceArea() {
            if (!android.text.TextUtils.isEmpty(mGoodsSearchCategoryParams.getServeCode())) {
                mTvSelectCity.setText(mGoodsSearchCategoryParams.getCity());
                mTvSelectArea.setText(mGoodsSearchCategoryParams.getArea());
            }
        }

        /**
         * Every section follows one pattern: a fresh adapter over its list, a tap handler that
         * toggles that section's field, and a loop that marks the tag whose value matches the
         * current field. Because each tap refetches and the response rebuilds the adapters, the
         * highlighted tag always comes from the parameters, not from the tag's own checked state.
         */
        private void initSpec() {
            mFlCategory.setAdapter(new TagAdapter<Classify.Spec>(mCategoryList) {
                @Override
                public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv,
                            mFlCategory, false);
                    tv.setText(spec.getLabel());
                    return tv;
                }
            });
            mFlCategory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tapping the already chosen tag clears the field, and any other tag replaces
                    // it. For example, with categoryId "7", tapping the tag whose id is "7" sets
                    // it to null.
                    if (mCategoryList.get(position).getId().equals(mGoodsSearchCategoryParams.getCategoryId())) {
                        mGoodsSearchCategoryParams.setCategoryId(null);
                    } else {
                        mGoodsSearchCategoryParams.setCategoryId(mCategoryList.get(position).getId());
                    }

                    categoryParam();
                    // Returning true marks the tap as handled.
                    return true;
                }
            });

            // Stops at the first match. With the select count limited to one, a single index is
            // all the adapter can show anyway.
            for (int i = 0; i < mCategoryList.size(); i++) {
                if (mCategoryList.get(i).getId().equals(mGoodsSearchCategoryParams.getCategoryId())) {
                    mFlCategory.getAdapter().setSelectedList(i);
                    break;
                }
            }

            mFlBrand.setAdapter(new TagAdapter<Classify.Spec>(mBrandSpecList) {
                @Override
                public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv,
                            mFlBrand, false);
                    tv.setText(spec.getLabel());
                    return tv;
                }
            });
            mFlBrand.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (mBrandSpecList.get(position).getId().equals(mGoodsSearchCategoryParams.getBrandId())) {
                        mGoodsSearchCategoryParams.setBrandId(null);
                    } else {
                        mGoodsSearchCategoryParams.setBrandId(mBrandSpecList.get(position).getId());
                    }

                    categoryParam();
                    return true;
                }
            });

            for (int i = 0; i < mBrandSpecList.size(); i++) {
                if (mBrandSpecList.get(i).getId().equals(mGoodsSearchCategoryParams.getBrandId())) {
                    mFlBrand.getAdapter().setSelectedList(i);
                    break;
                }
            }

            mFlColor.setAdapter(new TagAdapter<Classify.Spec>(mColorList) {
                @Override
                public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv,
                            mFlColor, false);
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
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv,
                            mFlChildCategory, false);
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


            // Weight options are Integers shown as text and compared as strings, so option 200
            // matches a stored weight of "200".
            mFlG.setAdapter(new TagAdapter<Integer>(mGList) {
                @Override
                public View getView(FlowLayout parent, int position, Integer weight) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv,
                            mFlG, false);
                    tv.setText("" + weight);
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

            // Spec options are plain strings used directly as the stored value.
            mFlSpec.setAdapter(new TagAdapter<String>(mSpecList) {
                @Override
                public View getView(FlowLayout parent, int position, String spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_spec_tv,
                            mFlSpec, false);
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
         * Opening the picker needs serve data with at least one city. Otherwise it shows a toast
         * saying no city is available.
         */
        private void showAddressDialog() {
            if (mServeAddress == null || mServeAddress.getCity().size() == 0) {
                ToastUtils.show("没有可选城市");
            } else {
                openRegionDialog();
            }
        }

        /**
         * The first call builds a picker limited to two tabs and loads its first level. Later
         * calls just show the existing builder with whatever it last displayed. reset nulls the
         * builder so the next open starts from scratch.
         */
        private void openRegionDialog() {
            if (mAddressSelectDialog != null) {
                mAddressSelectDialog.show();
            } else {
                mAddressSelectDialog = new AddressSelectDialog.Builder(context);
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
                    public void onAddress(List<Address.Region> regions) {
                        mTabList = regions;
                        String address = "";
                        for (int i = 0; i < mTabList.size(); i++) {
                            address = address + " " + mTabList.get(i).getName();
                        }
                        // Two regions mean a city plus an area. Otherwise only the city is stored
                        // and the area becomes an empty string.
                        if (mTabList.size() == 2) {
                            mGoodsSearchCategoryParams.setCity(mTabList.get(0).getName());
                            mGoodsSearchCategoryParams.setArea(mTabList.get(1).getName());

                        } else {
                            mGoodsSearchCategoryParams.setCity(mTabList.get(0).getName());
                            mGoodsSearchCategoryParams.setArea("");
                        }

                        // The serve code is the code of the deepest choice: the area code when an
                        // area was picked, and the city code when only a city was.
                        mGoodsSearchCategoryParams.setServeCode(mTabList.get(mTabList.size() - 1).getCode());
                        categoryParam();
                    }
                })
                        .create()
                        .show();
                // Seeds the new picker. Zero or one chosen region starts at the city list. Two or
                // more restore the tabs and load the areas of the second-last region. For tabs
                // [city C, area A], mLevel becomes 2 and C's areas are listed.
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
         * Chooses the branch from the mLevel field. Level 1 builds one region per city entry, with
         * the map key as its code and the value as its name. Level 2 does the same for the area
         * map stored under code. Any other level sends an empty list.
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
            mAddressSelectDialog.updateData(regions, mLevel);

        }

        /**
         * Sections go back to wrap-content with a blank arrow tag, so the next measurement decides
         * their fold again. onChanged re-renders those tag lists without a selection.
         */
        private void reset() {
            initFl(mFlCategory, mIvArrowCategory);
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
            mEtMinWidth.setText("");
            mEtMaxWidth.setText("");
            mTabList.clear();
            // The labels go back to their prompts asking the user to choose a service city and a
            // service area.
            mTvSelectCity.setText("请选择服务城市");
            mTvSelectArea.setText("请选择服务区域");

            mGoodsSearchCategoryParams.setServeCode(null);

            mGoodsSearchCategoryParams.setCategoryId(null);

            mGoodsSearchCategoryParams.setCategoryItemId(null);

            mGoodsSearchCategoryParams.setColorId(null);

            mGoodsSearchCategoryParams.setBrandId(null);

            mGoodsSearchCategoryParams.setWeight(null);

            mGoodsSearchCategoryParams.setSpec(null);

            mGoodsSearchCategoryParams.setServeCode(null);
            mGoodsSearchCategoryParams.setCity(null);
            mGoodsSearchCategoryParams.setArea(null);

            // Unchecking a box that was checked fires its listener, which sends a request before
            // the final categoryParam below.
            mCbFreeSimple.setChecked(false);

            mCbSelfSupport.setChecked(false);

            mCbCutSupport.setChecked(false);

            mGoodsSearchCategoryParams.setOneSelf(0);
            mGoodsSearchCategoryParams.setSample(0);
            mGoodsSearchCategoryParams.setPart(0);

            categoryParam();
            // Dropping the picker builder makes the next open rebuild it from the now empty region
            // list.
            mAddressSelectDialog = null;
        }

        /**
         * Heights are only known after the new tags are laid out, so folding waits for each
         * section's next pre-draw.
         */
        private void initSpecUi() {
            getViewHeight(mFlCategory, mIvArrowCategory);
            getViewHeight(mFlBrand, mIvArrowBrand);
            getViewHeight(mFlColor, mIvArrowColor);
            getViewHeight(mFlChildCategory, mIvArrowChildCategory);
            getViewHeight(mFlG, mIvArrowG);
            getViewHeight(mFlSpec, mIvArrowSpec);
        }

        /**
         * A blank tag marks the section as undecided, which makes initMoreSpec measure it again.
         */
        private void initFl(TagFlowLayout tagFlowLayout, ImageView imageView) {
            ViewGroup.LayoutParams params = tagFlowLayout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tagFlowLayout.setLayoutParams(params);
            imageView.setTag("");
        }

        private void getViewHeight(TagFlowLayout tagFlowLayout, ImageView imageView) {
            tagFlowLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first so it runs only once. Returning true lets
                    // the frame draw.
                    tagFlowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    initMoreSpec(tagFlowLayout, imageView);
                    return true;
                }
            });
        }

        /**
         * Flips between expanded and folded. Any other tag, such as the no-arrow state, is left
         * unchanged.
         */
        private void showMoreSpec(TagFlowLayout tagFlowLayout, ImageView imageView) {
            String isFold = (String) imageView.getTag();
            if (isFold == FOLD_AN) {
                isFold = FOLD_FOLD;
            } else if (isFold == FOLD_FOLD) {
                isFold = FOLD_AN;
            }
            imageView.setTag(isFold);
            isFold(tagFlowLayout, imageView);
        }

        /**
         * Decides the fold only for an undecided section. A section taller than SPEC_HEIGHT starts
         * folded, and one at or below it gets no arrow. A tag already set to expanded or folded is
         * applied again, so the user's choice survives refreshes until reset.
         */
        private void initMoreSpec(TagFlowLayout tagFlowLayout, ImageView imageView) {
            int height = tagFlowLayout.getMeasuredHeight();
            String isFold = (String) imageView.getTag();
            if (android.text.TextUtils.isEmpty(isFold)) {
                if (height <= SPEC_HEIGHT) {
                    isFold = FOLD_DISPENSE;
                } else if (height > SPEC_HEIGHT) {
                    isFold = FOLD_FOLD;
                }
            }
            imageView.setTag(isFold);
            isFold(tagFlowLayout, imageView);
        }

        private void isFold(TagFlowLayout tagFlowLayout, ImageView imageView) {
            ViewGroup.LayoutParams params = tagFlowLayout.getLayoutParams();
            // The arrow is hidden first and shown again only in the two arrow states. Pivots at
            // the centre make it rotate in place: 90 degrees when expanded, 0 when folded.
            imageView.setVisibility(View.GONE);
            imageView.setPivotX(imageView.getWidth() / 2);
            imageView.setPivotY(imageView.getHeight() / 2);
            String isFold = (String) imageView.getTag();
            if (isFold.equals(FOLD_AN)) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(90);
            } else if (isFold.equals(FOLD_FOLD)){
                params.height = SPEC_HEIGHT;
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(0);
            }else{
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            tagFlowLayout.setLayoutParams(params);
        }


        /**
         * Passes when both fields are empty. When both are filled, min must be below max: 80 and
         * 120 pass, while 100 and 100 are rejected with a toast. With one field filled there is no
         * comparison, and both values are stored. A chosen weight tag is cleared so the range
         * replaces it.
         */
        private boolean getInputWeight() {
            int min, max;
            String minWeight = TextUtils.getText(mEtMinWeight);
            String maxWeight = TextUtils.getText(mEtMaxWeight);
            if (TextUtils.isNotEmpty(minWeight) || TextUtils.isNotEmpty(maxWeight)) {
                if (TextUtils.isNotEmpty(minWeight) && TextUtils.isNotEmpty(maxWeight)) {
                    min = Integer.parseInt(minWeight);
                    max = Integer.parseInt(maxWeight);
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
         * Same rules as the weight check, applied to width, and it clears the spec tag instead. It
         * writes through mGoodsSearchCategoryParams, which is the same object as the second field
         * by the time Sure calls it.
         */
        private boolean getInputWidth() {
            int min, max;
            String minLarghezza = TextUtils.getText(mEtMinWidth);
            String maxLarghezza = TextUtils.getText(mEtMaxWidth);
            if (TextUtils.isNotEmpty(minLarghezza) || TextUtils.isNotEmpty(maxLarghezza)) {
                if (TextUtils.isNotEmpty(minLarghezza) && TextUtils.isNotEmpty(maxLarghezza)) {
                    min = Integer.parseInt(minLarghezza);
                    max = Integer.parseInt(maxLarghezza);
                    if (min >= max) {
                        ToastUtils.show("输入的最低规格不能大于等于最高规格");
                        return false;
                    }
                }
                mGoodsSearchCategoryParams.setMaxLarghezza(maxLarghezza);
                mGoodsSearchCategoryParams.setMinLarghezza(minLarghezza);
                mGoodsSearchCategoryParams2.setSpec(null);
            }

            return true;
        }

        private void initView(View view) {
            view_kx = view.findViewById(R.id.view_kx);
            ViewGroup.LayoutParams params = view_kx.getLayoutParams();
            // The strip takes a fifth of the screen width, 216 px on a 1080 px screen, and tapping
            // it closes the panel like the close icon does.
            params.width = GlobalUtils.getScreenWidth() / 5;
            view_kx.setLayoutParams(params);
            view_kx.setOnClickListener(v -> dialog.dismiss());
            iv_back = (ImageView) view.findViewById(R.id.iv_back);
            iv_back.setImageResource(R.mipmap.ic_filtrate_close);
            iv_back.setOnClickListener(v -> dialog.dismiss());
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("筛选");

            mFlCategory = view.findViewById(R.id.fl_category);
            mFlBrand = view.findViewById(R.id.fl_brand);
            mFlColor = view.findViewById(R.id.fl_color);
            mFlChildCategory = view.findViewById(R.id.fl_child_category);
            mFlG = view.findViewById(R.id.fl_g);
            mFlSpec = view.findViewById(R.id.fl_spec);

            // One selection per section matches the single value field each section toggles in the
            // parameters.
            mFlCategory.setMaxSelectCount(1);
            mFlBrand.setMaxSelectCount(1);
            mFlColor.setMaxSelectCount(1);
            mFlChildCategory.setMaxSelectCount(1);
            mFlG.setMaxSelectCount(1);
            mFlSpec.setMaxSelectCount(1);

            mIvArrowCategory = view.findViewById(R.id.iv_arrow_category);
            mIvArrowBrand = view.findViewById(R.id.iv_arrow_brand);
            mIvArrowColor = view.findViewById(R.id.iv_arrow_color);
            mIvArrowChildCategory = view.findViewById(R.id.iv_arrow_child_category);
            mIvArrowG = view.findViewById(R.id.iv_arrow_kezhon);
            mIvArrowSpec = view.findViewById(R.id.iv_arrow_spec);

            mEtMinWeight = view.findViewById(R.id.et_min_weight);
            mEtMaxWeight = view.findViewById(R.id.et_max_weight);
            mEtMinWidth = view.findViewById(R.id.et_min_width);
            mEtMaxWidth = view.findViewById(R.id.et_max_width);
            mTvSelectCity = view.findViewById(R.id.tv_select_city);
            mTvSelectArea = view.findViewById(R.id.tv_select_area);

            mCbFreeSimple = view.findViewById(R.id.cb_free_simple);
            mCbSelfSupport = view.findViewById(R.id.cb_self_support);
            mCbCutSupport = view.findViewById(R.id.cb_cut_support);

            mTvReset = view.findViewById(R.id.tv_reset);
            mTvSure = view.findViewById(R.id.tv_sure);

        }


        /**
         * Guarded because dialog stays null until create().
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        /**
         * Shows the same dialog instance again, with all of its state and selections kept.
         */
        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }

    }


    /**
     * Called on Sure with the Builder's live parameter object, so later edits in the dialog also
     * change what the receiver holds.
     */
    public interface OnClickListener {
        void onClick(Classify.GoodsSearchCategoryParams goodsSearchCategoryParams);
    }
}
