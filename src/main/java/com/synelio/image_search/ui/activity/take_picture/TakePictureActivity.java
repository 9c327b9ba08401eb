/*
 * Lets the user take a photo or pick one from the gallery, copies its bytes to a cache file,
 * uploads that file, and then lists the goods the server matches against the uploaded image's
 * address. init fills shopType from the launching intent and api from the component; initView,
 * initAdapter and initListener then set up the views, the list and the two buttons. A camera shot
 * is written into a new MediaStore entry whose Uri is kept in mCameraUri, saved across a rebuild
 * of the screen, while an album pick comes back in the result intent. The search makes two
 * requests in order: uploadImage returns the image address, and queryGoods runs only when that
 * succeeds, with one loading dialog covering both.
 */
package com.synelio.image_search.ui.activity.take_picture;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.synelio.image_search.ISAppConst;
import com.synelio.image_search.R;
import com.synelio.image_search.api.ISApi;
import com.synelio.image_search.model.ImageSearchGoods;
import com.synelio.image_search.ui.adapter.ImageSearchGoodsViewAdapter;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.base.MyBaseActivity;
import com.synelio.module_base.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拍照搜索: takes a picture with the camera or picks one from the album, uploads it and lists
 * the goods that match it.
 */
@Route(path = "/imageSearch/activity/takePicture/TakePictureActivity")
public class TakePictureActivity extends MyBaseActivity {
    /**
     * Request codes given to startActivityForResult and compared again in onActivityResult and in
     * start's toast choice.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_ALBUM = 2;

    @Autowired(name = "shopType")
    public String shopType;

    @Inject
    public ISApi api;

    private ImageView mIvPicture;
    private TextView mTvTip;
    private RecyclerView mRvGoods;
    private ImageSearchGoodsViewAdapter mAdapter;
    /**
     * Shared with the adapter by reference; it is cleared and refilled in place, so
     * notifyDataSetChanged is enough to redraw it.
     */
    private final List<ImageSearchGoods.Goods> mGoodsList = new ArrayList<>();
    /** Where the camera writes the picture it takes. */
    private Uri mCameraUri;

    @Override
    protected int provideContentViewId() {
        return R.layout.is_activity_take_picture;
    }

    @Override
    public void init() {
        super.init();
        // Fills shopType from the intent and api from the component; both must be set before
        // search or queryGoods runs.
        ARouter.getInstance().inject(this);
        ISAppConst.getAppComponent().inject(this);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.is_iv_back).setOnClickListener(v -> finish());
        mIvPicture = findViewById(R.id.is_iv_picture);
        mTvTip = findViewById(R.id.is_tv_tip);
        mRvGoods = findViewById(R.id.is_rv_goods);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mRvGoods.setLayoutManager(new LinearLayoutManager(this));
        // The click passes the row position; the id of the goods at that position in mGoodsList
        // goes to the detail screen as "Goods.GoodsItemId".
        mAdapter = new ImageSearchGoodsViewAdapter(mGoodsList).setOnClickLister(position ->
                ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                        .withString("Goods.GoodsItemId", mGoodsList.get(position).getId())
                        .navigation());
        mRvGoods.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.is_tv_camera).setOnClickListener(v -> takePicture());
        findViewById(R.id.is_tv_album).setOnClickListener(v -> pickPicture());
    }

    private void takePicture() {
        ContentValues values = new ContentValues();
        // The current milliseconds give each shot its own display name, such as is_<millis>.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "is_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            // insert may return null or throw; either way mCameraUri ends null and the user gets a
            // toast instead of the camera.
            mCameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            mCameraUri = null;
        }
        if (mCameraUri == null) {
            ToastUtils.showShort("无法保存照片");
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the picture into the new entry, which is why
        // onActivityResult reads mCameraUri, not the returned intent, for REQUEST_CAMERA.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
        start(intent, REQUEST_CAMERA);
    }

    private void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_ALBUM);
    }

    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Any request code other than REQUEST_CAMERA is treated as the album here.
            ToastUtils.showShort(requestCode == REQUEST_CAMERA ? "没有可用的相机" : "没有可用的相册");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The screen may be rebuilt while the camera is in front, and the address is read on return.
        outState.putParcelable("cameraUri", mCameraUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Without this a screen rebuilt while the camera was open would see mCameraUri null and
        // report that no picture was found.
        mCameraUri = savedInstanceState.getParcelable("cameraUri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera shot leaves the empty entry that takePicture inserted, so it is
        // deleted; a cancelled album pick has nothing to remove.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && mCameraUri != null) {
                getContentResolver().delete(mCameraUri, null, null);
            }
            return;
        }
        // For the camera the picture is at mCameraUri; for the album it is the Uri in the returned
        // intent, and a missing intent counts as no picture.
        Uri uri = requestCode == REQUEST_CAMERA ? mCameraUri : data == null ? null : data.getData();
        File picture = uri == null ? null : copyToCache(uri);
        // A copy of zero bytes is handled the same as a failed copy.
        if (picture == null || picture.length() == 0) {
            ToastUtils.showShort("未获取到图片，请重新选择");
            return;
        }
        search(picture);
    }

    /** Camera and album hand back an address: its bytes are copied to a file to upload. */
    private File copyToCache(Uri uri) {
        // Each copy gets a new file name from the current milliseconds.
        File file = new File(getCacheDir(), "is_picture_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // openInputStream may return null; try-with-resources allows a null resource and
            // simply skips closing it, and the caller takes null as a failed copy.
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /** Uploads the picture, then asks for the goods that match it. */
    private void search(File picture) {
        Glide.with(this).load(picture).into(mIvPicture);
        mTvTip.setText("正在识别图片...");
        showDialogLoading();
        // The token travels as a plain-text form part as well as in the header the client's
        // interceptor adds.
        RequestBody token = RequestBody.create(MediaType.parse("text/plain"), BaseApplication.getToken());
        MultipartBody.Part image = MultipartBody.Part.createFormData("image", picture.getName(),
                RequestBody.create(MediaType.parse("image/*"), picture));
        // The upload runs on the io scheduler and its result comes back on the main thread, where
        // the views and the dialog are touched.
        api.uploadImage(token, image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                        mTvTip.setText("图片上传失败");
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        // data holds the uploaded image's address, turned into text by
                        // String.valueOf; the dialog stays open on this path because queryGoods
                        // hides it.
                        if (data.isSuccess() && data.getData() != null) {
                            queryGoods(String.valueOf(data.getData()));
                        } else {
                            hideDialogLoading();
                            mTvTip.setText(data.getMessage());
                            ToastUtils.showShort(data.getMessage());
                        }
                    }
                });
    }

    private void queryGoods(String imageUrl) {
        // shopType comes from the launching intent and may be null.
        api.queryGoodsByImage(new ImageSearchGoods.queryGoodsByImageParam(imageUrl, shopType))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResult<List<ImageSearchGoods.Goods>>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                        mTvTip.setText("搜索失败");
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult<List<ImageSearchGoods.Goods>> data) {
                        // The list is cleared on success and failure alike, so a failed search
                        // shows an empty list rather than the previous results.
                        hideDialogLoading();
                        mGoodsList.clear();
                        if (data.isSuccess()) {
                            if (data.getData() != null) {
                                mGoodsList.addAll(data.getData());
                            }
                            // A null data list counts as empty; three matches, for example, give
                            // 为您找到3件相似商品.
                            mTvTip.setText(mGoodsList.isEmpty() ? "没有找到相似的商品" : "为您找到" + mGoodsList.size() + "件相似商品");
                        } else {
                            mTvTip.setText(data.getMessage());
                            ToastUtils.showShort(data.getMessage());
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }
}
