/*
 * Shows and edits the user's profile. initData loads the user info into mUserInfo and fills in the
 * avatar and nickname. Tapping the avatar row asks for storage permissions and offers camera or
 * gallery through PictureSelector with a square crop; onActivityResult then uploads the chosen
 * image, and the returned string replaces mUserInfo's icon. The confirm button sends the nickname
 * together with that icon. Sex and birth date are chosen through a dialog and a time picker and
 * are only written into their text views.
 */
package com.synelio.app.ui.activity.set;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.GeneralStateDialog;
import com.synelio.app.utils.SharedPreferencesUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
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
 * 个人资料
 */
@Route(path = "/activity/set/PersonalActivity")
public class PersonalActivity extends BaseActivity {

    private TextView mTvHead;
    private CircleImageView mIvHead;
    private TextView mTvSex;
    private TextView mTvBirthDate;
    private EditText mEtName;
    private TextView mTvSexValue;
    private TextView mTvBirthDateValue;
    private TextView mTvSureUpdate;
    /**
     * Both dialog builders are created on first use and reused on later taps; onDestroy clears
     * them.
     */
    GeneralStateDialog.Builder mDialogHead;
    GeneralStateDialog.Builder mDialogSex;
    private TimePickerView mPvTime;
    /**
     * Holds the image from the last picker result; uploadHeadImage reads its compressed path, so
     * this must be set first.
     */
    private LocalMedia mLocalMedia;
    @Inject
    public Api api;
    /**
     * Shared profile state: userInfoResult sets it, a successful upload replaces its icon, and
     * update reads that icon. It stays null until the info request succeeds.
     */
    private User.Info mUserInfo;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal;
    }

    @Override
    public void initView() {
        super.initView();
        mTvHead = (TextView) findViewById(R.id.tv_head);
        mIvHead = (CircleImageView) findViewById(R.id.iv_head);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvBirthDate = (TextView) findViewById(R.id.tv_birth_date);
        mEtName = (EditText) findViewById(R.id.et_name);
        mTvSexValue = (TextView) findViewById(R.id.tv_sex_value);
        mTvBirthDateValue = (TextView) findViewById(R.id.tv_birth_date_value);
        mTvSureUpdate = (TextView) findViewById(R.id.tv_sure_update);
        setTitle(R.string.personal);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Permissions are requested on every tap. The camera/gallery dialog opens only when both
        // storage permissions are granted; otherwise a toast asks for them.
        mTvHead.setOnClickListener(v ->
                AndPermission.with(getApplication())
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action() {
                            @Override
                            public void onAction(List<String> permissions) {
                                dialogHead();

                            }
                        }).onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        ToastUtils.showShort("请先获取权限");
                    }
                }).start()
        );
        mTvSex.setOnClickListener(v -> dialogSex());
        mTvBirthDate.setOnClickListener(v -> {
            // A new picker is built and shown on each tap; the picked date is formatted by getTime
            // into mTvBirthDateValue.
            mPvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {

                    mTvBirthDateValue.setText(getTime(date));
                }
            }).build();
            mPvTime.show();
        });
        mTvSureUpdate.setOnClickListener(v -> update());
    }

    /**
     * Rejects a nickname that is empty after trimming, using the field's hint as the toast. The
     * request carries the trimmed nickname and mUserInfo's icon, or a null icon if the info
     * request has not succeeded yet. Sex and birth date are not part of it.
     */
    private void update() {
        if ("".equals(mEtName.getText().toString().trim())) {
            Toast.makeText(getApplication(), mEtName.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        User.UserUpdateParam mUserUpdateParam = new User.UserUpdateParam(mEtName.getText().toString().trim(), mUserInfo == null ? null : mUserInfo.getIcon());

        showDialogLoading();
        api.userUpdate(mUserUpdateParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        NetworkError.error(e);
                        hideDialogLoading();
                    }

                    @Override
                    public void onNext(BaseResult baseResult) {
                        if (baseResult.isSuccess()) {
                            Toast.makeText(getApplicationContext(), getApplicationContext().getText(R.string.update_success), Toast.LENGTH_SHORT).show();
                            // Stores the nickname that was sent under the "NAME" preference key,
                            // then posts User.UserEvent on the default EventBus.
                            SharedPreferencesUtils.setParam(getApplication(), "NAME", mUserUpdateParam.getNickName());
                            EventBus.getDefault().post(new User.UserEvent());

                        }
                    }
                });

    }

    /**
     * Called right after onActivityResult sets mLocalMedia. It uploads the compressed file, since
     * both picker calls enable compression.
     */
    public void uploadHeadImage() {
        File outputFile = new File(mLocalMedia.getCompressPath());
        //创建RequestBody，包含文件的类型
        RequestBody requestFile = RequestBody.create(MediaType.parse("application/pdf"), outputFile);
        //生成Part
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", outputFile.getName(), requestFile);
        //创建待传递的Description（文字文本）
        String descriptionString = "hello, this is description speaking";
        //生成RequestBody，包含文字文本的信息
        RequestBody description = RequestBody.create(MultipartBody.FORM, descriptionString);

        showDialogLoading();
        api.userUploadIcon(description, body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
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
                    public void onNext(BaseResult<String> baseResult) {
                        // On success the returned string is written into mUserInfo's icon, so the
                        // next update sends it, and is loaded into mIvHead with a placeholder.
                        if (baseResult.isSuccess()) {
                            // If the info request never succeeded, the uploaded image is only
                            // displayed, and update still sends a null icon.
                            if (mUserInfo != null) {
                                mUserInfo.setIcon(baseResult.getData());
                            }
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.mipmap.base_ic_empty);
                            Glide.with(getApplication()).load(baseResult.getData()).apply(options).into(mIvHead);
                        }
                    }
                });
    }

    /**
     * The first call builds the two-option dialog and shows it; later calls reuse the builder's
     * show(). Both options open PictureSelector with a 1:1 crop, a circular dimmed layer and
     * compression, and report back through PictureConfig.CHOOSE_REQUEST, which onActivityResult
     * handles.
     */
    private void dialogHead() {
        if (mDialogHead != null) {
            mDialogHead.show();
        } else {
            mDialogHead = new GeneralStateDialog.Builder(this).setState1("拍照", new GeneralStateDialog.OnGeneralStateListener() {
                @Override
                public void onClick() {
                    PictureSelector.create(PersonalActivity.this)
                            .openCamera(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .circleDimmedLayer(true)
                            .forResult(PictureConfig.CHOOSE_REQUEST);

                    // Dismisses through the field, which is already assigned by the time an option
                    // can be tapped.
                    mDialogHead.dismiss();
                }
            }).setState2("从手机相册上传", new GeneralStateDialog.OnGeneralStateListener() {
                @Override
                public void onClick() {
                    // The gallery is limited to single selection, which matches onActivityResult
                    // using only the first result.
                    PictureSelector.create(PersonalActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .enableCrop(true)
                            .compress(true)
                            .withAspectRatio(1, 1)
                            .circleDimmedLayer(true)
                            .selectionMode(PictureConfig.SINGLE)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                    mDialogHead.dismiss();
                }
            });
            mDialogHead.create().show();

        }
    }

    /**
     * Follows the same lazy pattern as dialogHead; each option writes its label into mTvSexValue
     * and closes the dialog.
     */
    private void dialogSex() {
        if (mDialogSex != null) {
            mDialogSex.show();
        } else {
            mDialogSex = new GeneralStateDialog.Builder(this).setState1("男", new GeneralStateDialog.OnGeneralStateListener() {
                @Override
                public void onClick() {
                    mTvSexValue.setText("男");
                    mDialogSex.dismiss();
                }
            }).setState2("女", new GeneralStateDialog.OnGeneralStateListener() {
                @Override
                public void onClick() {
                    mTvSexValue.setText("女");
                    mDialogSex.dismiss();
                }
            });
            mDialogSex.create().show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored. Only CHOOSE_REQUEST with RESULT_OK
        // triggers an upload, and it uses the first item of the result list.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mLocalMedia = PictureSelector.obtainMultipleResult(data).get(0);
                    uploadHeadImage();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void initData() {
        super.initData();
        showDialogLoading();
        // The profile request starts as soon as data init runs, and mUserInfo stays null until it
        // succeeds.
        api.userInfo().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(userInfoResult());

    }

    @Override
    protected void onDestroy() {
        // Drops the references to the dialogs, picker, picked image and profile data when the
        // activity is destroyed.
        super.onDestroy();
        mDialogHead = null;
        mDialogSex = null;
        mPvTime = null;
        mLocalMedia = null;
        mUserInfo = null;

    }

    /**
     * Formats as year-month-day with zero padding; e.g. 3 May 1990 becomes "1990-05-03". A new
     * formatter is built on each call with the default locale.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * On success stores the profile in mUserInfo, loads its icon into mIvHead with a placeholder,
     * and puts the nickname, passed through TextUtils.textEmpty2, into the name field.
     * Unsuccessful results change nothing.
     */
    public rx.Observer<? super BaseResult<User.Info>> userInfoResult() {
        return new rx.Observer<BaseResult<User.Info>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                hideDialogLoading();
            }

            @Override
            public void onNext(BaseResult<User.Info> baseResult) {
                if (baseResult.isSuccess()) {
                    mUserInfo = baseResult.getData();
                    RequestOptions options = new RequestOptions();
                    options.placeholder(R.mipmap.base_ic_empty);
                    Glide.with(getApplication()).load(mUserInfo.getIcon()).apply(options).into(mIvHead);
                    mEtName.setText(com.synelio.app.utils.TextUtils.textEmpty2(mUserInfo.getNickname()));

                }
            }
        };
    }
}
