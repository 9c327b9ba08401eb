package com.synelio.widget.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.widget.R;

public class MessageNumView extends ConstraintLayout {

    private ImageView widget_iv_message;
    private TextView widget_tv_message_num, widget_tv_title;

    private int mnv_img_src;
    private String mnv_tv_text;
    private float mnv_img_width, mnv_img_height;

    private Context mContext;

    public MessageNumView(Context context) {
        super(context);
    }

    /**
     * Without attributes, the icon falls back to widget_ic_message and both sides fall back to
     * dimen_20dp. The layout is attached to this view as its child.
     */
    public MessageNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MessageNumView);
        mnv_img_src = array.getResourceId(R.styleable.MessageNumView_mnv_img_src, R.mipmap.widget_ic_message);
        float defaultSize = context.getResources().getDimension(R.dimen.dimen_20dp);
        mnv_img_width = array.getDimension(R.styleable.MessageNumView_mnv_img_width, defaultSize);
        mnv_img_height = array.getDimension(R.styleable.MessageNumView_mnv_img_height, defaultSize);
        mnv_tv_text = array.getString(R.styleable.MessageNumView_mnv_tv_text);
        LayoutInflater.from(context).inflate(R.layout.widget_message_num, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        widget_iv_message = findViewById(R.id.widget_iv_message);
        widget_tv_message_num = findViewById(R.id.widget_tv_message_num);
        widget_tv_title = findViewById(R.id.widget_tv_title);
        widget_iv_message.setImageResource(mnv_img_src);
        ViewGroup.LayoutParams layoutParams = widget_iv_message.getLayoutParams();
        // The cast truncates the size to whole pixels, so 52.5px becomes 52.
        layoutParams.width = (int) mnv_img_width;
        layoutParams.height = (int) mnv_img_height;
        widget_iv_message.setLayoutParams(layoutParams);
        // A null or empty text hides the title.
        if (TextUtils.isEmpty(mnv_tv_text)) {
            widget_tv_title.setVisibility(GONE);
        } else {
            widget_tv_title.setVisibility(VISIBLE);
            widget_tv_title.setText(mnv_tv_text);
        }
    }

    public ImageView getMessageIcon() {
        return widget_iv_message;
    }

    /**
     * Visibility is reset first, so a badge hidden by an earlier 0 reappears. For example, 0 hides
     * it, 7 shows "7", and 150 shows "99+".
     */
    public void setMessageNum(int num) {
        widget_tv_message_num.setVisibility(VISIBLE);
        if (num == 0) {
            widget_tv_message_num.setVisibility(GONE);
        } else if (num > 99) {
            widget_tv_message_num.setText("99+");
        } else {
            widget_tv_message_num.setText(num + "");
        }
    }
}
