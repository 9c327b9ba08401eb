/*
 * Edits one shipping address in a form and sends it to the server. init injects api and
 * addressInfo, then parses addressInfo into mInfo. A null mInfo means a new address; otherwise the
 * form is filled from mInfo and a delete action appears. mRegions holds the chosen region levels,
 * taken from mInfo's names or from AddressSelectDialog2, and both showRegions and param read it.
 * Saving checks the fields in order, then param builds the request and submit sends it, closing
 * the screen on success.
 */
package com.synelio.app.ui.activity.address;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.AddressSelectDialog2;
import com.synelio.app.utils.PhoneVerifyUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.Address;
import com.synelio.module_base.model.BaseResult;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds a shipping address, or edits / deletes the one given as "Address.Info" (JSON).
 */
@Route(path = "/activity/address/AddressEditActivity")
public class AddressEditActivity extends BaseActivity {
    @Autowired(name = "Address.Info")
    public String addressInfo;

    @Inject
    public Api api;

    private Address.Info mInfo;
    private EditText mEtName, mEtPhone, mEtAddress;
    private TextView mTvRegion;
    private CheckBox mCbDefault;
    /**
     * Ordered province, city, area, town, because param maps indexes 0 to 3 onto those fields. It
     * can hold fewer than four entries.
     */
    private List<Address.Region> mRegions = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        // Parsed after the ARouter injection in the same method, so addressInfo is already set
        // here. initView reads mInfo to choose the title and whether to fill the form.
        mInfo = addressInfo == null ? null : JSON.parseObject(addressInfo, Address.Info.class);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(mInfo == null ? "新增收货地址" : "编辑收货地址");
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mTvRegion = findViewById(R.id.tv_region);
        mEtAddress = findViewById(R.id.et_address);
        mCbDefault = findViewById(R.id.cb_default);
        TextView tvDelete = findViewById(R.id.tv_right);
        if (mInfo != null) {
            mEtName.setText(mInfo.getRecipient());
            mEtPhone.setText(mInfo.getTel());
            String[] names = {mInfo.getProvinceName(), mInfo.getCityName(), mInfo.getAreaName(), mInfo.getTownName()};
            for (String name : names) {
                // Null or empty names are skipped, so a record with no town gives three regions.
                // The code part is left empty because showRegions and param read only names.
                if (name != null && !name.isEmpty()) mRegions.add(new Address.Region("", name));
            }
            showRegions();
            mEtAddress.setText(mInfo.getAddress());
            mCbDefault.setChecked(mInfo.isDefault());
            tvDelete.setText("删除");
            // The delete request is built from the current form, with the id of mInfo. As with
            // saving, success closes the screen.
            tvDelete.setOnClickListener(v -> submit(api.addressDelete(param())));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvRegion.setOnClickListener(v -> new AddressSelectDialog2.Builder(this).setApi(api)
                .setOnAddressListener(regions -> {
                    // Copies the chosen regions into a new list, replacing any earlier choice, so
                    // later changes to the dialog's list do not reach mRegions.
                    mRegions = new ArrayList<>(regions);
                    showRegions();
                }).create().show());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            // Checks run in this order and stop at the first failure, showing one toast. For
            // example, an empty name with a bad phone shows only the name message.
            if (TextUtils.getText(mEtName).isEmpty()) {
                ToastUtils.show("请输入收货人");
            } else if (!PhoneVerifyUtils.isPhone(TextUtils.getText(mEtPhone))) {
                ToastUtils.show("请输入正确的手机号");
            } else if (mRegions.isEmpty()) {
                ToastUtils.show("请选择所在地区");
            } else if (TextUtils.getText(mEtAddress).isEmpty()) {
                ToastUtils.show("请输入详细地址");
            } else {
                // mInfo decides the call: a null mInfo means addressSave, and otherwise
                // addressUpdate is called with mInfo's id.
                submit(mInfo == null ? api.addressSave(param()) : api.addressUpdate(param()));
            }
        });
    }

    private void showRegions() {
        StringBuilder text = new StringBuilder();
        // Joins the names with spaces and trims the trailing one, so regions X, Y and Z show as "X
        // Y Z". An empty list shows empty text.
        for (Address.Region region : mRegions) text.append(region.getName()).append(' ');
        mTvRegion.setText(text.toString().trim());
    }

    private Address.AddressSaveParam param() {
        Address.AddressSaveParam param = new Address.AddressSaveParam();
        // The id is null for a new address.
        param.setId(mInfo == null ? null : mInfo.getId());
        param.setRecipient(TextUtils.getText(mEtName));
        param.setTel(TextUtils.getText(mEtPhone));
        String[] names = new String[4];
        // Copies at most four names. With two regions, names[2] and names[3] stay null, so area
        // and town are sent as null. Regions past the fourth are dropped.
        for (int i = 0; i < names.length && i < mRegions.size(); i++) names[i] = mRegions.get(i).getName();
        param.setProvinceName(names[0]);
        param.setCityName(names[1]);
        param.setAreaName(names[2]);
        param.setTownName(names[3]);
        param.setAddress(TextUtils.getText(mEtAddress));
        param.setDefault(mCbDefault.isChecked());
        return param;
    }

    private void submit(Observable<BaseResult> request) {
        showDialogLoading();
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // The address list screen reloads in its onResume, so the change shows there
                    // after this screen closes.
                    if (result.isSuccess()) finish();
                    else ToastUtils.show(result.getMessage());
                }, e -> {
                    // Hides the loading dialog before reporting the error through NetworkError.
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }
}
