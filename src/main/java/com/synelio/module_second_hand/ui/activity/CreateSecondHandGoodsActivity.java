/*
 * Shows a form for creating or editing a second-hand paper listing and saves it through SHApi. The
 * form covers paper kind, category, brand, colours, dimensions, ton price, stock, contact and
 * region. Picked images live in mSelectList; on submit, local files are uploaded first, and the
 * returned URLs plus any images that are already URLs become mGoodsImage before publish()
 * validates the form and sends it. When started with a goodsSurplusId, initData() loads the
 * listing and setGoodsInfo() fills the same fields and lists the pickers would fill, so publish()
 * reads one shared state either way. A TextWatcher keeps per-sheet and per-square-metre estimates
 * in onePrice and squarePrice, which publish() copies into the request. The save result posts
 * EventBus events and then finishes the screen, either at once or through a success dialog.
 */
package com.synelio.module_second_hand.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.Group;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.address.model.Address;
import com.synelio.address.ui.dialog.AddressSelectDialog;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_base.utils.MyTextUtils;
import com.synelio.module_base.utils.PhoneVerifyUtils;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.SHAppConst;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.MySecondHandEvent;
import com.synelio.module_second_hand.model.SecondHandFragmentEvent;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.ui.adapter.SecondGoodsImageAdapter;
import com.synelio.module_second_hand.ui.base.SecondHandBaseActivity;
import com.synelio.module_second_hand.ui.dialog.BrandSelectDialog;
import com.synelio.module_second_hand.ui.dialog.CategorySelectDialog;
import com.synelio.module_second_hand.ui.dialog.ColorSelectDialog;
import com.synelio.widget.dialog.CustomOneButtonDialog;
import com.synelio.module_second_hand.utils.TextViewUtils;
import com.synelio.widget.dialog.GeneralStateDialog;
import com.synelio.widget.ui.FullyGridLayoutManager;
import com.synelio.widget.ui.ScaleImageView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Routed screen for creating a listing, editing one by goodsSurplusId, or starting a new one from
 * an existing listing when isTemplate is true. The base class drives the init, initView,
 * initListener and initData hooks overridden here.
 */
@Route(path = "/sh/activity/CreateSecondHandGoodsActivity")
public class CreateSecondHandGoodsActivity extends SecondHandBaseActivity {

    //图片
    private List<LocalMedia> mSelectList = new ArrayList<>();
    /**
     * Adapter for the picture grid, built in initBusinessLicenseSelectImage(). It shares the
     * mSelectList instance, so adding to that list and notifying is enough to refresh the grid.
     */
    private SecondGoodsImageAdapter goodsPictureAdapter;
    /**
     * Full-screen viewer reused for every preview; onPreview gives it the compress paths of all
     * pictures and the tapped position.
     */
    public ScaleImageView mScaleImageView;
    /**
     * Remote image URLs found in mSelectList by the last partition in uploadPicturesAndPublish();
     * it is cleared and refilled on each submit.
     */
    public List<String> goodsPicture = new ArrayList<>();

    //品类
    private List<SecondHandGoods.Category> mCategories = new ArrayList<>();
    /**
     * Picker builders are created lazily on first tap and then reused, so each keeps its selection
     * state between openings.
     */
    CategorySelectDialog.Builder mCategorySelectDialog;

    //品牌
    private SecondHandGoods.Brand mBrand;
    BrandSelectDialog.Builder mBrandSelectDialog;

    //颜色
    private List<SecondHandGoods.StandardColor> mColors = new ArrayList<>();
    ColorSelectDialog.Builder mColorSelectDialog;
    AddressSelectDialog.Builder mAddressSelectDialog;

    /**
     * Tip popup under the ton price label, inflated once on first tap.
     */
    PopupWindow popupWindowWarehouse;

    /**
     * Selected region levels, in order province, city, area, town. It is replaced either by the
     * address picker's result or by getAddressCode().
     */
    private List<Address.Region> mAddress = new ArrayList<>();

    /**
     * Final image URL list sent as the listing's images. It is filled just before publish(),
     * either from goodsPicture or from the upload response.
     */
    private List<String> mGoodsImage = new ArrayList<>();

    /**
     * Camera or gallery chooser, rebuilt on every add-picture tap because the remaining picture
     * count changes.
     */
    GeneralStateDialog.Builder mDialogHead;

    private RadioGroup sh_rg_paper;
    private RadioGroup sh_rg_paper_type;
    private RecyclerView sh_rv_goods_picture;
    private TextView sh_tv_goods_category;
    private TextView sh_tv_goods_brand;
    private EditText sh_et_goods_name;
    private EditText sh_et_goods_color;
    private TextView sh_tv_select_standard_color;
    private EditText sh_et_goods_g;
    private EditText sh_et_goods_length;
    private EditText sh_et_goods_width;
    private LinearLayout sh_ll_width;
    private TextView sh_tv_goods_ton_price;
    private EditText sh_et_goods_ton_price;
    private LinearLayout sh_system_estimation;
    private TextView sh_tv_onePrice;
    private TextView sh_tv_squarePrice;
    private EditText sh_et_goods_inventory;
    private CheckBox sh_cb_simple;
    private TextView sh_tv_address;
    private EditText sh_et_goods_contact;
    private EditText sh_et_goods_phone;
    private EditText sh_et_sales_show;
    private CheckBox sh_cb_agree;
    private TextView sh_tv_publish;
    private TextView sh_tv_warehouse;
    private Group sh_group_width;
    /**
     * Per-sheet estimate in hundredths, kept as an integer string by singlePrice(), e.g. 0.43 is
     * stored as "43"; publish() sends it only for the type with a width field.
     */
    private String onePrice = "0";
    /**
     * Per-square-metre estimate in hundredths, kept by squarePrice(), e.g. 0.50 is stored as "50";
     * publish() sends it for both types.
     */
    private String squarePrice = "0";
    /**
     * Request body, rebuilt from the form each time publish() runs.
     */
    private SecondHandGoods.PublishGoodsParam publishGoodsParam;
    /**
     * Filled by the component injection in init(), so every request method here depends on init()
     * having run first.
     */
    @Inject
    public SHApi api;

    /**
     * Filled by ARouter.inject in initData(). When true, a loaded listing only pre-fills the form,
     * and publish() leaves out the listing id, so the save is sent as a new listing.
     */
    @Autowired(name = "isTemplate")
    public boolean isTemplate;

    /**
     * Id of the listing to load, or null for a blank form; initData() branches on it and publish()
     * sends it back when editing.
     */
    @Autowired(name = "goodsSurplusId")
    public String goodsSurplusId;

    @Override
    public void init() {
        // The superclass init runs first; the injection comes last, so api must not be used in
        // immersion() or the viewer setup.
        super.init();
        immersion();
        mScaleImageView = new ScaleImageView(this);
        SHAppConst.getAppComponent().inject(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.sh_activity_create_second_hand_goods;
    }

    /**
     * Binds every form view, then sets up the picture grid, which needs sh_rv_goods_picture to be
     * bound already.
     */
    @Override
    public void initView() {
        super.initView();
        sh_rg_paper = findViewById(R.id.sh_rg_paper);
        sh_rg_paper_type = findViewById(R.id.sh_rg_paper_type);
        sh_rv_goods_picture = findViewById(R.id.sh_rv_goods_picture);
        sh_tv_goods_category = findViewById(R.id.sh_tv_goods_category);
        sh_tv_goods_brand = findViewById(R.id.sh_tv_goods_brand);
        sh_et_goods_name = findViewById(R.id.sh_et_goods_name);
        sh_et_goods_color = findViewById(R.id.sh_et_goods_color);
        sh_tv_select_standard_color = findViewById(R.id.sh_tv_select_standard_color);
        sh_et_goods_g = findViewById(R.id.sh_et_goods_g);
        sh_et_goods_length = findViewById(R.id.sh_et_goods_length);
        sh_et_goods_width = findViewById(R.id.sh_et_goods_width);
        sh_ll_width = findViewById(R.id.sh_ll_width);
        sh_tv_goods_ton_price = findViewById(R.id.sh_tv_goods_ton_price);
        sh_et_goods_ton_price = findViewById(R.id.sh_et_goods_ton_price);
        sh_system_estimation = findViewById(R.id.sh_system_estimation);
        sh_tv_onePrice = findViewById(R.id.sh_tv_onePrice);
        sh_tv_squarePrice = findViewById(R.id.sh_tv_squarePrice);
        sh_et_goods_inventory = findViewById(R.id.sh_et_goods_inventory);
        sh_cb_simple = findViewById(R.id.sh_cb_simple);
        sh_tv_address = findViewById(R.id.sh_tv_address);
        sh_et_goods_contact = findViewById(R.id.sh_et_goods_contact);
        sh_et_goods_phone = findViewById(R.id.sh_et_goods_phone);
        sh_et_sales_show = findViewById(R.id.sh_et_sales_show);
        sh_cb_agree = findViewById(R.id.sh_cb_agree);
        sh_tv_publish = findViewById(R.id.sh_tv_publish);
        sh_tv_warehouse = findViewById(R.id.sh_tv_warehouse);
        initBusinessLicenseSelectImage();
    }

    /**
     * Wires the form controls and both submit buttons. It also attaches the shared price watcher
     * to the four inputs that feed the estimates.
     */
    @Override
    public void initListener() {
        super.initListener();
        // Only the type whose radio id is sh_rb_pzz shows the width row and the per-sheet
        // estimate; publish() mirrors this by zeroing the width for the other type.
        sh_rg_paper_type.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.sh_rb_pzz) {
                sh_tv_onePrice.setVisibility(View.VISIBLE);
                sh_ll_width.setVisibility(View.VISIBLE);
            } else {
                sh_tv_onePrice.setVisibility(View.GONE);
                sh_ll_width.setVisibility(View.GONE);
            }
        });
        sh_tv_goods_category.setOnClickListener(v -> categorySelectDialog());
        sh_tv_goods_brand.setOnClickListener(v -> brandSelectDialog());
        sh_tv_select_standard_color.setOnClickListener(v -> dialogSelectColor());
        sh_tv_address.setOnClickListener(v -> dialogAddressSelect());
        sh_tv_publish.setOnClickListener(v -> {
            // publishType must be set before uploadPicturesAndPublish(), because the save result handler reads it.
            publishType = "1";
            uploadPicturesAndPublish();
        });
        // Same submit path as the publish button, but the save result treats publishType "2" as
        // storing the listing in the warehouse.
        sh_tv_warehouse.setOnClickListener(v -> {
            publishType = "2";
            uploadPicturesAndPublish();
        });
        calculateSinglePrice();
        sh_tv_goods_ton_price.setOnClickListener(v -> showWarehouse());
    }

    /**
     * Builds the popup once and shows it under the ton price label on each tap after that.
     */
    private void showWarehouse() {
        if (popupWindowWarehouse == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View vPopupWindow = inflater.inflate(R.layout.sh_popup_address_distribution, null, false);
            // Focusable popup with a background drawable, so a touch outside or the back key
            // closes it.
            popupWindowWarehouse = new PopupWindow(vPopupWindow, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            popupWindowWarehouse.setOutsideTouchable(true);
            popupWindowWarehouse.setBackgroundDrawable(new BitmapDrawable());
            ImageView iv_pop_triangle = vPopupWindow.findViewById(R.id.sh_iv_pop_triangle);
            TextView mTvTips = vPopupWindow.findViewById(R.id.sh_tv_tips);
            mTvTips.setText("温馨提示：请给出具有竞争力 的闲纸吨价，如价格过高将不会通过审核。");
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iv_pop_triangle.getLayoutParams());
            // Places the pointer triangle near the label's right edge: label width minus 13dp. The
            // width is read only on the first tap, when the popup is built.
            lp.setMargins(sh_tv_goods_ton_price.getWidth() - GlobalUtils.dp2px(13), 0, 0, 0);
            iv_pop_triangle.setLayoutParams(lp);
        }
        popupWindowWarehouse.showAsDropDown(sh_tv_goods_ton_price);
    }

    /**
     * Any edit in ton price, width, length or weight recomputes both estimates through the same
     * watcher.
     */
    public void calculateSinglePrice() {
        sh_et_goods_ton_price.addTextChangedListener(watcher);
        sh_et_goods_width.addTextChangedListener(watcher);
        sh_et_goods_length.addTextChangedListener(watcher);
        sh_et_goods_g.addTextChangedListener(watcher);
    }

    /**
     * One watcher shared by four EditTexts; it ignores which field changed and recomputes
     * everything from the current text.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A lone decimal point does not parse: a 0 is put before it, and that edit runs this
            // again.
            if (".".equals(s.toString())) {
                s.insert(0, "0");
                return;
            }
            // singlePrice() runs before squarePrice(); each call both refreshes its label and
            // updates its hundredths field as a side effect.
            sh_tv_onePrice.setText(singlePrice());
            sh_tv_squarePrice.setText(squarePrice());
        }
    };

    //1 发布，2 存入仓库
    private String publishType = "1";

    /**
     * Entry point for both buttons; nothing is sent until the terms box is checked.
     */
    private void uploadPicturesAndPublish() {
        if (!sh_cb_agree.isChecked()) {
            ToastUtils.showShort("请先同意条款");
        } else {
            List<String> files = new ArrayList<>();
            goodsPicture.clear();
            for (int i = 0; i < mSelectList.size(); i++) {
                // A compress path containing "http" marks an image that is already on the server;
                // any other path is a local file that still has to be uploaded.
                if (!mSelectList.get(i).getCompressPath().contains("http")) {
                    files.add(mSelectList.get(i).getCompressPath());
                } else {
                    goodsPicture.add(mSelectList.get(i).getCompressPath());
                }
            }
            // With nothing local to upload, the remote URLs are copied into mGoodsImage and the
            // save goes out at once. Otherwise uploadFiles() calls publish() after the upload
            // succeeds.
            if (files.size() == 0) {
                mGoodsImage.clear();
                mGoodsImage.addAll(goodsPicture);
                publish();
            } else {
                uploadFiles(files);
            }
        }
    }

    /**
     * Reads the form, fills a fresh PublishGoodsParam, runs a validation chain in which the first
     * failure stops the save, and sends it. Its precondition is that mGoodsImage already holds the
     * final image list.
     */
    private void publish() {
        String goodsName = MyTextUtils.getText(sh_et_goods_name);
        String goodsColor = MyTextUtils.getText(sh_et_goods_color);
        BigDecimal goodsG = MyTextUtils.getEditTextNum(sh_et_goods_g);
        BigDecimal goodsLength = MyTextUtils.getEditTextNum(sh_et_goods_length);
        BigDecimal goodsWidth = MyTextUtils.getEditTextNum(sh_et_goods_width);
        BigDecimal goodsTonPrice = MyTextUtils.getEditTextNum(sh_et_goods_ton_price);
        BigDecimal goodsInventory = MyTextUtils.getEditTextNum(sh_et_goods_inventory);
        String goodsContact = MyTextUtils.getText(sh_et_goods_contact);
        String goodsPhone = MyTextUtils.getText(sh_et_goods_phone);
        String salesShow = MyTextUtils.getText(sh_et_sales_show);


        // Levels that are not in mAddress stay empty strings in the request.
        String provinceId = "";
        String cityId = "";
        String areaId = "";
        String townId = "";
        publishGoodsParam = new SecondHandGoods.PublishGoodsParam();
        // The paper kind is sent as "1" when sh_rb_ptz is checked and as "2" otherwise, including
        // when no radio is checked.
        if (sh_rg_paper.getCheckedRadioButtonId() == R.id.sh_rb_ptz) {
            publishGoodsParam.setGoodsType("1");
        } else {
            publishGoodsParam.setGoodsType("2");
        }
        if (sh_rg_paper_type.getCheckedRadioButtonId() == R.id.sh_rb_pzz) {
            publishGoodsParam.setType("2");
            publishGoodsParam.setOnePrice(onePrice);
            publishGoodsParam.setSquarePrice(squarePrice);
        } else {
            publishGoodsParam.setType("1");
            publishGoodsParam.setOnePrice("0");
            publishGoodsParam.setSquarePrice(squarePrice);
            goodsWidth = new BigDecimal(0);
        }
        // Checks run in order and only the first failure acts. Most branches toast the field's
        // hint. The empty branches stop the chain with no toast here, so any message comes from
        // inside isInputZero or isPhone.
        if (mCategories.size() == 0) {
            ToastUtils.showShort(sh_tv_goods_category.getHint().toString());
        } else if (mBrand == null) {
            ToastUtils.showShort(sh_tv_goods_brand.getHint().toString());
        } else if (TextUtils.isEmpty(goodsName)) {
            ToastUtils.showShort(MyTextUtils.getHint(sh_et_goods_name));
        } else if (TextUtils.isEmpty(goodsColor)) {
            ToastUtils.showShort(MyTextUtils.getHint(sh_et_goods_color));
        } else if (mColors.size() == 0) {
            ToastUtils.showShort(sh_tv_select_standard_color.getHint().toString());
        } else if (MyTextUtils.isInputZero(goodsG, "克重")) {

        } else if (MyTextUtils.isInputZero(goodsLength, "长度")) {

        } else if (sh_rg_paper_type.getCheckedRadioButtonId() == R.id.sh_rb_pzz
                && MyTextUtils.isInputZero(goodsWidth, "宽度")) {

        } else if (MyTextUtils.isInputZero(goodsTonPrice, "吨价")) {

        } else if (MyTextUtils.isInputZero(goodsInventory, "库存")) {

        } else if (TextUtils.isEmpty(goodsContact)) {
            ToastUtils.showShort(MyTextUtils.getHint(sh_et_goods_contact));
        } else if (TextUtils.isEmpty(goodsPhone)) {
            ToastUtils.showShort(MyTextUtils.getHint(sh_et_goods_phone));
        } else if (mAddress.size() == 0) {
            ToastUtils.showShort(sh_tv_address.getHint().toString());
        } else if (!PhoneVerifyUtils.isPhone(goodsPhone)) {

        } else {
            publishGoodsParam.setTitle(goodsName);
            publishGoodsParam.setEssentialColor(goodsColor);
            publishGoodsParam.setChargeWeight(goodsG.toString());
            publishGoodsParam.setLarghezza(goodsLength.toString());
            publishGoodsParam.setWidth(goodsWidth.toString());
            // The ton price is sent in hundredths, rounded half-up, e.g. 5000.555 becomes 500056.
            publishGoodsParam.setTonsPrice(goodsTonPrice.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            // Stock is scaled by 1,000,000 and rounded half-up to an integer, e.g. 1.5 becomes
            // 1500000.
            publishGoodsParam.setInventory(goodsInventory.multiply(new BigDecimal(1000000)).setScale(0, BigDecimal.ROUND_HALF_UP).toString());
            publishGoodsParam.setContacts(goodsContact);
            publishGoodsParam.setContactsPhone(goodsPhone);
            publishGoodsParam.setExplains(salesShow);
            // The list index decides the level, so mAddress must keep the province, city, area,
            // town order; entries past index 3 are ignored.
            for (int i = 0; i < mAddress.size(); i++) {
                if (i == 0) {
                    provinceId = mAddress.get(i).getCode();
                } else if (i == 1) {
                    cityId = mAddress.get(i).getCode();
                } else if (i == 2) {
                    areaId = mAddress.get(i).getCode();
                } else if (i == 3) {
                    townId = mAddress.get(i).getCode();
                }
            }
            String categoryId;
            String categoryName;
            String categoryItemId;
            String categoryItemName;
            // Exactly two entries mean category plus sub-item; any other count sends only the
            // first entry with an empty item.
            if (mCategories.size() == 2) {
                categoryId = mCategories.get(0).getId();
                categoryName = mCategories.get(0).getLabel();
                categoryItemId = mCategories.get(1).getId();
                categoryItemName = mCategories.get(1).getLabel();
            } else {
                categoryId = mCategories.get(0).getId();
                categoryName = mCategories.get(0).getLabel();
                categoryItemId = "";
                categoryItemName = "";
            }
            publishGoodsParam.setProvinceCode(provinceId);
            publishGoodsParam.setCityCode(cityId);
            publishGoodsParam.setAreaCode(areaId);
            publishGoodsParam.setTownCode(townId);
            publishGoodsParam.setCategoryId(categoryId);
            publishGoodsParam.setCategoryName(categoryName);
            publishGoodsParam.setCategoryItemId(categoryItemId);
            publishGoodsParam.setCategoryItemName(categoryItemName);
            publishGoodsParam.setBrandId(mBrand.getId());
            publishGoodsParam.setBrandName(mBrand.getName());
            publishGoodsParam.setImages(mGoodsImage);
            List<Integer> colorList = new ArrayList<>();
            for (int i = 0; i < mColors.size(); i++) {
                // Colour ids are sent as integers; Integer.parseInt throws NumberFormatException
                // for an id that is not numeric.
                colorList.add(Integer.parseInt(mColors.get(i).getId()));
            }
            publishGoodsParam.setMatchColors(colorList);
            // publishType was set by the button before the upload started, so the save result can
            // read it back.
            publishGoodsParam.setHandle(publishType);
            if (sh_cb_simple.isChecked()) {
                publishGoodsParam.setSample("1");
            } else {
                publishGoodsParam.setSample("0");
            }
            // Only a real edit carries the listing id and the key from the loaded info. This reads
            // mInfo, which is set only when the info request succeeds.
            if (!isTemplate && goodsSurplusId != null) {
                publishGoodsParam.setGoodsSurplusId(goodsSurplusId);
                publishGoodsParam.setRedisKey(mInfo.getRedisKey());

            }
            // The network call is subscribed on the io scheduler and observed on the main thread,
            // so the result handler may touch views.
            showDialogLoading();
            api.goodsSurplusSave(publishGoodsParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(goodsSurplusSaveResult());
        }
    }

    /**
     * Handles the save response. A response that is not successful does nothing here and leaves
     * the form open.
     */
    public Observer<? super BaseResult<SecondHandGoods.Examine>> goodsSurplusSaveResult() {
        return new Observer<BaseResult<SecondHandGoods.Examine>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                // A failed save keeps the filled form shown, so the user can send it again.
                NetworkError.error(e);
                hideDialogLoading();
            }

            @Override
            public void onNext(BaseResult<SecondHandGoods.Examine> data) {
                if (data.isSuccess()) {
                    // Every successful save posts a list refresh event first, before branching on
                    // publishType.
                    EventBus.getDefault().post(new SecondHandFragmentEvent());
                    if (publishType.equals("1")) {
                        ToastUtils.showShort("发布成功");
                        // A published listing that needs review moves to the audit state screen
                        // and closes this one; otherwise a success dialog is shown, and it closes
                        // the screen.
                        if (data.getData().isExamine()) {
                            EventBus.getDefault().post(new MySecondHandEvent(3));
                            ARouter.getInstance().build("/sh/activity/SecondHandAuditStateActivity").navigation();
                            finish();
                        } else {
                            shelvesSuccessTips();
                            EventBus.getDefault().post(new MySecondHandEvent(0));
                        }
                    } else {
                        ToastUtils.showShort("该商品已放入仓库");
                        EventBus.getDefault().post(new MySecondHandEvent(1));
                        finish();
                    }
                }
            }
        };
    }

    /**
     * Both the button and the close action finish the activity, so the user cannot return to the
     * filled form.
     */
    private void shelvesSuccessTips() {
        new CustomOneButtonDialog.Builder(this)
                .setTitle("恭喜上架成功")
                .setContent(TextViewUtils.getPublishOk(getApplication()))
                .setPositiveListener(new CustomOneButtonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }, "关闭")
                .setOnClose(new CustomOneButtonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                }).create().show();
    }

    /**
     * Route arguments are injected here, so isTemplate and goodsSurplusId hold their values only
     * from this point on.
     */
    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        if (goodsSurplusId != null) {
            showDialogLoading();
            api.goodsSurplusInfo(new SecondHandGoods.InfoParam(goodsSurplusId))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(goodsSurplusInfoResult());
            setTitle("编辑闲纸");
            // An existing listing starts with the terms box checked, so resubmitting needs no
            // extra tap.
            sh_cb_agree.setChecked(true);
        } else {
            setTitle("创建闲纸");
        }
    }

    /**
     * Listing loaded for editing; it stays null for a new listing, and publish() reads its key
     * when editing.
     */
    private SecondHandGoods.Info mInfo;

    public Observer<? super BaseResult<SecondHandGoods.Info>> goodsSurplusInfoResult() {
        return new Observer<BaseResult<SecondHandGoods.Info>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
            }

            // A failed load shows the base class's load-failed state instead of an empty form.
            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                showLoadFailed();
                hideDialogLoading();
            }

            @Override
            public void onNext(BaseResult<SecondHandGoods.Info> data) {
                if (data.isSuccess()) {
                    mInfo = data.getData();
                    setGoodsInfo();
                }
            }
        };
    }

    /**
     * Copies the loaded listing into the form views and into the same lists the pickers fill
     * (mBrand, mCategories, mSelectList, mColors, mAddress), so publish() works the same as for a
     * new listing. Setting the price-related fields fires the watcher, so the estimates are
     * recomputed as well.
     */
    private void setGoodsInfo() {
        if ("1".equals(mInfo.getGoodsType())) {
            sh_rg_paper.check(R.id.sh_rb_ptz);
        } else {
            sh_rg_paper.check(R.id.sh_rb_tzz);
        }
        // check() also fires the type listener set in initListener(), so the visibility calls here
        // repeat what that listener does.
        if ("2".equals(mInfo.getType())) {
            sh_rg_paper_type.check(R.id.sh_rb_pzz);
            sh_tv_onePrice.setVisibility(View.VISIBLE);
            sh_ll_width.setVisibility(View.VISIBLE);
            // For this type the specification is "length*width", e.g. "787*1092" gives length 787
            // and width 1092; without a "*" the width becomes "0".
            String[] spec = mInfo.getSpecifications().split("\\*");
            mInfo.setLarghezza(spec[0]);
            mInfo.setWidth(spec.length > 1 ? spec[1] : "0");
        } else {
            sh_rg_paper_type.check(R.id.sh_rb_jtz);
            sh_tv_onePrice.setVisibility(View.GONE);
            sh_ll_width.setVisibility(View.GONE);
            // For the other type the whole specification string is used as the length and the
            // width is left empty.
            mInfo.setLarghezza(mInfo.getSpecifications());
            mInfo.setWidth("");
        }
        sh_tv_goods_category.setText(mInfo.getCategoryName() + (TextUtils.isEmpty(mInfo.getCategoryItemName()) ? "" : " " + mInfo.getCategoryItemName()));
        sh_tv_goods_brand.setText(mInfo.getBrandName());
        mBrand = new SecondHandGoods.Brand();
        mBrand.setName(mInfo.getBrandName());
        mBrand.setId(mInfo.getBrandId());
        sh_et_goods_name.setText(mInfo.getTitle());
        sh_et_goods_color.setText(mInfo.getEssentialColor());
        sh_et_goods_g.setText(mInfo.getChargeWeight());
        sh_et_goods_length.setText(mInfo.getLarghezza().replace("*", ""));
        sh_et_goods_width.setText(mInfo.getWidth());
        // The ton price is truncated toward zero to a whole number for display, e.g. "5000.99"
        // shows as 5000.
        sh_et_goods_ton_price.setText(new BigDecimal(mInfo.getTonsPrice()).setScale(0, BigDecimal.ROUND_DOWN).toString());
        sh_et_goods_inventory.setText(mInfo.getInventory());
        if ("1".equals(mInfo.getSample())) {
            sh_cb_simple.setChecked(true);
        } else {
            sh_cb_simple.setChecked(false);
        }
        sh_et_goods_contact.setText(mInfo.getContacts());
        sh_et_goods_phone.setText(mInfo.getContactsPhone());
        sh_et_sales_show.setText(mInfo.getExplains());

        getAddressCode();
        // The category is always added, but the sub-item is added only when both its id and name
        // are non-null. That keeps the size check in publish() correct.
        mCategories.add(new SecondHandGoods.Category(mInfo.getCategoryId(), mInfo.getCategoryName()));
        if (mInfo.getCategoryItemId() != null && mInfo.getCategoryItemName() != null) {
            mCategories.add(new SecondHandGoods.Category(mInfo.getCategoryItemId(), mInfo.getCategoryItemName()));
        }
        if (mInfo.getImages() != null) {
            for (int i = 0; i < mInfo.getImages().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                // Server images are stored as LocalMedia whose compress path is the URL. That way
                // uploadPicturesAndPublish() recognises them by "http" and does not upload them again.
                localMedia.setCompressPath(mInfo.getImages().get(i));
                mSelectList.add(localMedia);
            }
        }
        // The adapter shares mSelectList, so notifying is enough to show the loaded images.
        goodsPictureAdapter.notifyDataSetChanged();
        mColors = mInfo.getColorList();
        setColorText();
    }

    /**
     * Rebuilds mAddress from the loaded codes and shows the names with a space before each one,
     * e.g. " A B".
     */
    private void getAddressCode() {
        mAddress = new ArrayList<>();
        // A level is added when its code is not empty. The order of the
        // list must stay province, city, area, town, because publish() reads it back by index.
        if (MyTextUtils.isNotEmpty(mInfo.getProvinceCode())) {
            Address.Region region = new Address.Region(mInfo.getProvinceCode(), mInfo.getProvinceName());
            mAddress.add(region);

        }
        if (MyTextUtils.isNotEmpty(mInfo.getCityCode())) {
            Address.Region region = new Address.Region(mInfo.getCityCode(), mInfo.getCityName());
            mAddress.add(region);

        }
        if (MyTextUtils.isNotEmpty(mInfo.getAreaCode())) {
            Address.Region region = new Address.Region(mInfo.getAreaCode(), mInfo.getAreaName());
            mAddress.add(region);

        }
        if (MyTextUtils.isNotEmpty(mInfo.getTownCode())) {
            Address.Region region = new Address.Region(mInfo.getTownCode(), mInfo.getTownName());
            mAddress.add(region);
        }
        String address = "";
        for (int i = 0; i < mAddress.size(); i++) {
            address += " " + mAddress.get(i).getName();
        }
        sh_tv_address.setText(address);
    }

    /**
     * Sets up a five-column grid with at most five pictures, backed by the shared mSelectList.
     */
    public void initBusinessLicenseSelectImage() {
        goodsPictureAdapter = new SecondGoodsImageAdapter(this, new SecondGoodsImageAdapter.onAddPicClickListener() {

            @Override
            public void onAddPicClick() {
                uploadImage();
            }

            @Override
            public void onDeletePic(int position) {

            }

            // The preview passes the compress paths, so local files and server URLs can both be
            // shown.
            @Override
            public void onPreview(int position) {
                List<String> images = new ArrayList<>();
                for (int i = 0; i < mSelectList.size(); i++) {
                    images.add(mSelectList.get(i).getCompressPath());
                }
                mScaleImageView.setUrls(images, position);
                mScaleImageView.create();
            }
        });
        goodsPictureAdapter.setList(mSelectList);
        goodsPictureAdapter.setSelectMax(5);
        goodsPictureAdapter.setWidth(GlobalUtils.getScreenWidth() - 100);
        sh_rv_goods_picture.setAdapter(goodsPictureAdapter);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        sh_rv_goods_picture.setLayoutManager(manager);
    }

    /**
     * Storage permission is requested each time a picture is added. On grant, the chooser may
     * offer only the free slots, e.g. 2 pictures chosen leaves 3.
     */
    private void uploadImage() {
        AndPermission.with(getApplication()).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).onGranted(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                int size = 5 - mSelectList.size();
                dialogHead(size);
            }
        }).onDenied(new Action() {
            @Override
            public void onAction(List<String> permissions) {
                ToastUtils.showShort("请先获取权限");
            }
        }).start();
    }

    /**
     * The current mColors is handed to the picker only when it is first built; later taps reopen
     * the same builder with its own state.
     */
    private void dialogSelectColor() {
        if (mColorSelectDialog != null) {
            mColorSelectDialog.show();
        } else {
            mColorSelectDialog = new ColorSelectDialog.Builder(this)
                    .setSelectColor(mColors)
                    .setOnAddressListener(new ColorSelectDialog.Builder.OnColorListener() {
                        // The picker's list replaces mColors, and the label then reflects whether
                        // any colour is chosen.
                        @Override
                        public void onColor(List<SecondHandGoods.StandardColor> colors) {
                            mColors = colors;
                            setColorText();
                        }
                    });
            mColorSelectDialog.create().show();
        }
    }

    private void setColorText() {
        if (mColors.size() > 0) {
            sh_tv_select_standard_color.setText("已选择颜色");
        } else {
            sh_tv_select_standard_color.setText("点击选择颜色");

        }
    }

    /**
     * Both options crop and compress the image and return through onActivityResult with
     * CHOOSE_REQUEST. Only the gallery option limits the count to size and allows several picks.
     */
    private void dialogHead(int size) {
        mDialogHead = new GeneralStateDialog.Builder(this)
                .setState1("拍照", new GeneralStateDialog.OnGeneralStateListener() {
                    @Override
                    public void onClick() {
                        PictureSelector.create(CreateSecondHandGoodsActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .enableCrop(true)
                                .compress(true)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        mDialogHead.dismiss();
                    }
                })
                .setState2("从手机相册上传", new GeneralStateDialog.OnGeneralStateListener() {
                    @Override
                    public void onClick() {
                        PictureSelector.create(CreateSecondHandGoodsActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .enableCrop(true)
                                .compress(true)
                                .maxSelectNum(size)
                                .selectionMode(PictureConfig.MULTIPLE)
                                .forResult(PictureConfig.CHOOSE_REQUEST);
                        mDialogHead.dismiss();
                    }
                });
        mDialogHead.create().show();
    }

    /**
     * Uploads every local file in a single multipart request, one part per file, each under the
     * form name "files" with the file's own name.
     */
    public void uploadFiles(List<String> files) {
        List<MultipartBody.Part> filesPart = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            File outputFile = new File(files.get(i));
            RequestBody requestFile = RequestBody.create(MediaType.parse("application/pdf"), outputFile);
            MultipartBody.Part body = MultipartBody.Part.createFormData("files", outputFile.getName(), requestFile);
            filesPart.add(body);
        }
        api.uploadImages(filesPart)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new rx.Observer<BaseResult<List<String>>>() {
                    @Override
                    public void onCompleted() {
                        hideDialogLoading();

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult<List<String>> data) {
                        if (data.isSuccess()) {
                            // The returned URLs come first, and the already remote images are
                            // appended after them, so the final order can differ from the order in
                            // the grid.
                            mGoodsImage = data.getData();
                            for (int i = 0; i < mSelectList.size(); i++) {
                                if (mSelectList.get(i).getCompressPath().contains("http")) {
                                    mGoodsImage.add(mSelectList.get(i).getCompressPath());
                                }
                            }
                            // The save goes out only after a successful upload; a failed upload
                            // stops the whole submit.
                            publish();
                        }
                    }
                });
    }

    /**
     * The picker gets mCategories at first creation; its result replaces the list and is shown as
     * labels, each followed by a space.
     */
    private void categorySelectDialog() {
        if (mCategorySelectDialog != null) {
            mCategorySelectDialog.show();
        } else {
            mCategorySelectDialog = new CategorySelectDialog.Builder(this);
            mCategorySelectDialog.setOldTabList(mCategories).setOnAddressListener(new CategorySelectDialog.OnAddressListener() {
                @Override
                public void onAddress(List<SecondHandGoods.Category> regions) {
                    String category = "";
                    for (int i = 0; i < regions.size(); i++) {
                        category += regions.get(i).getLabel() + " ";
                    }
                    sh_tv_goods_category.setText(category);
                    mCategories = regions;
                }
            }).create().show();
        }
    }

    /**
     * Builds the brand picker once. getBrand() is called on every tap, after the dialog has been
     * shown or created.
     */
    private void brandSelectDialog() {
        if (mBrandSelectDialog != null) {
            mBrandSelectDialog.show();
        } else {
            mBrandSelectDialog = new BrandSelectDialog.Builder(this);
            mBrandSelectDialog.setOnAddressListener(new BrandSelectDialog.OnBrandListener() {

                @Override
                public void onAddress(SecondHandGoods.Brand brand) {
                    sh_tv_goods_brand.setText(brand.getName());
                    mBrand = brand;

                }
            }).create().show();
        }
        mBrandSelectDialog.getBrand();
    }

    /**
     * The chosen regions replace mAddress in the picker's level order, which publish() relies on.
     */
    private void dialogAddressSelect() {
        if (mAddressSelectDialog != null) {
            mAddressSelectDialog.show();
        } else {
            mAddressSelectDialog = new AddressSelectDialog.Builder(this);
            mAddressSelectDialog.setOldTabList(mAddress).setOnAddressListener(new AddressSelectDialog.OnAddressListener() {
                @Override
                public void onAddress(List<Address.Region> regions) {
                    mAddress = regions;
                    String address = "";
                    for (int i = 0; i < mAddress.size(); i++) {
                        address += " " + mAddress.get(i).getName();
                    }
                    sh_tv_address.setText(address);
                }
            }).create().show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks are handled; a cancelled picker leaves mSelectList as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Picks are appended to the list the adapter already holds, so earlier
                    // pictures, including server URLs, stay in place.
                    mSelectList.addAll(PictureSelector.obtainMultipleResult(data));
                    goodsPictureAdapter.setList(mSelectList);
                    goodsPictureAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Estimates the price of one sheet once length, width, weight and ton price are all entered.
     * It multiplies the first three, divides by 10^12, multiplies by the ton price and rounds
     * half-up to 2 places. Example: 787 × 1092 × 100 / 10^12 × 5000 = 0.429702, which rounds to
     * 0.43; onePrice becomes "43" and the label shows "0.43/张，".
     */
    public String singlePrice() {
        String length = sh_et_goods_length.getText().toString();
        String width = sh_et_goods_width.getText().toString();
        String weight = sh_et_goods_g.getText().toString();
        String tonsPrice = sh_et_goods_ton_price.getText().toString();
        String s;
        if (!TextUtils.isEmpty(length) && !TextUtils.isEmpty(width) && !TextUtils.isEmpty(weight) && !TextUtils.isEmpty(tonsPrice)) {
            BigDecimal mLength = new BigDecimal(length);
            BigDecimal mWidth = new BigDecimal(width);
            BigDecimal mWeight = new BigDecimal(weight);
            // Dividing by a power of ten always gives an exact result, so divide() without a
            // rounding mode cannot throw here.
            BigDecimal z = mLength.multiply(mWidth).multiply(mWeight).divide(new BigDecimal("1000000000000"));
            BigDecimal mTonsPrice = new BigDecimal(tonsPrice);
            BigDecimal dzj = z.multiply(mTonsPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
            // dzj has scale 2, so multiplying by 100 gives a whole value, and setScale(0) with no
            // rounding mode does not throw.
            onePrice = dzj.multiply(new BigDecimal(100)).setScale(0).toString();
            s = dzj.toString() + "/张，";
        } else {
            onePrice = "0";
            s = "";
        }
        return s;
    }

    /**
     * Estimates the price per square metre from weight and ton price: weight × price / 10^6,
     * rounded half-up to 2 places. Example: 100 × 5000 / 10^6 = 0.50, so squarePrice becomes "50"
     * and the label shows "0.50/平米". The estimate row is shown only while both inputs are present.
     */
    public String squarePrice() {
        String weight = sh_et_goods_g.getText().toString();
        String tonsPrice = sh_et_goods_ton_price.getText().toString();
        String s;
        if (!TextUtils.isEmpty(weight) && !TextUtils.isEmpty(tonsPrice)) {
            BigDecimal mWeight = new BigDecimal(weight);
            BigDecimal mTonsPrice = new BigDecimal(tonsPrice);
            BigDecimal dzj = mWeight.multiply(mTonsPrice).divide(new BigDecimal("1000000")).setScale(2, BigDecimal.ROUND_HALF_UP);
            squarePrice = dzj.multiply(new BigDecimal(100)).setScale(0).toString();
            sh_system_estimation.setVisibility(View.VISIBLE);
            s = dzj.toString() + "/平米";
        } else {
            // Missing input sets onePrice to "0", hides the estimate row and clears this label.
            onePrice = "0";
            sh_system_estimation.setVisibility(View.GONE);
            s = "";
        }
        return s;
    }
}
