/*
 * Shows image paths as square thumbnails loaded with Glide and reports taps by position. The
 * constructor works out a default tile width from the screen width. setImageWidth can replace it
 * with a quarter of a given total. onBindViewHolder applies that width to each tile's container
 * before loading the image center-cropped.
 */
package com.synelio.credit.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.credit.R;
import com.synelio.module_base.utils.GlobalUtils;

import java.util.List;

public class DeliveryNoteViewAdapter extends RecyclerView.Adapter<DeliveryNoteViewAdapter.ViewHolder> {
    /**
     * 图片集合
     */
    List<String> list;
    /**
     * 图片宽
     */
    int width = 0;

    public DeliveryNoteViewAdapter(List<String> list) {
        this.list = list;
        // Four tiles per row after 162dp of margins. On a 1080px screen where 162dp is 486px, the
        // width is (1080 - 486) / 4 = 594 / 4, and integer division gives 148px.
        width = (GlobalUtils.getScreenWidth() - GlobalUtils.dp2px(162)) / 4;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_image;
        ImageView iv_image;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ll_image = itemView.findViewById(R.id.credit_maintenance_ll_image);
            iv_image = itemView.findViewById(R.id.credit_maintenance_iv_image);
        }
    }

    /**
     * Optional. Taps are ignored while it is null.
     */
    private OnClickListener listener;


    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.credit_item_delivery_note, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        String imagePath = list.get(position);
        // The same width sets both sides, so each tile is square.
        ViewGroup.LayoutParams layoutParams = holder.ll_image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        // The loading image is also shown when a load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.credit_ic_load_image)
                .error(R.drawable.credit_ic_load_image);
        Glide.with(holder.iv_image.getContext())
                .asBitmap()
                .apply(options)
                .load(imagePath)
                .into(holder.iv_image);

        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was fixed at bind time, and that is the value the listener gets.
                if (listener != null)
                    listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 按总宽度设置图片宽度（四等分）
     *
     * @param width 总宽度
     */
    public void setImageWidth(int width) {
        // For example, a total of 800px gives 200px tiles. notifyDataSetChanged then rebinds every
        // row so the visible tiles take the new size.
        this.width = width / 4;
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
