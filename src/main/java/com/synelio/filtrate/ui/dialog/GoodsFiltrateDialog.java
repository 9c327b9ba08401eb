/*
 * Shows a full-height filter panel docked to the right edge, built and driven by the nested
 * Builder. In it the user narrows a goods search by category, brand, colour, sub-category, weight
 * tag, spec, a weight or thickness range, a width range, service city and area, and three yes/no
 * options. The Builder keeps one shared params object: each tag click, checkbox change or region
 * choice writes into it and calls categoryParam. categoryParam moves range values into the input
 * boxes, requests the options available for the current params, and on success rebuilds every tag
 * group, restores the checkboxes and area labels, and re-measures the groups so tall ones fold.
 * Confirming validates the typed ranges, writes them into the params and passes the params to the
 * OnClickListener before dismissing.
 */
package com.synelio.filtrate.ui.dialog;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synelio.address.model.Address;
import com.synelio.address.ui.dialog.WarehouseSelectDialog;
import com.synelio.filtrate.R;
import com.synelio.filtrate.di.FiltrateApi;
import com.synelio.filtrate.model.Classify;
import com.synelio.filtrate.model.Classify.GoodsSearchCategoryParams;
import com.synelio.filtrate.model.Fold;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.dialog.CustomLoadingDialog;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_base.utils.TextUtils;
import com.synelio.module_base.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsFiltrateDialog extends Dialog {
    public GoodsFiltrateDialog(@NonNull Context context) {
        super(context);
    }

    public GoodsFiltrateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GoodsFiltrateDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        super.show();

        // The window attributes are applied after super.show on every show: gravity RIGHT, a width
        // one dp short of the screen width, and full height, so the panel covers the screen from
        // the right edge.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.gravity = Gravity.RIGHT;
        lp.width = GlobalUtils.getScreenWidth() - GlobalUtils.dp2px(1);
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(lp);

    }
    /**
     * Owns the views, the filter state and the network subscription of one dialog. create must run
     * before any other call, because it finds the views and builds the API client the other
     * methods use. The listener must be set before the user confirms, because the confirm handler
     * calls it directly.
     */
    public static class Builder{
        private Context context;
        public GoodsFiltrateDialog dialog;
        private OnClickListener listener;
        private FiltrateApi mApi;
        ImageView iv_back;
        TextView tv_title;
        Spinner mSpSpec;
        /**
         * Six tag groups, each limited to one selected tag in initView and paired with the arrow
         * at the same position on the next line.
         */
        TagFlowLayout mFlCategory,mFlBrand,mFlColor,mFlChildCategory,mFlG,mFlSpec;
        ImageView mIvArrowCategory,mIvArrowBrand,mIvArrowColor,mIvArrowChildCategory,mIvArrowG,mIvArrowSpec;
        /**
         * The spinner decides which of the weight and thickness rows is visible; only one shows at
         * a time.
         */
        LinearLayout mLlWeight,mLlThick;
        EditText mEtMinWeight,mEtMaxWeight,mEtMinThick,mEtMaxThick,mEtMinWidth,mEtMaxWidth;
        TextView mTvSelectCity,mTvSelectArea,mTvReset,mTvSure;
        CheckBox mCbFreeSimple,mCbSelfSupport,mCbCutSupport;
        /**
         * Options from the latest successful response. Each list is cleared and refilled in place,
         * so the adapters that initSpec builds read these same list objects.
         */
        List<Classify.Spec> mCategoryList = new ArrayList<>();
        List<Classify.Spec> mBrandSpecList = new ArrayList<>();
        List<Classify.Spec> mColorList = new ArrayList<>();
        List<Classify.Spec> mChildCategory = new ArrayList<>();
        List<Integer> mGList = new ArrayList<>();
        List<String> mSpecList = new ArrayList<>();
        List<String> spinnerItems = new ArrayList<>();
        /**
         * True while the spinner shows weight. It decides whether confirm validates the weight
         * boxes or the thickness boxes.
         */
        private boolean isSpinnerWeight = true;
        /**
         * Fold states stored in each arrow's Fold tag: "1" expanded, "0" collapsed to SPEC_HEIGHT,
         * "-1" short enough to need no arrow.
         */
        private String FOLD_AN = "1";
        private String FOLD_FOLD = "0";
        private String FOLD_DISPENSE = "-1";
        // 规格的原始高度
        int SPEC_HEIGHT = GlobalUtils.dp2px(63);
        /**
         * Serve cities and areas from the last successful response. It stays null until one
         * arrives, which showAddressDialog checks.
         */
        private Classify.Serve mServeAddress;
        private CustomLoadingDialog mCustomDialog;
        /**
         * Kept so each new request can unsubscribe the one before it, and only the latest response
         * updates the panel.
         */
        private Subscription mParamsSubscription;
        /**
         * The current filter. Tag clicks, checkboxes and the region picker write into it, and it
         * is the body of every options request.
         */
        private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
        View view_kx;
        /**
         * Built on the first open and reused afterwards, so the picker keeps its tabs. reset sets
         * it back to null.
         */
        WarehouseSelectDialog.Builder mAddressSelectDialog;
        /**
         * The object handed to the listener on confirm. The confirm handler makes it the same
         * object as mGoodsSearchCategoryParams, so writes through either field reach both.
         */
        private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Null until create runs.
         */
        public GoodsFiltrateDialog getDialog() {
            return dialog;
        }

        /**
         * The order matters. The views must be found before initAdapter and initListener touch
         * them, and mApi must exist before any listener can call categoryParam. No options request
         * is sent here; setGoodsSearchCategoryParams or a user action starts the first one.
         */
        public GoodsFiltrateDialog create() {
            dialog = new GoodsFiltrateDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.filtrate_dialog_goods_filtrate, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            // With a fully transparent window background, only the inflated layout is drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            initView(view);
            mApi = RequestUtils.create(FiltrateApi.class);
            initAdapter();
            initListener();
            return dialog;
        }

        /**
         * Returns the field itself, so the caller sees later changes made by the panel.
         */
        public GoodsSearchCategoryParams getGoodsSearchCategoryParams() {
            return mGoodsSearchCategoryParams;
        }

        /**
         * Replaces the filter and immediately requests options for it, so create must already have
         * run. Any range values in the new params are moved into the input boxes on the way.
         */
        public void setGoodsSearchCategoryParams(GoodsSearchCategoryParams mGoodsSearchCategoryParams) {
            this.mGoodsSearchCategoryParams = mGoodsSearchCategoryParams;
            categoryParam();
        }

        private void initAdapter() {
            // onItemSelected compares against this exact label text, so the two strings must stay
            // equal.
            spinnerItems.add("克重(g)");
            spinnerItems.add("厚度(mm)");
            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item_find, spinnerItems);
            mSpSpec.setAdapter(adapter);
        }

        private void initListener() {
            mIvArrowCategory.setOnClickListener(v -> showMoreSpec(mFlCategory,mIvArrowCategory));
            mIvArrowBrand.setOnClickListener(v -> showMoreSpec(mFlBrand,mIvArrowBrand));
            mIvArrowColor.setOnClickListener(v -> showMoreSpec(mFlColor,mIvArrowColor));
            mIvArrowChildCategory.setOnClickListener(v -> showMoreSpec(mFlChildCategory,mIvArrowChildCategory));
            mIvArrowG.setOnClickListener(v -> showMoreSpec(mFlG,mIvArrowG));
            mIvArrowSpec.setOnClickListener(v -> showMoreSpec(mFlSpec,mIvArrowSpec));
            mTvSelectCity.setOnClickListener(v -> showAddressDialog());
            mTvSelectArea.setOnClickListener(v -> showAddressDialog());
            mTvReset.setOnClickListener(v -> reset());
            // Confirm only passes the params to the listener and closes the dialog when the active
            // range check and the width check both pass. A failed check shows a toast and leaves
            // the dialog open.
            mTvSure.setOnClickListener(v -> {
                mGoodsSearchCategoryParams2 = new GoodsSearchCategoryParams();
                // After this line both fields refer to the same params object. The range setters
                // in getInputWeight, getInputThick and getInputWidth therefore all end up in the
                // object given to the listener.
                mGoodsSearchCategoryParams2 = mGoodsSearchCategoryParams;
                // Because of the short-circuit &&, the width check runs only when the weight or
                // thickness check has passed.
                boolean weight = false;
                if(isSpinnerWeight){
                    // 判断输入框的克重最大是否大于最小
                    weight = getInputWeight();
                }else {
                    // 判断输入框的厚度最大是否大于最小
                    weight = getInputThick();
                }
                // 判断输入框的宽度最大是否大于最小
                if(weight&&getInputWidth()){
                    // Reached only when both ranges are valid.
                    listener.onClick(mGoodsSearchCategoryParams2);
                    dismiss();
                }
            });
            /**
             * 条件选择
             */
            mCbFreeSimple.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Each checkbox maps checked to 1 and unchecked to 0, then reloads the options
                    // so the offered tags reflect the new choice. The same pattern follows for the
                    // other two boxes.
                    if(isChecked){
                        mGoodsSearchCategoryParams.setSample(1);
                    }else {
                        mGoodsSearchCategoryParams.setSample(0);
                    }
                    categoryParam();
                }
            });
            mCbSelfSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        mGoodsSearchCategoryParams.setOneSelf(1);
                    }else {
                        mGoodsSearchCategoryParams.setOneSelf(0);
                    }
                    categoryParam();
                }
            });
            mCbCutSupport.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        mGoodsSearchCategoryParams.setPart(1);
                    }else {
                        mGoodsSearchCategoryParams.setPart(0);
                    }
                    categoryParam();
                }
            });
            // Switching the unit clears the hidden pair of boxes and removes their bounds from the
            // params, so the hidden range is not kept.
            mSpSpec.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The choice is made by label text: the weight label selects weight, and any
                    // other item selects thickness.
                    if("克重(g)".equals(spinnerItems.get(position))){
                        mLlWeight.setVisibility(View.VISIBLE);
                        mLlThick.setVisibility(View.GONE);
                        mEtMinThick.setText("");
                        mEtMaxThick.setText("");
                        mGoodsSearchCategoryParams.setMaxThickness(null);
                        mGoodsSearchCategoryParams.setMinThickness(null);
                        isSpinnerWeight = true;
                    }else {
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
         * Sends the current params for a fresh option list. Range values are first moved out of
         * the params into the boxes, and the previous request is cancelled so only the latest
         * result is applied.
         */
        public void categoryParam(){
            // The loading dialog is created once and reused for every request.
            if(mCustomDialog==null){
                mCustomDialog = new CustomLoadingDialog(context,"正在加载...");
            }
            // Shown on every call; the response observer dismisses it when the request completes
            // or fails.
            mCustomDialog.show();

            // Each range value found in the params is put into its input box and set to null in
            // the params. The options request is therefore sent without ranges, and confirm writes
            // them back from the boxes.
            if(TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMaxLarghezza())){
                mEtMaxWidth.setText(mGoodsSearchCategoryParams.getMaxLarghezza());
                mGoodsSearchCategoryParams.setMaxLarghezza(null);
            }
            if(TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMinLarghezza())){
                mEtMinWidth.setText(mGoodsSearchCategoryParams.getMinLarghezza());
                mGoodsSearchCategoryParams.setMinLarghezza(null);
            }
            if(TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMaxWeight())){
                mEtMaxWeight.setText(mGoodsSearchCategoryParams.getMaxWeight());
                mGoodsSearchCategoryParams.setMaxWeight(null);
            }
            if(TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMinWeight())){
                mEtMinWeight.setText(mGoodsSearchCategoryParams.getMinWeight());
                mGoodsSearchCategoryParams.setMinWeight(null);
            }
            // The params hold thickness as 1000 times the millimetre value shown; for example
            // "250" is shown as 0.25. Dividing by 1000 always gives a finite decimal, so divide
            // without a rounding mode does not throw here. A thickness bound also moves the
            // spinner to its second item so the thickness row is visible.
            if(TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMaxThickness())){
                mSpSpec.setSelection(1,true);
                mEtMaxThick.setText(new BigDecimal(mGoodsSearchCategoryParams.getMaxThickness()).divide(new BigDecimal(1000)).toString());
                mGoodsSearchCategoryParams.setMaxThickness(null);
            }
            if(TextUtils.isNotEmpty(mGoodsSearchCategoryParams.getMinThickness())){
                mSpSpec.setSelection(1,true);
                mEtMinThick.setText(new BigDecimal(mGoodsSearchCategoryParams.getMinThickness()).divide(new BigDecimal(1000)).toString());
                mGoodsSearchCategoryParams.setMinThickness(null);
            }
            // Cancelling the previous request means a quick series of clicks applies only the last
            // response.
            if(mParamsSubscription!=null){
                mParamsSubscription.unsubscribe();
            }
            // The request runs on an io thread, and the result arrives on the main thread, where
            // the views are updated.
            mParamsSubscription = mApi.goodsSearchParams(mGoodsSearchCategoryParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(categoryParamsResult());
        }

        /**
         * Both terminal events dismiss the loading dialog. On an error, or on a result that is not
         * a success, the lists and tags keep their previous contents.
         */
        public Observer<? super BaseResult<Classify.CategoryParamsData>> categoryParamsResult() {
            return new Observer<BaseResult<Classify.CategoryParamsData>>() {
                @Override
                public void onCompleted() {
                    mCustomDialog.dismiss();
                }

                @Override
                public void onError(Throwable e) {
                    mCustomDialog.dismiss();
                }

                @Override
                public void onNext(BaseResult<Classify.CategoryParamsData> data) {
                    // All six lists and the serve data are replaced before the UI methods run,
                    // because initSpec rebinds the adapters to these lists and initSpecUi measures
                    // the result.
                    if(data.isSuccess()){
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
                        // If a box was unchecked while its param is 1, setChecked fires that box's
                        // listener, which writes 1 again and triggers one more reload.
                        initCheckBox();
                        initServiceArea();
                        initSpec();
                        initSpecUi();
                    }
                }
            };
        }

        /**
         * Only ever checks boxes; reset is what unchecks them.
         */
        private void initCheckBox() {
            if (mGoodsSearchCategoryParams.getOneSelf() == 1) {
                mCbSelfSupport.setChecked(true);
            }
            if (mGoodsSearchCategoryParams.getSample()== 1) {
                mCbFreeSimple.setChecked(true);
            }
            if (mGoodsSearchCategoryParams.getPart() == 1) {
                mCbCutSupport.setChecked(true);
            }
        }

        /**
         * The labels are replaced only when a serve code is set; otherwise the placeholder text
         * stays.
         */
        private void initServiceArea() {
            if(!android.text.TextUtils.isEmpty(mGoodsSearchCategoryParams.getServeCode())){
                mTvSelectCity.setText(mGoodsSearchCategoryParams.getCity());
                mTvSelectArea.setText(mGoodsSearchCategoryParams.getArea());
            }
        }

        /**
         * Rebinds all six tag groups from the current lists. In each group a click toggles:
         * clicking the already-selected tag sets that filter to null, clicking any other tag
         * replaces it, and either way the options reload. After binding, the tag that matches the
         * params is marked selected, and the loop stops at the first match.
         */
        private void initSpec() {
            mFlCategory.setAdapter(new TagAdapter<Classify.Spec>(mCategoryList) {
                @Override
                public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.filtrate_item_spec_tv, mFlCategory, false);
                    tv.setText(spec.getLabel());
                    return tv;
                }
            });
            mFlCategory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if(mCategoryList.get(position).getId().equals(mGoodsSearchCategoryParams.getCategoryId())){
                        mGoodsSearchCategoryParams.setCategoryId(null);
                    }else {
                        mGoodsSearchCategoryParams.setCategoryId(mCategoryList.get(position).getId());
                    }
                    categoryParam();
                    return true;
                }
            });
            // If no tag matches, nothing is marked and the group shows no selection.
            for(int i = 0;i<mCategoryList.size();i++) {
                if(mCategoryList.get(i).getId().equals(mGoodsSearchCategoryParams.getCategoryId())){
                    mFlCategory.getAdapter().setSelectedList(i);
                    break;
                }
            }

            /**
             * 品牌规格
             */
            mFlBrand.setAdapter(new TagAdapter<Classify.Spec>(mBrandSpecList) {
                @Override
                public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.filtrate_item_spec_tv, mFlBrand, false);
                    tv.setText(spec.getLabel());
                    return tv;
                }
            });
            mFlBrand.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if(mBrandSpecList.get(position).getId().equals(mGoodsSearchCategoryParams.getBrandId())){
                        mGoodsSearchCategoryParams.setBrandId(null);
                    }else {
                        mGoodsSearchCategoryParams.setBrandId(mBrandSpecList.get(position).getId());
                    }
                    categoryParam();
                    return true;
                }
            });
            for(int i = 0;i<mBrandSpecList.size();i++) {
                if(mBrandSpecList.get(i).getId().equals(mGoodsSearchCategoryParams.getBrandId())){
                    mFlBrand.getAdapter().setSelectedList(i);
                    break;
                }
            }

            /**
             * 颜色规格
             */
            mFlColor.setAdapter(new TagAdapter<Classify.Spec>(mColorList) {
                @Override
                public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.filtrate_item_spec_tv, mFlColor, false);
                    tv.setText(spec.getLabel());
                    return tv;
                }
            });
            mFlColor.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if(mColorList.get(position).getId().equals(mGoodsSearchCategoryParams.getColorId())){
                        mGoodsSearchCategoryParams.setColorId(null);
                    }else {
                        mGoodsSearchCategoryParams.setColorId(mColorList.get(position).getId());
                    }
                    categoryParam();
                    return true;
                }
            });
            for(int i = 0;i<mColorList.size();i++) {
                if(mColorList.get(i).getId().equals(mGoodsSearchCategoryParams.getColorId())){
                    mFlColor.getAdapter().setSelectedList(i);
                    break;
                }
            }
            /**
             * 系类规格
             */
            mFlChildCategory.setAdapter(new TagAdapter<Classify.Spec>(mChildCategory) {
                @Override
                public View getView(FlowLayout parent, int position, Classify.Spec spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.filtrate_item_spec_tv, mFlChildCategory, false);
                    tv.setText(spec.getLabel());
                    return tv;
                }
            });
            mFlChildCategory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if(mChildCategory.get(position).getId().equals(mGoodsSearchCategoryParams.getCategoryItemId())){
                        mGoodsSearchCategoryParams.setCategoryItemId(null);
                    }else {
                        mGoodsSearchCategoryParams.setCategoryItemId(mChildCategory.get(position).getId());
                    }
                    categoryParam();
                    return true;
                }
            });
            for(int i = 0;i<mChildCategory.size();i++) {
                if(mChildCategory.get(i).getId().equals(mGoodsSearchCategoryParams.getCategoryItemId())){
                    mFlChildCategory.getAdapter().setSelectedList(i);
                    break;
                }
            }
            /**
             * 克重规格
             */
            mFlG.setAdapter(new TagAdapter<Integer>(mGList) {
                @Override
                public View getView(FlowLayout parent, int position, Integer spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.filtrate_item_spec_tv, mFlG, false);
                    tv.setText(spec+"");
                    return tv;
                }
            });
            mFlG.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if(String.valueOf(mGList.get(position)).equals(mGoodsSearchCategoryParams.getWeight())){
                        mGoodsSearchCategoryParams.setWeight(null);
                    }else {
                        mGoodsSearchCategoryParams.setWeight(String.valueOf(mGList.get(position)));
                    }
                    categoryParam();
                    return true;
                }
            });
            for(int i = 0;i<mGList.size();i++) {
                if(String.valueOf(mGList.get(i)).equals(mGoodsSearchCategoryParams.getWeight())){
                    mFlG.getAdapter().setSelectedList(i);
                    break;
                }
            }

            /**
             * 规格
             */
            mFlSpec.setAdapter(new TagAdapter<String>(mSpecList) {
                @Override
                public View getView(FlowLayout parent, int position, String spec) {
                    TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.filtrate_item_spec_tv, mFlSpec, false);
                    tv.setText(spec);
                    return tv;
                }
            });
            mFlSpec.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if(String.valueOf(mSpecList.get(position)).equals(mGoodsSearchCategoryParams.getSpec())){
                        mGoodsSearchCategoryParams.setSpec(null);
                    }else {
                        mGoodsSearchCategoryParams.setSpec(mSpecList.get(position));
                    }
                    categoryParam();
                    return true;
                }
            });
            for(int i = 0;i<mSpecList.size();i++) {
                if(mSpecList.get(i).equals(mGoodsSearchCategoryParams.getSpec())){
                    mFlSpec.getAdapter().setSelectedList(i);
                    break;
                }
            }
        }

        private void showAddressDialog() {
            // Without a loaded response, or with no serve cities, a toast is shown and no selector
            // opens.
            if (mServeAddress == null || mServeAddress.getCity().size() == 0) {
                ToastUtils.show("没有可选城市");

                return;
            }
            openRegionDialog();
        }

        /**
         * Opens the city and area picker. A picker that already exists is simply shown again.
         * Otherwise a new one is built with a limit of two tabs and its callbacks are wired; after
         * it is shown, its first list is loaded according to mTabList, the last confirmed path.
         */
        private void openRegionDialog() {
            if(mAddressSelectDialog!=null){
                mAddressSelectDialog.show();
                return;
            }
            mAddressSelectDialog = new WarehouseSelectDialog.Builder(context);
            mAddressSelectDialog.setmMaxTab(2);
            mAddressSelectDialog.setOnAddressListener(new WarehouseSelectDialog.OnAddressListener() {
                @Override
                public void onAddressClick(String name, String code, int level) {
                    // A row click loads the next level below the clicked code: clicking a city at
                    // level 1 loads that city's areas at level 2.
                    mLevel = level;
                    mLevel++;
                    getRegion(mLevel + "", code);
                }

                @Override
                public void onTabClick(String code, int level) {
                    // A tab click reloads the list of that tab's level.
                    mCode = code;
                    mLevel = level;
                    getRegion(mLevel + "", code);
                }

                @Override
                public void onAddress(List<Address.Region> tabList) {
                    // The picker reports the chosen path. Two entries are a city followed by an
                    // area; one entry is only a city, and the area becomes empty. The serve code
                    // sent is the code of the last entry: the area code when an area was picked,
                    // otherwise the city code.
                    Builder.this.mTabList = tabList;
                    String address = "";
                    for (int i = 0; i < mTabList.size(); i++) {
                        address = address + " " + mTabList.get(i).getName();
                    }
                    if(mTabList.size()==2){
                        mGoodsSearchCategoryParams.setCity(mTabList.get(0).getName());
                        mGoodsSearchCategoryParams.setArea(mTabList.get(1).getName());
                    }else {
                        mGoodsSearchCategoryParams.setCity(mTabList.get(0).getName());
                        mGoodsSearchCategoryParams.setArea("");
                    }
                    mGoodsSearchCategoryParams.setServeCode(mTabList.get(mTabList.size()-1).getCode());
                    categoryParam();
                }
            }).create().show();

            // Loads the first list. With no earlier choice, or only a city, the city list is
            // shown. With a city and an area, the tabs are restored and the areas of the chosen
            // city, the second-to-last tab, are loaded at level 2.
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
        /**
         * The current picker level and code, shared by the picker callbacks and getRegion.
         */
        int mLevel = 1;
        String mCode = "";
        /**
         * The last path confirmed in the picker; reset clears it.
         */
        private List<Address.Region> mTabList = new ArrayList<>();
        /**
         * Builds the picker's rows from the serve data, choosing the list by the mLevel field,
         * which each caller sets first. Level 1 lists every serve city as code and name, and level
         * 2 lists the areas stored under the given city code.
         */
        private void getRegion(String level, String code) {
            List<Address.Region> addressList = new ArrayList<>();
            if (mLevel == 1) {
                // 服务城市
                for (String key : mServeAddress.getCity().keySet()) {
                    Address.Region r = new Address.Region();
                    r.setCode(key);
                    r.setName(mServeAddress.getCity().get(key));
                    addressList.add(r);
                }
            } else if (mLevel == 2) {
                // 服务区域
                Map<String, String> map = mServeAddress.getArea().get(code);
                for (String key : map.keySet()) {
                    Address.Region r = new Address.Region();
                    r.setCode(key);
                    r.setName(map.get(key));
                    addressList.add(r);
                }
            }
            // The list goes to the picker together with its level; at any level other than 1 or 2
            // the list is empty.
            mAddressSelectDialog.updateData(addressList, mLevel);

        }

        /**
         * Returns the panel to no filters. Tag groups lose their fold state and height, the inputs
         * and region labels are cleared, every filter field in the params becomes null or 0, and
         * the options reload. Unchecking a checked box fires its listener, which reloads too, and
         * each new request cancels the one before. Clearing mAddressSelectDialog makes the next
         * open build a fresh picker that starts at the city list.
         */
        private void reset() {
            initFl(mFlCategory,mIvArrowCategory);
            initFl(mFlBrand,mIvArrowBrand);
            initFl(mFlColor,mIvArrowColor);
            initFl(mFlChildCategory,mIvArrowChildCategory);
            initFl(mFlG,mIvArrowG);
            initFl(mFlSpec,mIvArrowSpec);
            // Rebuilds each group's tag views after the heights were reset.
            mFlCategory.onChanged();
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
         * Schedules a one-time measurement of every group for the next draw, after the new tags
         * have been laid out.
         */
        private void initSpecUi() {
            getViewHeight(mFlCategory,mIvArrowCategory);
            getViewHeight(mFlBrand,mIvArrowBrand);
            getViewHeight(mFlColor,mIvArrowColor);
            getViewHeight(mFlChildCategory,mIvArrowChildCategory);
            getViewHeight(mFlG,mIvArrowG);
            getViewHeight(mFlSpec,mIvArrowSpec);
        }


        /**
         * Clearing the Fold tag makes the next initMoreSpec treat the group as new and decide its
         * fold state from a fresh measurement. Until that happens, showMoreSpec ignores the arrow.
         */
        private void initFl(TagFlowLayout tagFlowLayout, ImageView imageView) {
            // 重置流式布局的高度为默认高度
            ViewGroup.LayoutParams layoutParams = tagFlowLayout.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tagFlowLayout.setLayoutParams(layoutParams);
            // 设置图片状态为null
            imageView.setTag(null);
        }

        /**
         * A pre-draw listener is used because the measured height is known only after layout.
         */
        private void getViewHeight(TagFlowLayout tagFlowLayout, ImageView imageView) {
            // 获取规格布局容器measure之前调用
            tagFlowLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // 此方法会回调两次
                    // 将监听移除以防重复调用
                    tagFlowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    initMoreSpec(tagFlowLayout,imageView);
                    return true;
                }
            });
        }

        /**
         * Does nothing without the Fold tag that initMoreSpec sets; reset clears it until the next
         * measurement.
         */
        private void showMoreSpec(TagFlowLayout tagFlowLayout, ImageView imageView) {
            Fold isFold = (Fold) imageView.getTag();
            if (isFold == null) {
                return;
            }
            // 当前折叠状态
            if (FOLD_AN.equals(isFold.getFoldState())) {
                isFold.setFoldState(FOLD_FOLD);
            } else {
                isFold.setFoldState(FOLD_AN);
            }
            imageView.setTag(isFold);
            isFold(tagFlowLayout,imageView);
        }

        /**
         * The first measurement after a reset decides the fold state: a group taller than
         * SPEC_HEIGHT folds, otherwise "-1" marks it as needing no arrow. Later measurements only
         * update the height of a group that is not folded, so the user's open or closed choice
         * survives a reload.
         */
        private void initMoreSpec(TagFlowLayout tagFlowLayout, ImageView imageView) {
            // While a group is folded its layout height is fixed at SPEC_HEIGHT, so it would
            // measure exactly that. Skipping the update in that state keeps the stored full
            // height. For example, a group of 150 dp folds to 63 dp and still stores 150, which is
            // what the next unfold restores.
            int height = tagFlowLayout.getMeasuredHeight();
            Fold isFold = (Fold) imageView.getTag();
            // 获取初始高度
            if (isFold == null) {
                isFold = new Fold();
                isFold.setHeight(height);
                if (height > SPEC_HEIGHT) {
                    isFold.setFoldState(FOLD_FOLD);
                } else {
                    isFold.setFoldState(FOLD_DISPENSE);
                }
            } else if (!FOLD_FOLD.equals(isFold.getFoldState())) {
                isFold.setHeight(height);
            }
            imageView.setTag(isFold);
            isFold(tagFlowLayout,imageView);
        }

        /**
         * Applies the stored state to the group height and the arrow. A stored height up to
         * SPEC_HEIGHT wraps content with the arrow hidden, whatever the state. Expanded wraps
         * content with the arrow turned 90 degrees. Any other state fixes the height at
         * SPEC_HEIGHT with the arrow at 0.
         */
        private void isFold(TagFlowLayout tagFlowLayout, ImageView imageView) {
            ViewGroup.LayoutParams layoutParams = tagFlowLayout.getLayoutParams();
            imageView.setVisibility(View.GONE);
            // The pivot is set at the centre so the rotation turns the arrow in place.
            imageView.setPivotX(imageView.getWidth()/2);
            imageView.setPivotY(imageView.getHeight()/2);
            Fold isFold = (Fold) imageView.getTag();

            if (isFold.getHeight() <= SPEC_HEIGHT) { // 展开收起全没有
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //展开
            } else if (FOLD_AN.equals(isFold.getFoldState())) { // 点击展开
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; //展开
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(90);
            } else { //收起状态
                layoutParams.height = SPEC_HEIGHT; // 折叠固定高度
                imageView.setVisibility(View.VISIBLE);
                imageView.setRotation(0);
            }
            tagFlowLayout.setLayoutParams(layoutParams);
        }

        /**
         * Checks the weight boxes for confirm. When both are empty, nothing is written and the
         * check passes. When both are filled they are compared as integers, and a minimum that is
         * not below the maximum fails with a toast: 200 and 200 fail, 100 and 200 pass. Otherwise
         * both bounds are stored as read, and the weight tag filter is cleared so the range
         * replaces it.
         */
        private boolean getInputWeight() {
            String minWeight = TextUtils.getText(mEtMinWeight);
            String maxWeight = TextUtils.getText(mEtMaxWeight);
            if(TextUtils.isNotEmpty(minWeight)||TextUtils.isNotEmpty(maxWeight)){
                if(TextUtils.isNotEmpty(minWeight)&&TextUtils.isNotEmpty(maxWeight)){
                    int minW = Integer.parseInt(minWeight);
                    int maxW = Integer.parseInt(maxWeight);
                    if(minW>= maxW){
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
         * Follows the same steps as getInputWeight, except that a bound left empty is not written
         * and the weight tag is not cleared.
         */
        private boolean getInputThick() {
            String minThick = TextUtils.getText(mEtMinThick);
            String maxThick = TextUtils.getText(mEtMaxThick);
            if(TextUtils.isNotEmpty(minThick)||TextUtils.isNotEmpty(maxThick)){
                if(TextUtils.isNotEmpty(minThick)&&TextUtils.isNotEmpty(maxThick)){
                    // millimetres with decimals, so compared as decimals
                    if(new BigDecimal(minThick).compareTo(new BigDecimal(maxThick))>=0){
                        ToastUtils.show("输入的最低厚度不能大于等于最高厚度");
                        return false;
                    }
                }
                // This is the inverse of the display conversion in categoryParam. A typed 0.25
                // becomes "250.00", because the product keeps the two decimal places of the input.
                // Each bound is set only when it was typed.
                if(TextUtils.isNotEmpty(minThick)){
                    BigDecimal minBig =new BigDecimal(minThick);
                    mGoodsSearchCategoryParams2.setMinThickness(minBig.multiply(new BigDecimal("1000")).toString());
                }
                if(TextUtils.isNotEmpty(maxThick)){
                    BigDecimal maxBig =new BigDecimal(maxThick);
                    mGoodsSearchCategoryParams2.setMaxThickness(maxBig.multiply(new BigDecimal("1000")).toString());
                }
            }

            return true;
        }

        /**
         * The width bounds use the same integer check as the weight boxes. They are written
         * through mGoodsSearchCategoryParams, which confirm has made the same object as the params
         * passed on, and the spec tag filter is cleared so the range replaces it.
         */
        private boolean getInputWidth() {
            String minLarghezza = TextUtils.getText(mEtMinWidth);
            String maxLarghezza = TextUtils.getText(mEtMaxWidth);
            if(TextUtils.isNotEmpty(minLarghezza)||TextUtils.isNotEmpty(maxLarghezza)){
                if(TextUtils.isNotEmpty(minLarghezza)&&TextUtils.isNotEmpty(maxLarghezza)){
                    int minW = Integer.parseInt(minLarghezza);
                    int maxW = Integer.parseInt(maxLarghezza);
                    if(minW>= maxW){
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

        /**
         * Finds every view once; all later methods use these fields.
         */
        private void initView(View view) {
            view_kx = view.findViewById(R.id.view_kx);
            ViewGroup.LayoutParams layoutParams = view_kx.getLayoutParams();
            // This view is a fifth of the screen wide, and a tap on it closes the dialog, as the
            // close icon does.
            layoutParams.width = GlobalUtils.getScreenWidth()/5;
            view_kx.setLayoutParams(layoutParams);
            view_kx.setOnClickListener(v -> {
                dialog.dismiss();
            });

            iv_back = (ImageView) view.findViewById(R.id.iv_back);
            iv_back.setImageResource(R.mipmap.filtrate_ic_close);
            iv_back.setOnClickListener(v -> dialog.dismiss());
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("筛选");
            mSpSpec = view.findViewById(R.id.sp_spec);
            mFlCategory = view.findViewById(R.id.fl_category);
            mFlBrand = view.findViewById(R.id.fl_brand);
            mFlColor = view.findViewById(R.id.fl_color);
            mFlChildCategory = view.findViewById(R.id.fl_child_category);
            mFlG = view.findViewById(R.id.fl_g);
            mFlSpec = view.findViewById(R.id.fl_spec);
            // Each group allows one tag at a time, matching the single value the params hold for
            // each group.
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
        }

        /**
         * Must run after create, which finds the checkbox.
         */
        public void hideSelfSupport() {
            mCbSelfSupport.setVisibility(View.GONE);
        }


        /**
         * Both methods do nothing before create has built the dialog.
         */
        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void show() {
            if (dialog != null) {
                dialog.show();
            }
        }
    }
    /**
     * Receives the filter params once the user confirms valid input.
     */
    public interface OnClickListener {

        void onClick(GoodsSearchCategoryParams data);
    }
}
