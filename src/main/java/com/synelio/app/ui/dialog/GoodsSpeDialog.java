/*
 * Shows a full-window dialog, anchored to the bottom, where a shopper picks the colour, weight,
 * size and thickness of a goods item. The shopper then enters a count, or a cut length and count,
 * and confirms a cart, buy, credit or simple action through OnGoodsSpeListener. The nested Builder
 * owns every view and all selection state: create() inflates the layout, wires the handlers and
 * requests the spec list for the chosen colour, and the reply rebuilds the option groups shown in
 * ShoppingSelectView. Picking an option resolves the matching GoodsItem and reports it through
 * onChangeSelect, and setGoodsInfo takes an item and redraws prices, cut mode and stock. Count
 * limits come from the item's dimensions, its inventory and the configured minimum, and they are
 * checked again before any purchase callback runs.
 */
package com.synelio.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.GoodsBase;
import com.synelio.app.model.GoodsBaseSubclass;
import com.synelio.app.utils.PriceUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.TextViewUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.widget.filter.BigNumRangeInputFilter;
import com.synelio.widget.filter.NumRangeInputFilter;
import com.zsy.shoppingselect.BigClassification;
import com.zsy.shoppingselect.OnSelectedListener;
import com.zsy.shoppingselect.ShoppingSelectView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoodsSpeDialog extends Dialog {

    /**
     * Called after dispatchTouchEvent hides the keyboard; create() installs one that reruns the
     * count check through changNum.
     */
    Builder.OnSoftInputListener mListener;

    public void setOnSoftInputListener(Builder.OnSoftInputListener onSoftInputListener) {
        mListener = onSoftInputListener;
    }

    public GoodsSpeDialog(@NonNull Context context) {
        super(context);
    }

    public GoodsSpeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected GoodsSpeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(). They pin the window to the bottom
        // and stretch it to full width and height, and zero decor padding lets the content reach
        // the screen edges.
        super.show();
        WindowManager.LayoutParams attr = getWindow().getAttributes();
        attr.gravity = Gravity.BOTTOM;
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and the event always goes on to super, so the tap still
        // reaches its target after the keyboard is hidden.
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = this.getCurrentFocus();
            // isHideInput is true only when the focused view is an EditText and the touch lies
            // outside it, so v is non-null inside this block.
            if (isHideInput(v, ev)) {
                HideSoftInput(v.getWindowToken());
                v.clearFocus();
                if (mListener != null){
                    mListener.OnHide();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    // 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
    public boolean isHideInput(View v, MotionEvent ev) {
        // Example: an EditText at window position (100, 500), 200 wide and 80 high, gives right
        // 300 and bottom 580. A touch at (150, 540) is inside and keeps the keyboard. A touch at
        // (300, 540) sits on the right edge and, because the comparisons are strict, counts as
        // outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0,0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }


    // 获取InputMethodManager，隐藏软键盘
    public void HideSoftInput(IBinder token) {
        // A null token skips the call, as happens for a view that is not attached to a window.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Purchase callbacks receive isCut as 1 (cut) or 0 (no cut), the cut length entered (0 when
     * not cutting) and the count. onChangeSelect receives the resolved item, which is null when no
     * item of the selected colour exists. onSimple runs with no checks when buyType is 3.
     */
    public interface OnGoodsSpeListener {
        void onChangeSelect(GoodsBaseSubclass.GoodsItem selectGoodsItem);

        void onShoppingCar(int isCut, int cutLength, BigDecimal num);

        void onBuyNow(int isCut, int cutLength, BigDecimal num);

        void onCredit(int isCut, int cutLength, BigDecimal num);

        void onSimple();
    }

    /**
     * Holds the views and the selection state for one dialog. The setters for colour list,
     * selected item, goods id, charge mode and minimum must run before create(), which reads them.
     * setGoodsInfo, setBuyType, setLoginLook and setExpertCut touch views, so they only work after
     * create().
     */
    public static class Builder implements View.OnTouchListener {


        private GoodsSpeDialog dialog;
        private ImageView iv_close;
        private ImageView mall_iv_goods_img;
        private ShoppingSelectView ssv;
        private TextView tv_inventory;//库存
        private TextView tv_inventory2;
        private TextView tv_add_shopping_car;
        private TextView tv_buy_now;
        private TextView tv_sure;
        private TextView tv_goods_title;
        private TextView tv_price1;
        private TextView tv_price2;
        private TextView tv_price3;
        private TextView tv_login_look;
        private NestedScrollView mall_nsv;
        private TextView tv_num_tips;
        private LinearLayout mall_amount_view;
        private EditText tv_buy_goods_num;
        private TextView tv_add;
        private TextView tv_sub;
        private TextView tv_shelves; // 下架显示

        private Context context;
        private OnGoodsSpeListener onGoodsSpeListener;

        /**
         * minW is the minimum order in unit and maxW the item's inventory; getCalculatedValue
         * divides both by onePriceWeight to get whole-piece limits.
         */
        private BigDecimal minW = new BigDecimal("0");
        private BigDecimal maxW = new BigDecimal("0");
        /**
         * Amount of unit carried by one piece, recomputed by getCalculatedValue; while it is 0,
         * every count converts to an estimate of 0.
         */
        private BigDecimal onePriceWeight = new BigDecimal("0.000");
        private BigDecimal onePriceSquare = new BigDecimal("0.000");

        /**
         * Count limits in pieces. A maxNum of -1 means no upper limit has been derived, and buyNum
         * and buyType skip the upper check. A maxNum of 0 means out of stock and blocks counting
         * and buying.
         */
        private BigDecimal minNum = new BigDecimal(1);
        private BigDecimal maxNum = new BigDecimal(-1);

        /**
         * Unit label appended to amounts in messages; setChargeMode picks 吨 for mode 1 and 平米
         * otherwise.
         */
        private String unit = "吨";
        /**
         * Holds the charge weight and actual weight from a key such as "80_78", split on "_".
         * mSelectWidth holds the two parts of a size key such as "1000*800", split on "*".
         * refreshSelectItem compares both with item fields as strings.
         */
        private String[] mSelectWeight;
        private String[] mSelectWidth;
        private boolean isTouchEditText = false;

        /**
         * 0, set through setBuyType, shows the cart and buy buttons instead of the confirm button.
         */
        private int buyType = 0;// 1加入购物车 2立即购买 3确定 4赊购
        private TextView tv_cut_length;
        private EditText et_cut_length;
        private EditText et_cut_num;
        private LinearLayout ll_input;
        private TextView tv_cut_tips;
        private RelativeLayout rl_cut;
        private RadioGroup rg_cut; // 分切、不分切

        /**
         * Mode 1 prices by weight and builds colour, weight and size groups. Mode 2 builds colour
         * and size groups, plus a thickness group only when the thickness is non-zero.
         */
        int mChargeMode;
        List<GoodsBase.ColorList> mColorLists;
        GoodsBaseSubclass.Data mGoodsBaseSubclassData; //根据商品和颜色获取的商品规格数据
        String mGoodsId;

        /**
         * Groups are keyed by group id (0 colour, 1 weight, 2 size, 3 thickness). The TreeMap
         * hands them to ShoppingSelectView in ascending id order, whatever order they were built
         * in.
         */
        Map<Integer, BigClassification> bigList = new TreeMap<>();//按照规格重新组装商品规格
        /**
         * Cleared and refilled by initColorSpec on every rebuild, so a list passed to setSelectSpe
         * is emptied and refilled in place.
         */
        List<BigClassification.SmallClassification> selectSmaillClass = new ArrayList<>();  //选中的商品规格
        GoodsBaseSubclass.GoodsItem mSelectGoodsItemGroup;  //选中的商品规格
        private String mSelectGoodsColorId;  //选中的商品颜色
        private String mSelectSquare;

        /**
         * These titles label the groups and also let the selection listener tell which group was
         * tapped; each index equals the id of its group.
         */
        String[] bigAttr = new String[]{"颜色", "计价克重(g)", "规格(mm)","厚度(mm)"};
        private int CUT = 1; // 需要分切
        private int NO_CUT = 0; // 不需要分切
        private int isCut = CUT; // 是否需要分切
        /**
         * Accepted cut length range, inclusive; it is checked on every cut length edit and again
         * in buyType.
         */
        private int CUT_MIN = 500;
        private int CUT_MAX = 1400;
        /**
         * Maps each size key, built as getLarghezza() + "*" + getWidth(), to its weight keys of
         * the form "charge_actual"; replaced by each spec reply.
         */
        Map<String, List<String>> mSubclass; // 规格及对应的克重列表


        private OnSelectedListener listener = new OnSelectedListener() {
            @Override
            public void onSelected(int parentPosition, int position) {
                // Dispatches on the tapped group's title. A colour tap refetches specs for that
                // colour. A weight or size tap updates the selected parts, resolves the matching
                // item and rebuilds the groups.
                if (bigAttr[0].equals(bigList.get(parentPosition).getTitle())){
                    refreshSelectItem(bigList.get(parentPosition).getList().get(position).getKey());
                }
                else if (bigAttr[1].equals(bigList.get(parentPosition).getTitle())){
                    // A key such as "80_78" gives ["80", "78"].
                    mSelectWeight = bigList.get(parentPosition).getList().get(position).getKey().split("_");
                    refreshSelectItem();
                    initSpeData();
                }
                else if (bigAttr[2].equals(bigList.get(parentPosition).getTitle())){
                    // A key such as "1000*800" gives ["1000", "800"]; the "*" is escaped because
                    // split takes a regex.
                    mSelectWidth = bigList.get(parentPosition).getList().get(position).getKey().split("\\*");
                    if (mChargeMode == 1){
                        // In weight mode the chosen weight may not exist for the new size, so
                        // initSelectWeight can switch to the first weight listed for it before the
                        // item is resolved.
                        initSelectWeight(bigList.get(parentPosition).getList().get(position).getKey());
                    }
                    refreshSelectItem();
                    initSpeData();
                }
            }

            @Override
            public void onSelected(String parentTitle, String title) {
            }
        };


        /**
         * The context is used for inflating the layout, loading images and building price text.
         */
        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The listener receives every purchase and selection callback; buyType and
         * refreshSelectItem call it directly, so it must be set before either can run.
         */
        public Builder setSureButtonAddCar(OnGoodsSpeListener onGoodsSpeListener) {
            this.onGoodsSpeListener = onGoodsSpeListener;
            return this;
        }

        /**
         * Minimum order amount in unit; 0 leaves the minimum count at 1.
         */
        public Builder setMinimum(BigDecimal min) {
            this.minW = min;
            return this;
        }

        public Builder setSelectSpe(List<BigClassification.SmallClassification> selectSpe) {
            // The list object itself is kept, and initColorSpec later clears and refills it.
            this.selectSmaillClass = selectSpe;
            return this;
        }

        public Builder setSelectItem(GoodsBaseSubclass.GoodsItem selectGoodsItem) {
            this.mSelectGoodsItemGroup = selectGoodsItem;
            // The colour id is taken from the item so that the first spec request in create()
            // fetches that colour.
            this.mSelectGoodsColorId = mSelectGoodsItemGroup.getGoodsColorId();
            return this;
        }

        public Builder setGoodsId(String goodsId) {
            this.mGoodsId = goodsId;
            return this;
        }

        public Builder setColorList(List<GoodsBase.ColorList> specList) {
            this.mColorLists = specList;
            return this;
        }

        public Builder setChargeMode(int chargeMode) {
            this.mChargeMode = chargeMode;
            // Only 1 selects tons; every other value uses 平米 here, while initSpeData adds size
            // groups only for modes 1 and 2.
            if (mChargeMode == 1)
                unit = "吨";
            else
                unit = "平米";
            return this;
        }


        /**
         * Builds and returns the dialog without showing it; show() must be called afterwards. The
         * steps run in this order: keyboard listener, layout, views, click handlers, input
         * watchers, then the network request. The request's reply arrives later on the main thread
         * and fills the option groups.
         */
        public GoodsSpeDialog create() {
            dialog = new GoodsSpeDialog(context);
            // Hiding the keyboard with an outside tap ends count entry, so changNum then clamps
            // the typed count in no-cut mode.
            dialog.setOnSoftInputListener(new Builder.OnSoftInputListener() {
                @Override
                public void OnHide() {
                    isTouchEditText = false;
                    changNum();
                }
            });
            View layout = LayoutInflater.from(context).inflate(R.layout.mall_dialog_goods_spe, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A transparent window background lets only the inflated layout's own shapes show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

            iv_close = (ImageView) layout.findViewById(R.id.mall_iv_close);
            mall_iv_goods_img = (ImageView) layout.findViewById(R.id.mall_iv_goods_img);
            ssv = (ShoppingSelectView) layout.findViewById(R.id.mall_ssv);
            tv_add = (TextView) layout.findViewById(R.id.mall_btnIncrease);
            tv_buy_goods_num = (EditText) layout.findViewById(R.id.mall_etAmount);
            tv_sub = (TextView) layout.findViewById(R.id.mall_btnDecrease);
            tv_inventory = layout.findViewById(R.id.tv_inventory);
            tv_inventory2 = layout.findViewById(R.id.tv_inventory2);
            tv_add_shopping_car = layout.findViewById(R.id.mall_tv_add_shopping_car);
            tv_buy_now = layout.findViewById(R.id.mall_tv_buy_now);
            tv_sure = layout.findViewById(R.id.mall_tv_sure);
            tv_goods_title = layout.findViewById(R.id.tv_goods_title);
            tv_price1 = layout.findViewById(R.id.tv_price1);
            tv_price2 = layout.findViewById(R.id.tv_price2);
            tv_price3 = layout.findViewById(R.id.tv_price3);
            tv_login_look = layout.findViewById(R.id.tv_login_look);
            mall_nsv = layout.findViewById(R.id.mall_nsv);
            tv_num_tips = layout.findViewById(R.id.tv_num_tips);
            mall_amount_view = layout.findViewById(R.id.mall_amount_view);
            tv_cut_tips = layout.findViewById(R.id.tv_cut_tips);
            rl_cut = layout.findViewById(R.id.rl_cut);
            rg_cut = layout.findViewById(R.id.rg_cut);
            ll_input = layout.findViewById(R.id.ll_input);
            tv_cut_length = layout.findViewById(R.id.tv_cut_length);
            // Mode 1 labels the field 长度; other modes label it 分切长度.
            if (mChargeMode == 1)
                tv_cut_length.setText("长度");
            else
                tv_cut_length.setText("分切长度");
            et_cut_length = layout.findViewById(R.id.et_cut_length);
            et_cut_num = layout.findViewById(R.id.et_cut_num);
            tv_shelves = layout.findViewById(R.id.tv_shelves);

            //关闭
            iv_close.setOnClickListener(v -> dialog.dismiss());
            // The stepper changes the whole count by one; clamping is left to buyNum.
            tv_add.setOnClickListener(view -> {
                calculate(1);
            });
            tv_sub.setOnClickListener(view -> {
                calculate(-1);
            });
            tv_add_shopping_car.setOnClickListener(view -> {

                //加入购物车
                this.buyType = 1;
                buyType();

            });
            tv_buy_now.setOnClickListener(view -> {

                //立即购买
                this.buyType = 2;
                buyType();

            });
            // The confirm button repeats the recorded action; while buyType is 0, or any value
            // other than 1 to 4, a tap does nothing.
            tv_sure.setOnClickListener(view -> {

                if (this.buyType == 1) {
                    buyType();
                }
                else if (this.buyType == 2) {
                    buyType();
                }
                else if (this.buyType == 3) {
                    buyType();
                }
                else if (this.buyType == 4) {
                    buyType();
                }

            });
            // Switching to no cut clears the cut length and price for items whose width is "0".
            // showCutUi then swaps the count and cut inputs for the new mode.
            rg_cut.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    if (checkedId == R.id.rbtn_cut) {
                        isCut = CUT;
                    }
                    else {
                        isCut = NO_CUT;
                        if ("0".equals(mSelectGoodsItemGroup.getWidth())) {
                            hideSinglePrice();
                        }
                    }
                    showCutUi();
                }
            });
            // Only records the release; returning false from onTouch lets the EditText keep
            // handling the touch.
            tv_buy_goods_num.setOnTouchListener(this);
            // Installs the cut length and cut count watchers and filters before the request.
            // getGoodsSpec(true) keeps the item given by setSelectItem instead of resolving it
            // again.
            calculateSinglePrice();
            calculateCutNum();
            getGoodsSpec(true);
            return dialog;
        }

        public void getGoodsSpec(boolean isFirst) {
            // Requests the items of the selected colour for mGoodsId. The work runs on an IO
            // thread and the reply is handled on the main thread, where views may be touched.
            // Errors only go to NetworkError.error, leaving the previous groups in place.
            RequestUtils.create(Api.class).goodsBaseSubclass(new GoodsBaseSubclass.Param(mSelectGoodsColorId, mGoodsId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<BaseResult<GoodsBaseSubclass.Data>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            NetworkError.error(e);
                        }

                        @Override
                        public void onNext(BaseResult<GoodsBaseSubclass.Data> dataBaseResult) {
                            mGoodsBaseSubclassData = dataBaseResult.getData();
                            // The first image is shown here, and the whole image list is also
                            // posted on the default EventBus as an UpdateGoodsPictureEvent.
                            setSpecImage(mGoodsBaseSubclassData.getImages());
                            EventBus.getDefault().post(new GoodsBase.UpdateGoodsPictureEvent(mGoodsBaseSubclassData.getImages()));

                            mSubclass = dataBaseResult.getData().getSubclass();
                            // On the first load the item from setSelectItem is kept. After a
                            // colour change, the item is resolved again from the new list using
                            // the weight and size parts chosen before, and then the groups are
                            // rebuilt.
                            if (!isFirst) {
                                refreshSelectItem();
                            }
                            initSpeData();
                        }
                    });
        }

        private void initSpeData() {
            // initColorSpec must run first because it clears bigList and selectSmaillClass; the
            // other builders only add to them.
            initColorSpec();
            if (mChargeMode == 1){
                initWeightSpec();
                initWidthSpec();
            }
            else if (mChargeMode == 2){
                initWidthSpec();
                initSquareSpec(); // 初始化厚度
            }
            if (bigList.size() != 0) {
                ssv.setOnSelectedListener(listener);
                //设置原始数据
                ssv.setData(bigList);
            }
        }

        /**
         * Builds one option per colour in list order, with id equal to its position and key equal
         * to the colour id; the colour of the current item is marked selected.
         */
        private void initColorSpec() {
            bigList.clear();
            BigClassification bigClassification = new BigClassification();
            bigClassification.setId(0);
            bigClassification.setTitle(bigAttr[0]);
            selectSmaillClass.clear();

            List<BigClassification.SmallClassification> goodsColors = new ArrayList<>();
            BigClassification.SmallClassification smallClassification;
            int colorPosition = 0;
            for (GoodsBase.ColorList item : mColorLists) {
                smallClassification = new BigClassification.SmallClassification();
                smallClassification.setId(colorPosition);
                smallClassification.setKey(item.getId());
                smallClassification.setType("color");
                smallClassification.setName(item.getLabel());
                smallClassification.setName2(item.getLabel());
                goodsColors.add(smallClassification);
                if (item.getId().equals(mSelectGoodsItemGroup.getGoodsColorId())) {
                    smallClassification.setSelect(true);
                    selectSmaillClass.add(smallClassification);
                }
                else {
                    smallClassification.setSelect(false);
                }
                colorPosition += 1;
            }
            bigClassification.setList(goodsColors);
            bigList.put(bigClassification.getId(), bigClassification);
        }

        private void initWidthSpec() {
            BigClassification bigClassification3 = new BigClassification();
            bigClassification3.setId(2);
            bigClassification3.setTitle(bigAttr[2]);

            List<BigClassification.SmallClassification> goodsSpecs = new ArrayList<>();
            BigClassification.SmallClassification smallClassification;
            int specPosition = 0;
            // Keys come in mSubclass's own order. The name drops "*0", so "1000*0" shows as "1000"
            // and "1000mm", while "1000*800" stays whole. A match on both parts with the item's
            // larghezza and width selects the option and sets mSelectWidth.
            for (String item : mSubclass.keySet()) {
                smallClassification = new BigClassification.SmallClassification();
                smallClassification.setId(specPosition);
                smallClassification.setType("width");
                String sizeLabel = item.replace("*0", "");
                smallClassification.setName(sizeLabel);
                smallClassification.setName2(sizeLabel + "mm");
                smallClassification.setKey(item);
                goodsSpecs.add(smallClassification);
                String[] parts = item.split("\\*");
                if (parts[0].equals(mSelectGoodsItemGroup.getLarghezza()) && parts[1].equals(mSelectGoodsItemGroup.getWidth())) {
                    smallClassification.setSelect(true);
                    selectSmaillClass.add(smallClassification);
                    mSelectWidth = parts;
                }
                else {
                    smallClassification.setSelect(false);
                }

                specPosition += 1;
            }
            bigClassification3.setList(goodsSpecs);
            bigList.put(bigClassification3.getId(), bigClassification3);
        }

        private void initWeightSpec() {
            BigClassification bigClassification2 = new BigClassification();
            bigClassification2.setId(1);
            bigClassification2.setTitle(bigAttr[1]);

            List<BigClassification.SmallClassification> goodsWeights = new ArrayList<>();
            BigClassification.SmallClassification smallClassification;
            // Weight options come only from the current item's size key, for example "1000*800";
            // each entry of the form "charge_actual" is split on "_".
            List<String> weightsList = mSubclass.get(mSelectGoodsItemGroup.getLarghezza() + "*" + mSelectGoodsItemGroup.getWidth());

            for (int i = 0; i < weightsList.size(); i++) {

                smallClassification = new BigClassification.SmallClassification();
                smallClassification.setId(i);
                smallClassification.setKey(weightsList.get(i));
                smallClassification.setType("weight");
                String[] weight = weightsList.get(i).split("_");
                // Equal parts show one value, so "80_80" becomes "80" and "80g"; "80_78" adds the
                // actual weight in brackets.
                if (weight[0].equals(weight[1])) {
                    smallClassification.setName(weight[0]);
                    smallClassification.setName2(weight[0] + "g");

                }
                else {
                    smallClassification.setName(weight[0] + "(实际克重" + weight[1] + ")");
                    smallClassification.setName2(weight[0] + "g(实际克重" + weight[1] + "g)");
                }

                goodsWeights.add(smallClassification);
                // A match with the item's charge and actual weight selects this option and sets
                // mSelectWeight to that pair.
                if (weight[0].equals(mSelectGoodsItemGroup.getChargeWeight()) && weight[1].equals(mSelectGoodsItemGroup.getActualWeight())) {
                    smallClassification.setSelect(true);
                    selectSmaillClass.add(smallClassification);
                    mSelectWeight = weight;
                }
                else {
                    smallClassification.setSelect(false);
                }

            }
            bigClassification2.setList(goodsWeights);
            bigList.put(bigClassification2.getId(), bigClassification2);
        }

        private void initSquareSpec() {

            // 厚度不为0时才显示
            if (!(mSelectGoodsItemGroup.getThickness().compareTo(new BigDecimal(0)) == 0)) {
                BigClassification bigClassification2 = new BigClassification();
                bigClassification2.setId(3);
                bigClassification2.setTitle(bigAttr[3]);
                List<BigClassification.SmallClassification> goodsWeights = new ArrayList<>();
                BigClassification.SmallClassification smallClassification = new BigClassification.SmallClassification();
                smallClassification.setId(0);
                smallClassification.setKey(mSelectGoodsItemGroup.getThickness().toString());
                smallClassification.setType("square");
                smallClassification.setName(mSelectGoodsItemGroup.getThickness().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString());
                smallClassification.setName2(mSelectGoodsItemGroup.getThickness().toString());
                goodsWeights.add(smallClassification);
                smallClassification.setSelect(true);
                selectSmaillClass.add(smallClassification);
                bigClassification2.setList(goodsWeights);
                bigList.put(bigClassification2.getId(), bigClassification2);
            }
            }

        public void calculateSinglePrice() {

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The price is cleared first so that an empty or out-of-range length leaves no
                    // stale price. A length from 500 to 1400 recomputes the per-piece amount and
                    // the count limits from larghezza and the cut length. It then shows the
                    // one-piece price, reapplies the count filter with the new maxNum and
                    // refreshes the estimate. While 800 is typed, the watcher first sees 8 and 80
                    // and shows the range toast for each.
                    int mCutLength = TextUtils.getInt(et_cut_length);
                    tv_price3.setText("");
                    if (mCutLength != 0) {
                        if (mCutLength >= CUT_MIN && mCutLength <= CUT_MAX) {
                            getCalculatedValue(new BigDecimal(mSelectGoodsItemGroup.getLarghezza()), new BigDecimal(TextUtils.getText(et_cut_length)));
                            if (mChargeMode == 1) {
                                // Mode 1 prices a piece from larghezza, length, charge weight and
                                // ton price; other modes use larghezza, length and the same price
                                // field without weight.
                                tv_price3.setText(TextViewUtils.getPrice2(context, PriceUtils.singlePrice(mSelectGoodsItemGroup.getLarghezza(), String.valueOf(mCutLength), mSelectGoodsItemGroup.getChargeWeight(), mSelectGoodsItemGroup.getTonsPrice().toString()), "张"));
                            }
                            else {
                                tv_price3.setText(TextViewUtils.getPrice2(context, PriceUtils.singlePriceByLW(mSelectGoodsItemGroup.getLarghezza(), String.valueOf(mCutLength), mSelectGoodsItemGroup.getTonsPrice().toString()), "张"));
                            }
                            setCutNum();
                            tv_inventory2.setText(getInventory(et_cut_num));
                        }
                        else {
                            ToastUtils.show("分切长度范围" + CUT_MIN + "~" + CUT_MAX);
                        }

                    }

                }
            };
            et_cut_length.addTextChangedListener(textWatcher);
            // The filter's lower bound is 1 rather than CUT_MIN; the 500 floor is enforced by the
            // watcher above and by buyType.
            et_cut_length.setFilters(new InputFilter[]{new NumRangeInputFilter(1, CUT_MAX, "分切长度范围" + CUT_MIN + "~" + CUT_MAX, true)});
        }

        private void calculateCutNum() {
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A count typed before any cut length only gets a prompt; otherwise the
                    // estimate uses onePriceWeight from the last valid cut length.
                    int mCutLength = TextUtils.getInt(et_cut_length);
                    if (mCutLength == 0) {
                        ToastUtils.showShort("请先输入分切长度");
                    }
                    else {
                        tv_inventory2.setText(getInventory(et_cut_num));
                    }
                }
            };
            et_cut_num.addTextChangedListener(textWatcher);
            // At this point maxNum still holds its initial -1; a new filter is installed after
            // each valid cut length.
            setCutNum();
        }

        private void setCutNum() {
            // A new filter is built on each call so that it carries the current maxNum as its
            // upper bound.
            et_cut_num.setFilters(new InputFilter[]{new BigNumRangeInputFilter(new BigDecimal(1), maxNum, "商品数量")});
        }

        public void hideSinglePrice() {
            tv_price3.setText("");
            // Clearing the length fires the cut length watcher, which sees 0 and only clears the
            // price again.
            et_cut_length.setText("");
        }

        private void changNum() {
            // Only whole-count mode reads tv_buy_goods_num here; in cut mode the count field
            // relies on its input filter.
            if (isCut == NO_CUT) {
                String sNumber = TextUtils.getText(tv_buy_goods_num);
                buyNum(sNumber);
            }
        }

        /**
         * Checks a count against the limits from the previous calculation and writes it back to
         * the field of the current mode. It then recomputes limits and the estimate through
         * getMyNumTon2. Empty input counts as 0 and leaves the field empty.
         */
        private void buyNum(String sNumber) {
            if (!TextUtils.isNotEmpty(sNumber)) {
                sNumber = "0";
            }
            BigDecimal number = new BigDecimal(sNumber);
            // With maxNum 0 the field is cleared and nothing is recomputed. A count above maxNum
            // is clamped, so 20 with maxNum 12 becomes 12; the message shows maxW, the inventory
            // in unit, not in pieces.
            if (maxNum.compareTo(new BigDecimal(-1)) != 0) {
                if (maxNum.compareTo(new BigDecimal(0)) == 0) {
                    ToastUtils.showShort("库存不足");
                    tv_buy_goods_num.setText("");
                    return;
                }
                if (number.compareTo(maxNum) == 1) {
                    number = maxNum;
                    ToastUtils.showShort("库存为" + maxW + unit);
                }
            }
            // A count below minNum is only reported and stays in the field; buyType refuses it
            // later.
            if (number.compareTo(minNum) == -1) {
                ToastUtils.showShort("起订量为" + minW + unit);
            }

            if (isCut == NO_CUT) {
                if (number.compareTo(new BigDecimal(0)) == 0) {
                    tv_buy_goods_num.setText("");
                }
                else {
                    tv_buy_goods_num.setText(number.toString());
                }
            }
            else {
                if (number.compareTo(new BigDecimal(0)) == 0) {
                    et_cut_num.setText("");
                }
                else {
                    et_cut_num.setText(number.toString());
                }
            }
            getMyNumTon2();
        }

        private void calculate(int num) {
            // Example: "5" with num -1 gives "4", which is written and passed to buyNum. "1" with
            // -1 gives 0, which buyNum turns into an empty field. An empty field prompts and
            // stops.
            String sNumber = TextUtils.getText(tv_buy_goods_num);
            if (!TextUtils.isNotEmpty(sNumber)) {
                ToastUtils.show("请输入商品数量");
                return;
            }
            BigDecimal number = new BigDecimal(sNumber).add(new BigDecimal(num));
            tv_buy_goods_num.setText(number.toString());
            buyNum(number.toString());
        }


        /**
         * @param type       0显示加入购物车和立即购买 其他只显示确定
         * @param isCredit true:显示立即赊购 false:显示立即购买
         */
        public void setBuyType(int type, boolean isCredit) {
            // The type is also recorded for the confirm button; with 3, a confirm tap calls
            // onSimple.
            this.buyType = type;

            if (this.buyType == 0) {
                tv_add_shopping_car.setVisibility(View.VISIBLE);
                tv_buy_now.setVisibility(View.VISIBLE);
                tv_sure.setVisibility(View.GONE);
                if (isCredit) {
                    tv_buy_now.setText("立即赊购");
                }
                else {
                    tv_buy_now.setText("立即购买");
                }
            }
            else {
                tv_add_shopping_car.setVisibility(View.GONE);
                tv_buy_now.setVisibility(View.GONE);
                tv_sure.setVisibility(View.VISIBLE);
            }
        }

        public void buyType() {

            // Type 3 calls onSimple without stock or count checks. Otherwise a maxNum of 0 stops
            // with an out-of-stock message. Next the cut length and count come from the cut
            // fields, or the count from the whole-count field. The count is then checked against
            // minNum and maxNum (unless maxNum is -1), and the callback for type 1, 2 or 4 runs.
            if (this.buyType == 3) {

                onGoodsSpeListener.onSimple();
            }
            else if (maxNum.compareTo(new BigDecimal(0)) == 0) {
                ToastUtils.showShort("库存不足,无法购买");
            }
            else {
                // selectCut stays 0 in no-cut mode, and that is the cut length the callbacks
                // receive.
                int selectCut = 0;
                BigDecimal number = new BigDecimal(0);
                if (isCut == CUT) {
                    selectCut = TextUtils.getInt(et_cut_length);
                    if (selectCut == 0) {
                        ToastUtils.show("请输入分切长度");
                        return;
                    }
                    else if (selectCut < CUT_MIN || selectCut > CUT_MAX) {
                        ToastUtils.show("分切长度范围" + CUT_MIN + "~" + CUT_MAX);
                        return;
                    }
                    number = TextUtils.getEditTextNum(et_cut_num);
                }
                else {
                    number = TextUtils.getEditTextNum(tv_buy_goods_num);
                }
                // Example with minNum 2 and maxNum 12: a count of 1 gives the minimum message, 13
                // the stock message, and 5 reaches the callback.
                if (number.compareTo(minNum) == -1) {
                    ToastUtils.show("起订量为" + minW + unit);
                }
                else if (maxNum.compareTo(new BigDecimal(-1)) != 0 && number.compareTo(maxNum) == 1) {
                    ToastUtils.show("库存为" + maxW + unit);
                }
                else if (buyType == 1) {
                    onGoodsSpeListener.onShoppingCar(isCut,selectCut, number);
                }
                else if (buyType == 2) {
                    onGoodsSpeListener.onBuyNow(isCut, selectCut,number);
                }
                else if (buyType == 4) {
                    onGoodsSpeListener.onCredit(isCut, selectCut,number);
                }

            }
        }


        /**
         * 展示图片
         */
        private void setSpecImage(List<String> images) {
            // An empty list leaves the current image; otherwise only the first URL is loaded, with
            // a placeholder while it loads.
            if (images.size() != 0) {
                RequestOptions options = new RequestOptions();//加载占位图片
                options.placeholder(R.mipmap.base_ic_empty);
                Glide.with(mall_iv_goods_img.getContext()).load(images.get(0)).apply(options).into(mall_iv_goods_img);
            }
        }

        /**
         * 初始当前规格数据
         */
        public void setGoodsInfo(String goodsName, GoodsBaseSubclass.GoodsItem selectGoodsItem) {

            // Redraws title, prices, cut mode and stock for the given item. Rounding is half-down,
            // so a price of 12.345 at two places shows as 12.34.
            this.mSelectGoodsItemGroup = selectGoodsItem;

            tv_goods_title.setText(goodsName);


            // Mode 1 shows the ton price as a whole number and the square-metre price to two
            // places. Mode 2 shows only the first price field, labelled per 平米.
            if (mChargeMode == 1) {
                tv_price1.setText(TextViewUtils.getPrice2(context, mSelectGoodsItemGroup.getTonsPrice().setScale(0, BigDecimal.ROUND_HALF_DOWN).toString(), "吨"));
                tv_price2.setText(TextViewUtils.getPrice2(context, mSelectGoodsItemGroup.getSquarePrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), "平米"));
                tv_price2.setVisibility(View.VISIBLE);
            }
            else {
                tv_price1.setText(TextViewUtils.getPrice2(context, mSelectGoodsItemGroup.getTonsPrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), "平米"));
                tv_price2.setVisibility(View.GONE);
            }


            // Items whose width is "0" are labelled in rolls (卷) by showCutUi and get no one-piece
            // price.
            if (!("0".equals(mSelectGoodsItemGroup.getWidth()))) {
                tv_price3.setText(TextViewUtils.getPrice2(context, mSelectGoodsItemGroup.getOnePrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), "张"));
            }
            else {
                tv_price3.setText("");
            }
            // isCut and showCutUi are set directly as well as through rg_cut.check, because
            // RadioGroup.check does not fire the change listener when that button is already
            // checked. Mode 2 always cuts but hides the cut choice.
            if (mChargeMode == 1) {
                if (mSelectGoodsItemGroup.isPart()) {
                    isCut = CUT;
                    rg_cut.check(R.id.rbtn_cut);
                    showCutUi();
                    tv_cut_tips.setVisibility(View.VISIBLE);
                    rl_cut.setVisibility(View.VISIBLE);
                }
                else {
                    isCut = NO_CUT;
                    rg_cut.check(R.id.rbtn_no_cut);
                    showCutUi();
                    tv_cut_tips.setVisibility(View.GONE);
                    rl_cut.setVisibility(View.GONE);
                }
            }
            else {
                isCut = CUT;
                rg_cut.check(R.id.rbtn_cut);
                showCutUi();
                tv_cut_tips.setVisibility(View.GONE);
                rl_cut.setVisibility(View.GONE);
            }
            // Zero inventory shows the off-shelf label.
            if (mSelectGoodsItemGroup.getInventory().compareTo(new BigDecimal(0)) == 0) {
                setShelvesUi();
            }
            else {
                setNoShelvesUi();
            }
            // maxW feeds stock messages and the limit calculation; getMyNumTon also reloads it
            // from the item.
            maxW = mSelectGoodsItemGroup.getInventory();
            if ("0".equals(mSelectGoodsItemGroup.getWidth())) {
                hideSinglePrice();
            }
        }

        /**
         * 计算并展示库存
         */
        private void getMyNumTon() {
            // Resets the limits to their defaults first, so for a no-cut item of width "0" they
            // end as minNum 1 and maxNum -1. Otherwise they are derived from larghezza × width (no
            // cut) or larghezza × the cut length text (cut).
            onePriceWeight = new BigDecimal("0.000");
            minNum = new BigDecimal(1);
            maxNum = new BigDecimal(-1);
            maxW = mSelectGoodsItemGroup.getInventory();
            if (isCut == NO_CUT) {
                if ("0".equals(mSelectGoodsItemGroup.getWidth())) {
                    tv_inventory.setText("库存：" + mSelectGoodsItemGroup.getInventory().setScale(3, BigDecimal.ROUND_HALF_UP) + unit);
                }
                else {
                    getCalculatedValue(new BigDecimal(mSelectGoodsItemGroup.getLarghezza()), new BigDecimal(mSelectGoodsItemGroup.getWidth()));
                    tv_inventory.setText(getInventory(tv_buy_goods_num));
                }
            }
            else {
                getCalculatedValue(new BigDecimal(mSelectGoodsItemGroup.getLarghezza()), new BigDecimal(TextUtils.getText(et_cut_length)));
                tv_inventory2.setText(getInventory(et_cut_num));
            }
        }

        private void getMyNumTon2() {
            // Follows the same steps as getMyNumTon; buyNum calls this one after checking a count.
            onePriceWeight = new BigDecimal("0.000");
            minNum = new BigDecimal(1);
            maxNum = new BigDecimal(-1);
            maxW = mSelectGoodsItemGroup.getInventory();
            if (isCut == NO_CUT) {
                if ("0".equals(mSelectGoodsItemGroup.getWidth())) {
                    tv_inventory.setText("库存：" + mSelectGoodsItemGroup.getInventory().setScale(3, BigDecimal.ROUND_HALF_UP) + unit);
                }
                else {
                    getCalculatedValue(new BigDecimal(mSelectGoodsItemGroup.getLarghezza()), new BigDecimal(mSelectGoodsItemGroup.getWidth()));
                    tv_inventory.setText(getInventory(tv_buy_goods_num));
                }
            }
            else {
                getCalculatedValue(new BigDecimal(mSelectGoodsItemGroup.getLarghezza()), new BigDecimal(TextUtils.getText(et_cut_length)));
                tv_inventory2.setText(getInventory(et_cut_num));
            }
        }

        private String getInventory(EditText et) {
            // Builds the estimate text from count × onePriceWeight to three places, plus the
            // inventory. For example, onePriceWeight 0.8 and count 5 give "约等于：4.000平米 库存：…".
            // Empty or zero input falls back to getInventoryZero.
            String sNumber = TextUtils.getText(et);
            BigDecimal number = new BigDecimal(0);
            String str;
            if (TextUtils.isNotEmpty(sNumber)) {
                number = new BigDecimal(sNumber);
            }
            if (number.compareTo(new BigDecimal(0)) == 0) {
                str = getInventoryZero();
            }
            else {
                BigDecimal kc = onePriceWeight.multiply(number);
                str = "约等于：" + kc.setScale(3, BigDecimal.ROUND_HALF_UP) + unit + " " + "库存：" + mSelectGoodsItemGroup.getInventory().setScale(3, BigDecimal.ROUND_HALF_UP) + unit;
            }
            return str;
        }

        private String getInventoryZero() {
            return "约等于：0.000" + unit + " 库存：" + mSelectGoodsItemGroup.getInventory().setScale(3, BigDecimal.ROUND_HALF_UP) + unit;
        }

        private void getCalculatedValue(BigDecimal lar, BigDecimal est) {

            // Example for mode 1: lar 1000, est 800 and charge weight 70 give 56,000,000 / 10^12 =
            // 0.000056 per piece. Then minW 1 gives 17857.14, rounded up (mode 0, ROUND_UP) to
            // 17858, and maxW 10 gives 178571.4, rounded down (mode 1, ROUND_DOWN) to 178571.
            // Dividing by a power of ten is exact, so the plain divide has no rounding to do.
            if (mChargeMode == 1) {
                onePriceWeight = lar.multiply(est).multiply(new BigDecimal(mSelectGoodsItemGroup.getChargeWeight())).divide(new BigDecimal("1000000000000"));
                if (minW.compareTo(new BigDecimal(0)) == 0)
                    minNum = new BigDecimal(1);
                else
                    minNum = minW.divide(onePriceWeight, 0, 0);
                // Inventory below 0.1 counts as none and sets maxNum to 0, which blocks counting
                // and buying.
                if (maxW.compareTo(new BigDecimal(0.1)) == -1)
                    maxNum = new BigDecimal(0);
                else
                    maxNum = maxW.divide(onePriceWeight, 0, 1);
            }
            else {
                // Mode 2 uses area alone: lar 1000 and est 800 give 0.8, so minW 1 gives 1.25,
                // rounded up to 2, and maxW 10 gives 12.5, rounded down to 12. Rounding up keeps
                // the minimum count from falling short of minW, and rounding down keeps the
                // maximum count within stock.
                onePriceWeight = lar.multiply(est).divide(new BigDecimal("1000000"));


                if (minW.compareTo(new BigDecimal(0)) == 0)
                    minNum = new BigDecimal(1);
                else
                    minNum = minW.divide(onePriceWeight, 0, 0);
                if (maxW.compareTo(new BigDecimal(0.1)) == -1)
                    maxNum = new BigDecimal(0);
                else
                    maxNum = maxW.divide(onePriceWeight, 0, 1);

            }
        }

        private void initSelectWeight(String key) {
            // Keeps the current weight pair if the new size lists it, for example "80_78";
            // otherwise it takes the first weight listed for that size.
            List<String> weightsList = mSubclass.get(key);
            if (!weightsList.contains(mSelectWeight[0] + "_" + mSelectWeight[1])) {
                mSelectWeight = weightsList.get(0).split("_");
            }
        }

        private void refreshSelectItem(String key) {
            // A colour change stores the id and refetches; the reply resolves the item again
            // because isFirst is false.
            mSelectGoodsColorId = key;
            getGoodsSpec(false);
        }

        private void refreshSelectItem() {
            // Cleared first. When no item matches every selected attribute, the first item of the
            // selected colour is taken instead.
            mSelectGoodsItemGroup = null;
            if (mChargeMode == 1) {
                for (GoodsBaseSubclass.GoodsItem goodsItemGroup : mGoodsBaseSubclassData.getList()) {
                    if (mSelectGoodsColorId.equals(goodsItemGroup.getGoodsColorId()) && mSelectWeight[0].equals(goodsItemGroup.getChargeWeight()) && mSelectWeight[1].equals(goodsItemGroup.getActualWeight()) && mSelectWidth[0].equals(goodsItemGroup.getLarghezza()) && mSelectWidth[1].equals(goodsItemGroup.getWidth())) {
                        mSelectGoodsItemGroup = goodsItemGroup;
                        break;
                    }
                }
            }
            else if (mChargeMode == 2) {
                for (GoodsBaseSubclass.GoodsItem goodsItemGroup : mGoodsBaseSubclassData.getList()) {
                    if (mSelectGoodsColorId.equals(goodsItemGroup.getGoodsColorId()) && mSelectWidth[0].equals(goodsItemGroup.getLarghezza()) && mSelectWidth[1].equals(goodsItemGroup.getWidth())) {
                        mSelectGoodsItemGroup = goodsItemGroup;
                        break;
                    }
                }
            }
            if (mSelectGoodsItemGroup == null) {
                for (GoodsBaseSubclass.GoodsItem goodsItemGroup : mGoodsBaseSubclassData.getList()) {
                    if (mSelectGoodsColorId.equals(goodsItemGroup.getGoodsColorId())) {
                        mSelectGoodsItemGroup = goodsItemGroup;
                        break;
                    }
                }
            }
            // Reports the result, which is null when the list has no item of the selected colour.
            onGoodsSpeListener.onChangeSelect(mSelectGoodsItemGroup);
        }

        /**
         * 是否分切
         */
        public void showCutUi() {
            // Cut mode shows the cut inputs and the estimate and hides the whole-count stepper.
            // No-cut mode first recomputes the limits, shows the stepper and labels counts in
            // rolls for width "0", otherwise in sheets.
            if (isCut == CUT) {
                tv_inventory2.setText(getInventory(et_cut_num));
                tv_num_tips.setVisibility(View.GONE);
                mall_amount_view.setVisibility(View.GONE);
                ll_input.setVisibility(View.VISIBLE);
                tv_cut_tips.setText("分切(张)");
                tv_num_tips.setText("数量(张)");

            }
            else {
                getMyNumTon();
                tv_num_tips.setVisibility(View.VISIBLE);
                mall_amount_view.setVisibility(View.VISIBLE);
                ll_input.setVisibility(View.GONE);
                // The count is cleared on every switch to no cut, so a count typed under earlier
                // limits is not kept.
                tv_buy_goods_num.setText("");
                if ("0".equals(mSelectGoodsItemGroup.getWidth())) {
                    tv_cut_tips.setText("分切(卷)");
                    tv_num_tips.setText("数量(卷)");
                }
                else {
                    tv_cut_tips.setText("分切(张)");
                    tv_num_tips.setText("数量(张)");
                }
            }
        }

        public void dismiss() {
            // Before create() the dialog is null, so this and show() do nothing.
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public void show() {
            if (dialog != null)
                dialog.show();
        }

        /**
         * 已登录时隐藏登录查看提示
         *
         * @param state 是否已登录
         */
        public void setLoginLook(boolean state) {
            if (state) {
                tv_login_look.setVisibility(View.GONE);
            }
            else {
                tv_login_look.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_UP is recorded; the flag is reset when the dialog hides the keyboard.
            switch (event.getAction()) {

                case MotionEvent.ACTION_UP:
                    isTouchEditText = true;
                    break;
            }
            return false;
        }
        public void setShelvesUi() {
            // setGoodsInfo shows this label when the inventory is zero and hides it otherwise.
            tv_shelves.setVisibility(View.VISIBLE);
        }

        public void setNoShelvesUi() {
            tv_shelves.setVisibility(View.GONE);
        }

        public void setExpertCut(String cutLength, String cutNum) {
            // Only items of width "0" accept a preset cut length and count. Setting the two texts
            // fires both watchers; then the view scrolls to the estimate line and the limits are
            // recomputed.
            if ("0".equals(mSelectGoodsItemGroup.getWidth())) {
                et_cut_length.setText(cutLength);
                et_cut_num.setText(cutNum);
                mall_nsv.scrollTo(0, tv_inventory2.getBottom());
                getMyNumTon();
            }
        }

        /**
         * Called by GoodsSpeDialog after an outside tap has hidden the keyboard and cleared focus.
         */
        public interface OnSoftInputListener {
            //软键盘隐藏
            void OnHide();
        }
    }


}
