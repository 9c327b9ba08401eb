/*
 * Shows picked image paths as square tiles and adds one extra "add" tile after them while fewer
 * than selectMax paths are held. getItemCount and isShowAddItem put that tile at index
 * list.size(). getItemViewType turns this into TYPE_CAMERA or TYPE_PICTURE, and onBindViewHolder
 * binds the two kinds differently. Both kinds inflate the same layout. Taps go out through
 * onAddPicClickListener, and a delete also removes the path from the held list and sends the
 * matching RecyclerView notifications.
 */
package com.synelio.credit.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synelio.credit.R;
import com.synelio.module_base.utils.GlobalUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditApplyImageAdapter extends RecyclerView.Adapter<CreditApplyImageAdapter.ViewHolder> {

    /**
     * Starts empty, so before setList the adapter shows only the add tile.
     */
    private List<String> list = new ArrayList<>();
    /**
     * When the list reaches this size the add tile is no longer counted.
     */
    private int selectMax = 9;

    private Context context;
    private LayoutInflater mInflater;
    private onAddPicClickListener mOnAddPicClickListener;

    public CreditApplyImageAdapter(Context context, onAddPicClickListener mOnAddPicClickListener) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mOnAddPicClickListener = mOnAddPicClickListener;
    }

    /**
     * Nothing is notified here, so the caller must refresh the view after changing the limit.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * Keeps the caller's list object, so a delete made here also changes the caller's list.
     * Nothing is notified.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add tile below the limit: 3 paths with a limit of 9 give 4 items,
        // and 9 paths give 9.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isShowAddItem(position) ? TYPE_CAMERA : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view;

        view = mInflater.inflate(R.layout.credit_item_credit_apply_image,
                viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    /**
     * True only for the slot just past the last path, which exists only when getItemCount added
     * it.
     */
    private boolean isShowAddItem(int position) {
        int size = list.size() == 0 ? 0 : list.size();
        return position == size;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ViewGroup.LayoutParams layoutParams = viewHolder.rl_picture.getLayoutParams();
        // Three tiles per row after 60dp of spacing. On a 1080px screen where 60dp is 180px, each
        // tile is (1080 - 180) / 3 = 300px wide and 300px high.
        int width = (GlobalUtils.getScreenWidth() - GlobalUtils.dp2px(60)) / 3;
        layoutParams.width = width;
        layoutParams.height = width;
        if (getItemViewType(position) == TYPE_CAMERA) {
            viewHolder.mImg.setImageResource(R.drawable.credit_addimg_1x2);
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick();
                }
            });
            // INVISIBLE rather than GONE, so the delete area still takes up space on the add tile.
            viewHolder.ll_del.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is fixed at bind time, so it stays correct only because a delete
                    // rebinds the later rows.
                    mOnAddPicClickListener.onPreview(position);
                }
            });
            viewHolder.ll_del.setVisibility(View.VISIBLE);
            viewHolder.ll_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Read at tap time because an earlier delete may have moved this row.
                    int index = viewHolder.getAdapterPosition();
                    // getAdapterPosition()可能返回-1，此时不能作为下标使用
                    if (index != RecyclerView.NO_POSITION) {
                        // The listener is told before the path is removed, so it sees the index
                        // while the list still holds that entry.
                        mOnAddPicClickListener.onDeletePic(index);
                        list.remove(index);
                        notifyItemRemoved(index);
                        // With a limit of 9, deleting from 9 paths leaves 8, so the add tile is
                        // inserted at index 8.
                        if (list.size() == selectMax - 1) {
                            // the list was full, so the add tile comes back at its end
                            notifyItemInserted(list.size());
                        }
                        // Rebinds the rows from the removed index on, so their captured positions
                        // match their new places.
                        notifyItemRangeChanged(index, list.size());
                    }
                }
            });
            Glide.with(viewHolder.itemView.getContext())
                    .load(list.get(position))
                    .into(viewHolder.mImg);
            // Checked at bind time, so a listener set later reaches only rows bound after that.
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

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        LinearLayout ll_del;
        TextView tv_duration;
        RelativeLayout rl_picture;

        public ViewHolder(View view) {
            super(view);
            rl_picture = view.findViewById(R.id.credit_rl_picture);
            mImg = (ImageView) view.findViewById(R.id.credit_fiv);
            ll_del = (LinearLayout) view.findViewById(R.id.credit_ll_del);
            tv_duration = (TextView) view.findViewById(R.id.tv_duration);
        }
    }


    /**
     * Callbacks for a tap on the add tile, a delete (given the adapter position before removal)
     * and a tap on a picture (given the bound position).
     */
    public interface onAddPicClickListener {
        void onAddPicClick();

        void onDeletePic(int index);

        void onPreview(int position);
    }

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;
    /**
     * Optional listener for whole-row taps on picture tiles. It gets the adapter position at tap
     * time.
     */
    protected OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }


}
