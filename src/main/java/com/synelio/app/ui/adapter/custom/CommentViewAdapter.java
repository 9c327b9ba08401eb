/*
 * Lists product reviews. Each row shows the reviewer's avatar and name, the review text, an
 * optional shop reply, and a line with time, colour, weight and size. Two flags change the layout:
 * setViewLineTop shows a top divider on the first row only, and setShopComment hides the shop
 * reply on every row. onBindViewHolder sets the dividers, then setData fills the row's content.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Comment;
import com.synelio.app.utils.TextUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentViewAdapter extends RecyclerView.Adapter<CommentViewAdapter.ViewHolder> {

    List<Comment.Info> mList;
    OnClickListener mLister;
    /**
     * Both flags are read at bind time, so changing them affects only rows bound afterwards.
     */
    boolean mIsShowViewLineTop = false;
    boolean mIsShowShopComment = false;

    public CommentViewAdapter(List<Comment.Info> list) {
        this.mList = list;
    }


    public void setViewLineTop(boolean isShowViewLineTop) {
        this.mIsShowViewLineTop = isShowViewLineTop;
    }

    public void setShopComment(boolean isShopComment) {
        this.mIsShowShopComment = isShopComment;
    }

    public CommentViewAdapter setOnClickLister(OnClickListener lister) {
        mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public CommentViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_comment, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        viewHolder.setOnItemClick();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The bottom divider is hidden on the last row only; with three comments, only row 2 lacks
        // it.
        if (i == mList.size() - 1) {
            viewHolder.view_line.setVisibility(View.GONE);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
        }

        // When this flag is false the top divider is never touched, so it keeps whatever
        // visibility the layout or an earlier bind gave it.
        if (mIsShowViewLineTop) {
            if (i == 0) {
                viewHolder.view_line_top.setVisibility(View.VISIBLE);

            } else {
                viewHolder.view_line_top.setVisibility(View.GONE);
            }
        }

        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View view_line_top;
        CircleImageView iv_head;
        TextView tv_phone;
        TextView tv_comment, tv_shop_comment;
        TextView tv_spec;
        View view_line;

        ViewHolder(View view) {
            super(view);
            view_line_top = view.findViewById(R.id.view_line_top);
            iv_head = view.findViewById(R.id.iv_head);
            tv_phone = view.findViewById(R.id.tv_phone);
            tv_comment = view.findViewById(R.id.tv_comment);
            tv_shop_comment = view.findViewById(R.id.tv_shop_comment);
            view_line = view.findViewById(R.id.view_line);
            tv_spec = view.findViewById(R.id.tv_spec);

        }

        public void setOnItemClick() {
        }

        public void setData(int i) {
            Comment.Info bean = mList.get(i);

            RequestOptions mRequestOptions = new RequestOptions();
            mRequestOptions.placeholder(R.mipmap.base_ic_empty);
            Glide
                    .with(iv_head.getContext())
                    .load(bean.getIcon())
                    .apply(mRequestOptions)
                    .into(iv_head);

            tv_phone.setText(bean.getUsername());
            tv_comment.setText(bean.getContent());

            //商家回复处理
            if (mIsShowShopComment) {
                // When mIsShowShopComment is true, shop replies are hidden on every row regardless
                // of content.
                tv_shop_comment.setVisibility(View.GONE);
            } else {
                // Otherwise the reply shows only when getShopContent is not empty, with a label
                // prefix and a line break before the text.
                if (TextUtils.isNotEmpty(bean.getShopContent())) {
                    tv_shop_comment.setVisibility(View.VISIBLE);
                    tv_shop_comment.setText("商家回复: \n" + bean.getShopContent());
                } else {
                    tv_shop_comment.setVisibility(View.GONE);
                }
            }

            // Joins the formatted creation time, colour, weight with 'g' and specs with 'mm' using
            // two spaces. For example, Red, 5 and 30 give '<time>  Red  5g  30mm'.
            StringBuffer spec = new StringBuffer();
            spec.append(TextUtils.getTime(bean.getCreatime()));
            spec.append("  ");
            spec.append(bean.getColor());
            spec.append("  ");
            spec.append(bean.getChargeWeight() + "g");
            spec.append("  ");
            spec.append(bean.getSpecs() + "mm");
            tv_spec.setText(spec);

        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
