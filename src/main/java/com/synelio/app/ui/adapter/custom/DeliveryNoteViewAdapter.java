/*
 * Shows a list of image paths as square thumbnails loaded with Glide, and reports a tap on a
 * thumbnail by its position to an optional OnClickListener. The side length of each cell is kept
 * in width. The constructor computes it once, and setImageWidth can replace it, which rebinds
 * every row so the new size is applied.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.utils.GlobalUtils;

import java.util.List;

public class DeliveryNoteViewAdapter extends RecyclerView.Adapter<DeliveryNoteViewAdapter.ViewHolder> {

    List<String> list;
    private OnClickListener listener;
    int width = 0;

    public DeliveryNoteViewAdapter(List<String> list) {
        this.list = list;

        // Four cells share what is left after dp2px(152) is taken from getScreenWidth. For
        // example, 1080 and 456 give (1080 - 456) / 4 = 156 pixels per side, and integer division
        // drops any remainder.
        width = (GlobalUtils.getScreenWidth() - GlobalUtils.dp2px(152)) / 4;
    }


    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_delivery_note, parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // 绑定数据
        String imagePath = list.get(position);
        // Width and height get the same value, so every thumbnail container is square; the params
        // object is edited in place.
        ViewGroup.LayoutParams layoutParams = holder.ll_image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_load_image)
                .error(R.mipmap.ic_load_image);
        Glide.with(holder.iv_image.getContext()).asBitmap()
                .apply(options)
                .load(imagePath)
                .into(holder.iv_image);

        // The listener is read at click time, so one set after binding still takes effect. The
        // position passed is the one captured at bind time.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    // 定义内部类ViewHolder
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout ll_image;
        ImageView iv_image;

        ViewHolder(View itemView) {
            super(itemView);
            ll_image = itemView.findViewById(R.id.maintenance_ll_image);
            iv_image = itemView.findViewById(R.id.maintenance_iv_image);
        }

    }

    public interface OnClickListener {
        void onClick(int position);
    }

    /**
     * Keeps a quarter of the given width, so 600 gives 150. notifyDataSetChanged makes rows
     * already on screen pick up the new size.
     */
    public void setImageWidth(int width) {
        this.width = width / 4;
        notifyDataSetChanged();
    }
}
