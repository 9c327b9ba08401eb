/*
 * Shows a grid of picked images followed by one add tile, which is shown only while the image
 * count is below selectMax. The LocalMedia list is the caller's own object, since setList keeps
 * the reference. The delete button removes from that list directly, after first telling the
 * listener, and then sends the matching change notifications. Tapping the add tile calls
 * onAddPicClick, and tapping an image calls onPreview. An optional item listener also receives
 * taps on the whole picture tile. Each tile is a square sized from the width given to setWidth,
 * which starts at 0 and should be set before binding.
 */
package com.synelio.module_second_hand.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.synelio.module_base.utils.GlobalUtils;
import com.synelio.module_second_hand.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SecondGoodsImageAdapter extends RecyclerView.Adapter<SecondGoodsImageAdapter.ViewHolder> {
    /**
     * View type of the trailing add tile. Both types share one layout and differ only in how
     * onBindViewHolder fills it.
     */
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    private Context context;
    private onAddPicClickListener mOnAddPicClickListener;
    private LayoutInflater mInflater;
    private List<LocalMedia> list = new ArrayList<>();
    /**
     * Once the list holds this many images, the add tile is dropped.
     */
    private int selectMax = 9;
    private int width;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        this.list = list;
    }

    public SecondGoodsImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    @Override
    public int getItemCount() {
        // There is one extra slot for the add tile while below the limit. With selectMax 9, 3
        // images give 4 items and 9 images give 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.sh_item_select_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * 判断是否添加图标
     */
    private boolean isShowAddItem(int position) {
        // The add tile sits right after the last image, at index list.size(). When the list is
        // full, getItemCount stops before that index, so no position matches.
        return position == (list.size() == 0 ? 0 : list.size());
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final int position = i;
        ViewGroup.LayoutParams layoutParams = viewHolder.rl_picture.getLayoutParams();
        // Makes five square tiles per row after setting aside whatever GlobalUtils.dp2px(60)
        // returns. For example, a width of 1080 and a result of 180 give tiles 180 px on a side.
        layoutParams.width = (width - GlobalUtils.dp2px(60)) / 5;
        layoutParams.height = layoutParams.width;

        int type = getItemViewType(i);
        if (type == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.mipmap.sh_addimg_1x2);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // Hidden because a recycled holder may have shown the delete button for an image.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Position is the value captured at bind time. The range rebind after a delete
                    // keeps it current for the tiles that follow.
                    mOnAddPicClickListener.onPreview(position);
                }
            });

            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = viewHolder.getAdapterPosition();
                    // getAdapterPosition() 可能返回 -1
                    if (index != RecyclerView.NO_POSITION) {
                        // The listener is called before the removal, so it still sees the image at
                        // index in the shared list.
                        mOnAddPicClickListener.onDeletePic(index);
                        list.remove(index);
                        notifyItemRemoved(index);
                        if (list.size() == selectMax - 1) {
                            // the list was full, so the add tile comes back at its end
                            notifyItemInserted(list.size());
                        }
                        // Rebinds every tile from index onward, which refreshes the positions
                        // their preview listeners captured.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            Glide.with(viewHolder.itemView.getContext())
                    .load(list.get(position).getCompressPath())
            .into(viewHolder.mImg);

            // The whole-tile listener is attached only to image tiles, and only if it was set
            // before this bind. It may receive NO_POSITION (-1) while the tile is being removed.
            if (mItemClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int adapterPosition = viewHolder.getAdapterPosition();
                        mItemClickListener.onItemClick(adapterPosition, v);
                    }
                });
            }
        }
    }

    /**
     * Callbacks for the three tile actions. The positions they receive are indices into the list.
     */
    public interface onAddPicClickListener {
        void onAddPicClick();
        void onDeletePic(int pos);
        void onPreview(int pos);
    }

    protected OnItemClickListener mItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int adapterPosition, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_picture;
        ImageView mImg;
        LinearLayout ll_del;

        public ViewHolder(View view) {
            super(view);
            rl_picture = view.findViewById(R.id.credit_rl_picture);
            mImg = view.findViewById(R.id.credit_fiv);
            ll_del = view.findViewById(R.id.credit_ll_del);
        }
    }
}
