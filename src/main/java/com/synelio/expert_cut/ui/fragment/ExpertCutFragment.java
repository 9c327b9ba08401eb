/*
 * Collects cutting inputs (a category path, a weight, length and width, a grain direction and a
 * quantity), posts them to ECApi.cutLarghezza and opens the results screen on success. The
 * category, weight and direction come from dialog builders that are created on first tap and then
 * reused, and their callbacks store the choices in fields. intelligentMatch reads those fields and
 * the edit texts, validates them in a fixed order and saves the built parameter object so the
 * response observer can forward it. setDirectionUi redraws the size labels and diagram whenever
 * length, width or direction changes. A scroll listener crossfades two toolbars.
 */
package com.synelio.expert_cut.ui.fragment;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.expert_cut.R;
import com.synelio.expert_cut.api.ECApi;
import com.synelio.expert_cut.model.Category;
import com.synelio.expert_cut.ui.dialog.CategorySelectDialog;
import com.synelio.expert_cut.ui.dialog.CustomOneButtonDialog;
import com.synelio.expert_cut.ui.dialog.DirectionSelectDialog;
import com.synelio.expert_cut.ui.dialog.WeightSelectDialog;
import com.synelio.expert_cut.utils.ECTextViewUtils;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.base.MyLazyFragment;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_base.utils.StatusBarUtil;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.widget.filter.NumRangeInputFilter;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 大师切宽
 */
public class ExpertCutFragment extends MyLazyFragment {

    /**
     * The scroll listener fades toolbar out and toolbar2 in, so either may be the visible header
     * depending on scroll position.
     */
    private Toolbar toolbar;
    private Toolbar toolbar2;
    NestedScrollView scrollView;
    private TextView tv_right;
    private TextView tv_category;
    private TextView ec_tv_weight;
    private TextView ec_tv_direction_value;
    private EditText ec_et_length;
    private EditText ec_et_width;
    private EditText ec_et_num;
    private TextView ec_tv_l;
    private TextView ec_tv_w;
    private ImageView ec_ic_canvas_size;
    private ImageView ec_iv_tx;
    private TextView ec_tv_step4;
    private TextView ec_tv_reset;
    private TextView ec_tv_sure;

    @Override
    protected int provideContentViewId() {
        return R.layout.ec_fragment_expert_cut;
    }

    @Override
    protected void init(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        toolbar2 = view.findViewById(R.id.toolbar2);

        scrollView = view.findViewById(R.id.scrollView);
        // Both toolbars get the same status-bar padding, since either one can be the visible
        // header.
        StatusBarUtil.setPaddingSmart(getActivity(), toolbar);
        StatusBarUtil.setPaddingSmart(getActivity(), toolbar2);
        tv_right = view.findViewById(R.id.tv_right);
        tv_category = view.findViewById(R.id.ec_tv_category);
        ec_tv_weight = view.findViewById(R.id.ec_tv_weight);

        ec_tv_direction_value = view.findViewById(R.id.ec_tv_direction_value);
        ec_et_length = view.findViewById(R.id.ec_et_length);
        ec_et_width = view.findViewById(R.id.ec_et_width);
        ec_et_num = view.findViewById(R.id.ec_et_num);
        ec_tv_l = view.findViewById(R.id.ec_tv_l);
        ec_tv_w = view.findViewById(R.id.ec_tv_w);
        ec_ic_canvas_size = view.findViewById(R.id.ec_ic_canvas_size);
        ec_iv_tx = view.findViewById(R.id.ec_iv_tx);
        ec_tv_step4 = view.findViewById(R.id.ec_tv_step4);
        // The step-four hint text is built by ECTextViewUtils from the Application context rather
        // than taken from the layout.
        ec_tv_step4.setText(ECTextViewUtils.getStep4(getActivity().getApplication()));
        ec_tv_reset = view.findViewById(R.id.ec_tv_reset);
        ec_tv_sure = view.findViewById(R.id.ec_tv_sure);

    }

    @Override
    public void initListener() {
        super.initListener();
        tv_category.setOnClickListener(v -> categorySelectDialog());
        ec_tv_weight.setOnClickListener(v -> weightSelectDialog());
        ec_tv_direction_value.setOnClickListener(v -> directionSelectDialog());
        ec_tv_reset.setOnClickListener(v -> reset());
        ec_tv_sure.setOnClickListener(v -> intelligentMatch());
        // The info dialog's confirm listener has no action of its own.
        tv_right.setOnClickListener(v -> {
            CustomOneButtonDialog.Builder builder = new CustomOneButtonDialog.Builder(getActivity());
            builder.setTitle("小淘器 V1.0").setContent(ECTextViewUtils.getInstructions(getActivity().getApplication()))
                    .setPositiveListener(new CustomOneButtonDialog.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, "确定")
                    .create().show();
        });
        // Worked example with h = 100 px and half = 50: at scrollY 25, toolbar alpha is 1 - 25/50
        // = 0.5 and toolbar2 is hidden; at 75, toolbar is hidden and toolbar2 alpha is (75-50)/50
        // = 0.5; above 100, toolbar2 is fully opaque. The two toolbars are never partly visible at
        // the same time.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            private int lastScrollY = 0;
            private int h = GlobalUtils.dp2px(50);

            private int HALF_HEIGHT_BANNER = h / 2;

            private int color_2 = ContextCompat.getColor(getActivity().getApplicationContext(), R.color.base_colorWhite) & 0xffffff;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //滑动距离小于heightBanner顶部Title渐变
                if (scrollY == 0) {
                    toolbar2.setAlpha(0);
                    toolbar.setAlpha(1.0f);
                } else if (scrollY > 0 && scrollY <= HALF_HEIGHT_BANNER) {
                    float f = (float) scrollY / HALF_HEIGHT_BANNER * 1.0f;
                    float f2 = 1.0f - f;
                    toolbar.setAlpha(f2);
                    toolbar2.setAlpha(0);
                } else if (HALF_HEIGHT_BANNER < scrollY && scrollY <= h) {
                    float f = (float) (scrollY - HALF_HEIGHT_BANNER) / HALF_HEIGHT_BANNER * 1.0f;
                    toolbar.setAlpha(0);
                    toolbar2.setAlpha(f);
                } else {
                    toolbar2.setAlpha(1.0f);
                    toolbar.setAlpha(0);
                }

                lastScrollY = scrollY;
            }
        });
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // After any edit to length or width, the size labels are redrawn so they follow typing
        // live.
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setDirectionUi();
            }
        };

        // setFilters replaces the whole filter array, so any filters set on this field in the
        // layout no longer apply.
        ec_et_length.setFilters(new InputFilter[]{new NumRangeInputFilter(1,1400)});
        ec_et_length.addTextChangedListener(watcher);

        TextWatcher watcher2 = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setDirectionUi();
            }
        };

        ec_et_width.setFilters(new InputFilter[]{new NumRangeInputFilter(1,1400)});
        ec_et_width.addTextChangedListener(watcher2);

        // The upper bound 99999999 fits within an int (max 2147483647). The quantity has no
        // watcher because it does not affect the diagram.
        ec_et_num.setFilters(new InputFilter[]{new NumRangeInputFilter(1,99999999)});

    }

    /**
     * Clearing length and width fires their watchers, so setDirectionUi runs with mDirection
     * already empty.
     */
    private void reset() {
        mCategoryList.clear();
        mWeight="";
        mDirection="";
        tv_category.setText("");
        ec_tv_weight.setText("");
        ec_et_length.setText("");
        ec_et_width.setText("");
        ec_tv_direction_value.setText("");
        ec_et_num.setText("");

        // Dropping these builders makes the next tap build fresh category and weight dialogs. The
        // direction builder is kept and reused.
        mCategorySelectDialog=null;
        mWeightSelectDialog=null;
    }

    CategorySelectDialog.Builder mCategorySelectDialog;
    WeightSelectDialog.Builder mWeightSelectDialog;
    DirectionSelectDialog.Builder mDirectionSelectDialog;
    /**
     * Holds the last submitted parameters; onNext reads this field when the response arrives, so
     * it forwards whichever request was submitted most recently.
     */
    private Category.CutLarghezzaParam cutLarghezzaParam;

    /**
     * Checks run in a fixed order and stop at the first failure: category, weight, length, width,
     * then quantity. Direction is optional.
     */
    private void intelligentMatch(){
        Category.CutLarghezzaParam param;
        String categoryId="";
        String categoryName="";
        String categoryItemId="";
        String categoryItemName="";
        String weight=mWeight;
        String length=ec_et_length.getText().toString().trim();
        String width=ec_et_width.getText().toString().trim();
        String direction;
        String num=ec_et_num.getText().toString().trim();

        if (mCategoryList.size()==0){
            ToastUtils.showShort("请选择一级类目");
            return;
        }
        // Two items give a level-one and a level-two category. For any other non-zero size, only
        // the first item is sent and the item id and name stay empty.
        if (mCategoryList.size()==2){
            categoryId=mCategoryList.get(0).getId();
            categoryName=mCategoryList.get(0).getLabel();
            categoryItemId=mCategoryList.get(1).getId();
            categoryItemName=mCategoryList.get(1).getLabel();
        }else {
            categoryId=mCategoryList.get(0).getId();
            categoryName=mCategoryList.get(0).getLabel();
        }
        if (TextUtils.isEmpty(weight)){
            ToastUtils.showShort("请选择克重");
            return;
        }
        if (TextUtils.isEmpty(length)){
            ToastUtils.showShort("请输入长度");
            return;
        }
        if (TextUtils.isEmpty(width)){
            ToastUtils.showShort("请输入宽度");
            return;
        }
        // mDirection may be null, "无" or empty; each of these sends an empty string.
        if ("长".equals(mDirection)){
            direction="length";
        }else if ("宽".equals(mDirection)){
            direction="width";
        }else {
            direction="";
        }
        if (TextUtils.isEmpty(num)){
            ToastUtils.showShort("请输入商品数量");
            return;
        }

        param = new Category.CutLarghezzaParam();
        param.setCategoryId(categoryId);
        param.setCategoryName(categoryName);
        param.setCategoryItemId(categoryItemId);
        param.setCategoryItemName(categoryItemName);
        param.setWeight(weight);
        param.setLength(length);
        param.setWidth(width);
        param.setNum(num);
        param.setSilkRoad(direction);
        // Stored before the request starts so the observer can attach it to the results screen.
        cutLarghezzaParam=param;

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the navigation happens.
        RequestUtils.create(ECApi.class).cutLarghezza(param).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(cutLarghezzaResult());

    }

    /**
     * Builds a new observer on each call, and intelligentMatch calls it once per submission.
     */
    public Observer<? super BaseResult<List<Category.CutLarghezza>>> cutLarghezzaResult() {
        Observer<BaseResult<List<Category.CutLarghezza>>> mSubscribeWeChat = new Observer<BaseResult<List<Category.CutLarghezza>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Failures go to NetworkError.error. A response without success does nothing here.
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<List<Category.CutLarghezza>> data) {
                if (data.isSuccess()) {
                    // The results screen receives both the result list and the request parameters
                    // as fastjson strings under these two keys.
                    ARouter.getInstance().build("/ec/activity/ExpertCutResultsActivity")
                            .withString("Category.CutLarghezza", JSON.toJSONString(data.getData()))
                            .withString("Category.CutLarghezzaParam",JSON.toJSONString(cutLarghezzaParam))
                            .navigation();
                }
            }
        };
        return mSubscribeWeChat;
    }

    /**
     * Holds the selected category path, in the order the dialog returns it. An empty list means
     * step one is not done.
     */
    private List<Category.Item> mCategoryList = new ArrayList<>();

    private void categorySelectDialog() {
        if (mCategorySelectDialog!=null){
            mCategorySelectDialog.show();
        }else {
            // The builder is created only on the first tap; later taps call show() on the same
            // instance until reset() drops it.
            mCategorySelectDialog = new CategorySelectDialog.Builder(getActivity());
            mCategorySelectDialog.setOnAddressListener(new CategorySelectDialog.OnAddressListener() {
                        @Override
                        public void onAddress(List<Category.Item> regions) {
                            String category="";
                            // Each label is followed by a space, so labels A and B display as "A B
                            // ".
                            for (int i = 0; i < regions.size(); i++) {
                                category=category+regions.get(i).getLabel()+" ";
                            }
                            tv_category.setText(category);
                            // The dialog's list is stored as is, and reset() later clears that
                            // same list in place.
                            mCategoryList=regions;
                            // A new category clears the weight, so a weight chosen for the old
                            // category cannot be submitted.
                            clearWeight();
                        }
                    })
                    .create().show();
        }
    }

    private void clearWeight() {
        ec_tv_weight.setText("");
        mWeight="";
    }

    /**
     * Stays null until a weight is picked; TextUtils.isEmpty counts null as empty.
     */
    private String mWeight;
    private void weightSelectDialog() {
        // The weight dialog needs a category, so it stays closed until step one is done.
        if (mCategoryList.size()==0){
            ToastUtils.showShort("请完成第一步操作");
            return;
        }
        if (mWeightSelectDialog!=null){
            mWeightSelectDialog.show();
        }else {
            mWeightSelectDialog = new WeightSelectDialog.Builder(getActivity());
            mWeightSelectDialog.setOnAddressListener(new WeightSelectDialog.OnAddressListener() {
                        @Override
                        public void onAddress(String weight) {
                            ec_tv_weight.setText(weight);
                            mWeight=weight;
                        }
                    })
                    .create().show();
        }
        // Runs on every open, after create or show, so a reused dialog always gets the current
        // category list.
        mWeightSelectDialog.setCategoryId(mCategoryList);
    }

    /**
     * Set by the direction dialog to "长", "宽" or "无"; it stays null until the user picks one.
     */
    private String mDirection;
    /**
     * Starts at 74 dp and is replaced by the canvas image height each time setDirectionUi runs
     * with a direction other than "无".
     */
    private int bianchang=GlobalUtils.dp2px(74);
    private void directionSelectDialog() {
        if (mDirectionSelectDialog!=null){
            mDirectionSelectDialog.show();
        }else {
            mDirectionSelectDialog = new DirectionSelectDialog.Builder(getActivity());
            mDirectionSelectDialog.setOnAddressListener(new DirectionSelectDialog.OnAddressListener() {
                        @Override
                        public void onAddress(String direction) {
                            mDirection=direction;
                            ec_tv_direction_value.setText(direction);
                            // Applies the new direction to the labels and diagram at once, without
                            // waiting for another edit.
                            setDirectionUi();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * When there is no direction, the labels show generic side names and the diagram keeps its
     * natural size. Otherwise the typed sizes are shown in millimetres. When mDirection is null or
     * empty, it reads the sizes but changes no labels.
     */
    private void setDirectionUi(){
        if ("无".equals(mDirection)){
            ec_tv_l.setText("另一边");
            ec_tv_w.setText("一边");
            ec_iv_tx.setImageResource(R.mipmap.ec_ic_zfx);
            // Resets the diagram to wrap_content layout params.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ec_iv_tx.setLayoutParams(params);
        }else {
            bianchang=ec_ic_canvas_size.getHeight();
            int il= com.synelio.module_base.utils.TextUtils.getInt(ec_et_length);
            int iw= com.synelio.module_base.utils.TextUtils.getInt(ec_et_width);
            // With "长", the sizes are crossed: length 300 and width 200 show ec_tv_l as "200mm"
            // and ec_tv_w as "300mm". With "宽" they are not crossed, and the other diagram image
            // is used.
            if ("长".equals(mDirection)){
                ec_tv_l.setText(iw+"mm");
                ec_tv_w.setText(il+"mm");
                ec_iv_tx.setImageResource(R.mipmap.ec_ic_zfx);
            }else if ("宽".equals(mDirection)){
                ec_tv_l.setText(il+"mm");
                ec_tv_w.setText(iw+"mm");
                ec_iv_tx.setImageResource(R.mipmap.ec_ic_zfx_xz);
            }
        }
    }

}
