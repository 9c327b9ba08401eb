/*
 * A horizontal strip of image thumbnails with a tip text and a right-arrow that smooth-scrolls to
 * the last image. setImageList copies the URLs, hides the whole view when the list is empty and
 * installs a new horizontal adapter. Before the next draw, it hides the arrow if all thumbnails
 * fit. Tapping a thumbnail passes the full list and the tapped position to a ScaleImageView and
 * calls its create().
 */
package com.synelio.widget.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.widget.R;
import com.synelio.widget.adapter.DeliveryNoteViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @description：Model - [横版图片布局]
 */
public class LandscapePictureView extends LinearLayout {
    private TextView tv_tip;
    private RecyclerView rv_delivery_note;
    private ImageView iv_to_right;

    /**
     * The thumbnail size passed to the adapter. layoutWidth adds a 10dp gap to it to give the
     * space each item takes in the fit check.
     */
    private int width = GlobalUtils.dp2px(37);
    private int layoutWidth = GlobalUtils.dp2px(10) + width; // recycle view 子布局的宽度（算上间隔）

    List<String> mImgList = new ArrayList<>();

    private Context mContext;

    public LandscapePictureView(Context context) {
        // Chains to the inflating constructor and then calls onFinishInflate directly, because no
        // XML inflation happens here to trigger it.
        this(context, null);
        onFinishInflate();
    }

    public LandscapePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.widget_include_landscape_picture, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tv_tip = findViewById(R.id.widget_tv_tip);
        rv_delivery_note = findViewById(R.id.widget_rv_delivery_note);
        iv_to_right = findViewById(R.id.widget_iv_to_right);

        iv_to_right.setOnClickListener(v -> {
            rv_delivery_note.smoothScrollToPosition(mImgList.size() - 1);
        });
    }

    public void setImageList(List<String> image, String tips) {
        if (image.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        tv_tip.setText(tips);
        // The list is changed in place because the arrow's click handler and the pre-draw check
        // both read this same field.
        mImgList.clear();
        mImgList.addAll(image);

        // 在RecyclerView绘制前根据宽度决定是否显示向右箭头
        rv_delivery_note.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // The listener removes itself, so the fit check runs only once for each
                // setImageList call.
                rv_delivery_note.getViewTreeObserver().removeOnPreDrawListener(this);
                int width = rv_delivery_note.getMeasuredWidth();
                Log.d("rv_delivery_note", "" + width);
                // The arrow is hidden only if the space left beside it exceeds the total item
                // width. For example, with a width of 300 px, a 30 px arrow and a layoutWidth of
                // 141 px, two images need 282 > 270, so the arrow stays visible.
                if (width - iv_to_right.getWidth() > (mImgList.size() * layoutWidth)) {
                    iv_to_right.setVisibility(GONE);
                } else {
                    iv_to_right.setVisibility(VISIBLE);
                }
                // Returning true lets the current frame draw.
                return true;
            }
        });

        LinearLayoutManager mImageLayoutManager = new LinearLayoutManager(mContext);
        DeliveryNoteViewAdapter mImageAdapter = new DeliveryNoteViewAdapter(mImgList, width);
        // One viewer is shared by every thumbnail tap made after this call, and each tap resets
        // its list and position before create().
        ScaleImageView mScaleImageView = new ScaleImageView(mContext);
        mImageAdapter.setListener(new DeliveryNoteViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                mScaleImageView.setUrls(mImgList, position);
                mScaleImageView.create();
            }
        });
        mImageLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_delivery_note.setLayoutManager(mImageLayoutManager);
        rv_delivery_note.setAdapter(mImageAdapter);
    }
}
