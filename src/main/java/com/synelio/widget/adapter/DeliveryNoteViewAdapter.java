/*
 * Binds a list of strings, each loaded by Glide as an image, into square cells of a RecyclerView.
 * Each image is center-cropped, with the same drawable shown as both placeholder and error image.
 * Every cell's container is sized to `width` on both sides. setImageWidth stores a quarter of the
 * value it is given and rebinds every cell. A tap on an image reports that cell's bind-time
 * position to the optional OnClickListener.
 */
package com.synelio.widget.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.widget.R;

import java.util.List;

public class DeliveryNoteViewAdapter extends RecyclerView.Adapter<DeliveryNoteViewAdapter.ViewHolder> {

    List<String> list;
    /**
     * Side length in pixels applied to both the width and the height of each cell's container.
     */
    private int width;

    public DeliveryNoteViewAdapter(List<String> list, int width) {
        this.list = list;
        this.width = width;
    }

    private OnClickListener listener;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_item_delivery_note, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String s = list.get(position);
        // The layout params are changed in place, and width and height get the same value so the
        // cell stays square, e.g. after setImageWidth(1080) each cell is 270 by 270.
        ViewGroup.LayoutParams layoutParams = holder.ll_image.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.widget_ic_load_image)
                .error(R.mipmap.widget_ic_load_image);
        Glide.with(holder.iv_image.getContext()).asBitmap()
                .apply(requestOptions)
                .load(s).into(holder. iv_image);
        // A new click listener is set on every bind, replacing the one left on a recycled holder;
        // `listener` is read at click time, so calling setListener after binding still takes
        // effect.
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

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_image;
        ImageView iv_image;

        ViewHolder(View itemView) {

            super(itemView);
            ll_image = itemView.findViewById(R.id.widget_maintenance_ll_image);
            iv_image = itemView.findViewById(R.id.widget_maintenance_iv_image);
        }
    }

    public void setImageWidth(int width) {
        // Integer division by 4, e.g. 1080 gives 270 and 1002 gives 250; notifyDataSetChanged then
        // rebinds every cell so the new size is applied.
        this.width = width / 4;
        notifyDataSetChanged();
    }

    public interface OnClickListener {
        void onClick(int i);
    }
}
