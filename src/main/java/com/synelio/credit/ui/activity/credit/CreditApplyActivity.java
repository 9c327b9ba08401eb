/*
 * Collects a credit application for one shop and sends it through CreditApi. Pictures come from
 * the camera or the gallery, and each compressed file is uploaded on its own by creditUpload. The
 * URL each upload returns joins mImageList, which the grid adapter displays. On submit the text
 * fields and the picture list are checked, built into an ApplyCreditParam and posted with
 * creditApply. A successful answer posts CreditResultEvent, opens the state screen with the result
 * as JSON and closes this screen.
 */
package com.synelio.credit.ui.activity.credit;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.model.Credit;
import com.synelio.credit.ui.adapter.CreditApplyImageAdapter;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.credit.ui.dialog.GeneralStateDialog;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.ToastUtils;

import java.io.File;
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
 * Applying for credit at one shop: company, contact, phone, the amount wanted and pictures of the
 * papers (each uploaded as soon as it is picked). The answer opens the apply state screen.
 */
@Route(path = "/credit/activity/credit/CreditApplyActivity")
public class CreditApplyActivity extends CreditBaseActivity {
    /**
     * Caps the pictures in one application; it bounds the gallery selection, the adapter's slots
     * and the list in upload.
     */
    private static final int MAX_IMAGES = 6;

    /**
     * Filled from the intent by ARouter.getInstance().inject(this) in initData, and read only when
     * submit builds the application.
     */
    @Autowired(name = "shopId")
    public String shopId;

    /**
     * Set by the app component's inject call in init, so no upload or apply may run before init.
     */
    @Inject
    public CreditApi api;

    private EditText mEtCompanyName;
    private EditText mEtContacts;
    private EditText mEtPhone;
    private EditText mEtMoney;
    private RecyclerView mRvImage;
    private TextView mTvSubmit;
    /** URLs of the uploaded pictures; the adapter shows and deletes from this same list. */
    private List<String> mImageList = new ArrayList<>();
    private CreditApplyImageAdapter mImageAdapter;
    private GeneralStateDialog.Builder mDialogPicture;

    @Override
    public void init() {
        super.init();
        CreditAppConst.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_apply;
    }

    @Override
    public void initView() {
        super.initView();
        mEtCompanyName = findViewById(R.id.credit_et_company_name);
        mEtContacts = findViewById(R.id.credit_et_contacts);
        mEtPhone = findViewById(R.id.credit_et_phone);
        mEtMoney = findViewById(R.id.credit_et_money);
        mRvImage = findViewById(R.id.credit_rv_image);
        mTvSubmit = findViewById(R.id.credit_tv_submit);
        setTitle(R.string.credit_apply);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Preview positions index straight into mImageList, so the adapter's order must match that
        // list.
        mImageAdapter = new CreditApplyImageAdapter(this, new CreditApplyImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                pictureDialog();
            }

            @Override
            public void onDeletePic(int index) {
            }

            @Override
            public void onPreview(int position) {
                preview(mImageList.get(position));
            }
        });
        mImageAdapter.setSelectMax(MAX_IMAGES);
        // The adapter is given this same list object, so adding a URL and calling
        // notifyDataSetChanged is enough to show a new picture.
        mImageAdapter.setList(mImageList);
        // Three pictures per row, so the six allowed pictures fill two rows.
        mRvImage.setLayoutManager(new GridLayoutManager(this, 3));
        mRvImage.setAdapter(mImageAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvSubmit.setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
        super.initData();
        // This must run before submit can be used; without it the application goes out with a null
        // shop id.
        ARouter.getInstance().inject(this);
    }

    private void pictureDialog() {
        // Counts the free slots when the dialog opens, e.g. 6 - 4 uploaded = 2, which becomes the
        // gallery's maximum selection.
        int size = MAX_IMAGES - mImageList.size();
        mDialogPicture = new GeneralStateDialog.Builder(this)
                .setState1("拍照", () -> {
                    // The camera returns a single picture and is not bound by size; the cap check
                    // in upload still keeps the list at six.
                    PictureSelector.create(this).openCamera(PictureMimeType.ofImage())
                            .compress(true).forResult(PictureConfig.CHOOSE_REQUEST);
                    mDialogPicture.dismiss();
                })
                .setState2("从手机相册上传", () -> {
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                            .compress(true).maxSelectNum(size)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    mDialogPicture.dismiss();
                });
        // Both choices return through onActivityResult with CHOOSE_REQUEST, so camera and gallery
        // pictures share one upload path.
        mDialogPicture.create().show();
    }

    private void preview(String url) {
        // A plain dialog shows the full picture, loaded by Glide from its URL, and tapping the
        // picture closes it.
        Dialog dialog = new Dialog(this);
        ImageView image = new ImageView(this);
        Glide.with(this).load(url).into(image);
        image.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(image);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results of other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                // Each picked file is uploaded separately, so picking three pictures sends three
                // creditUpload calls.
                upload(media.getCompressPath());
            }
        }
    }

    private void upload(String path) {
        File file = new File(path);
        // A text part labelling the upload "credit" is sent beside the file part.
        RequestBody description = RequestBody.create(MediaType.parse("text/plain"), "credit");
        // The form field is named "file" and carries the compressed file's own name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // The loading dialog is hidden again by onCompleted or onError, whichever ends the call.
        showDialogLoading();
        api.creditUpload(description, part)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<String>>() {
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
                    public void onNext(BaseResult<String> data) {
                        // A full list takes no more pictures, however many were picked.
                        if (data.isSuccess() && mImageList.size() < MAX_IMAGES) {
                            mImageList.add(data.getData());
                            mImageAdapter.notifyDataSetChanged();
                        } else if (!data.isSuccess()) {
                            ToastUtils.show(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Checks the fields in screen order and names the first one missing; the application is sent
     * only when all are there.
     */
    private void submit() {
        // Each field is trimmed, so a field of only spaces counts as empty.
        String companyName = mEtCompanyName.getText().toString().trim();
        String contacts = mEtContacts.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String money = mEtMoney.getText().toString().trim();
        // Only the first missing item is reported; e.g. with both company name and phone empty,
        // the toast names just the company.
        if (companyName.isEmpty()) {
            ToastUtils.show("请输入企业名称");
        } else if (contacts.isEmpty()) {
            ToastUtils.show("请输入联系人");
        } else if (phone.isEmpty()) {
            ToastUtils.show("请输入联系电话");
        } else if (money.isEmpty()) {
            ToastUtils.show("请输入申请额度");
        } else if (mImageList.isEmpty()) {
            ToastUtils.show("请上传营业执照等资料图片");
        } else {
            Credit.ApplyCreditParam param = new Credit.ApplyCreditParam();
            param.setShopId(shopId);
            param.setCompanyName(companyName);
            param.setContacts(contacts);
            param.setPhone(phone);
            param.setMoney(money);
            // URLs are joined with commas in list order, so two pictures give "first,second".
            param.setImages(android.text.TextUtils.join(",", mImageList));
            showDialogLoading();
            api.creditApply(param)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(applyResult());
        }
    }

    /**
     * Builds the observer for creditApply; the loading dialog shown in submit is hidden on
     * completion or on error.
     */
    public Observer<? super BaseResult> applyResult() {
        return new Observer<BaseResult>() {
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
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    // The answer is the shop's decision, shown by the state screen.
                    EventBus.getDefault().post(new Credit.CreditResultEvent());
                    // The answer's data goes on as a JSON string under CreditResultString, which
                    // the state screen parses back into a CreditResult.
                    ARouter.getInstance().build("/credit/activity/credit/CreditApplyStateActivity")
                            .withString("CreditResultString", JSON.toJSONString(data.getData()))
                            .navigation();
                    // The form closes, so going back from the state screen does not return to it.
                    finish();
                } else {
                    // A refused application keeps the screen open with its fields and pictures,
                    // and shows the server's message.
                    ToastUtils.show(data.getMessage());
                }
            }
        };
    }
}
