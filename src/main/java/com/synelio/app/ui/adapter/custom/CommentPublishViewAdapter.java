/*
 * Lists goods awaiting review. Each row shows the item's image, title and spec line, a star bar
 * with a score label, and a remark box. Edits flow out through OnClickListener: star changes call
 * onScore and text changes call onRemark, each with a row position, and the adapter does not write
 * them back to Remark.InfoParam. setOnClickLister must be called before binding, because setting
 * the text and rating during a bind can already fire both callbacks.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.enums.CommentScoreTypeEnum;
import com.synelio.app.model.Remark;
import com.synelio.app.utils.TextUtils;
import com.willy.ratingbar.BaseRatingBar;
import com.willy.ratingbar.ScaleRatingBar;

import java.util.List;

public class CommentPublishViewAdapter extends RecyclerView.Adapter<CommentPublishViewAdapter.ViewHolder> {

    List<Remark.InfoParam> mList;
    CommentPublishViewAdapter.OnClickListener mOnClickListener;

    public CommentPublishViewAdapter(List<Remark.InfoParam> listt) {
        this.mList = listt;
    }

    /**
     * Returns this so the listener can be set in the same expression that builds the adapter.
     */
    public CommentPublishViewAdapter setOnClickLister(CommentPublishViewAdapter.OnClickListener lister) {
        mOnClickListener = lister;
        return this;
    }

    @NonNull
    @Override
    public CommentPublishViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_item_comment_publish, viewGroup, false);
        CommentPublishViewAdapter.ViewHolder viewHolder = new CommentPublishViewAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CommentPublishViewAdapter.ViewHolder viewHolder, int position) {

        Remark.InfoParam goods = mList.get(position);
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(R.mipmap.base_ic_empty);
        Glide
                .with(viewHolder.mall_iv_goods_img.getContext())
                .load(goods.getImage())
                .apply(mRequestOptions)
                .into(viewHolder.mall_iv_goods_img);

        viewHolder.tv_goods_name.setText(goods.getTitle());
        // The spec line holds colour, weight with 'g' and the custom value with 'mm', separated by
        // two spaces. When textEmpty returns Red, 5 and 30 unchanged, the line reads 'Red  5g
        // 30mm'.
        viewHolder.tv_goods_spec.setText(TextUtils.textEmpty(goods.getEssentialColor()) + "  " +
                TextUtils.textEmpty(goods.getChargeWeight()) + "g  " +
                TextUtils.textEmpty(goods.getCustomVar()) + "mm");
        // The label comes from CommentScoreTypeEnum, keyed by the item's grade as a whole number.
        viewHolder.tv_score.setText(CommentScoreTypeEnum.getEnumByCode(Integer.valueOf(goods.getGoodsGrade())));

        // The rating listener is replaced on every bind, so it always reports this bind's position
        // and not one from an earlier bind.
        viewHolder.mall_srbGoodsScore.setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                if (viewHolder.mall_srbGoodsScore.getNumStars() > 1) {//当星星颗数大于1的时候,才设置最小值
                    viewHolder.mall_srbGoodsScore.setMinimumStars(1);
                }
                // Casting to int truncates the rating, so 3.5 stars looks up the label for code 3.
                viewHolder.tv_score.setText(CommentScoreTypeEnum.getEnumByCode(Integer.valueOf((int) rating)));
                mOnClickListener.onScore(position, rating);
            }
        });


        // CommentWatcher reads this tag to learn which row is being edited. It must be reset on
        // every bind, because the watcher stays with the holder across positions.
        viewHolder.et_comment.setTag(position);
        // A reused holder shows this row's own remark and stars, not those of the row it held
        // before.
        viewHolder.et_comment.setText(goods.getContent());
        viewHolder.mall_srbGoodsScore.setRating(goods.getGoodsGrade());

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mall_iv_goods_img;//图片
        TextView tv_goods_name;//商品信息
        TextView tv_goods_spec;//商品信息

        ScaleRatingBar mall_srbGoodsScore;//评价分数(星级别)
        TextView tv_score;//评分

        EditText et_comment;//备注

        ViewHolder(View view) {
            super(view);
            mall_iv_goods_img = view.findViewById(R.id.mall_iv_goods_img);
            tv_goods_name = view.findViewById(R.id.tv_goods_name);
            tv_goods_spec = view.findViewById(R.id.tv_goods_spec);
            mall_srbGoodsScore = view.findViewById(R.id.mall_srbGoodsScore);
            tv_score = view.findViewById(R.id.tv_score);
            et_comment = view.findViewById(R.id.et_comment);
            // The watcher is added once per holder. Adding it on each bind would stack another
            // watcher on the same EditText every time the holder is rebound.
            et_comment.addTextChangedListener(new CommentWatcher(this));
        }
    }

    /**
     * Forwards each change of a holder's remark box to onRemark, tagged with the row position the
     * holder is currently bound to.
     */
    class CommentWatcher implements TextWatcher {
        private ViewHolder mHolder;

        public CommentWatcher(ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // onBindViewHolder sets the tag before it calls setText, so the tag already holds this
            // row's position when that setText fires this callback.
            int position = (int) mHolder.et_comment.getTag();
            mOnClickListener.onRemark(position, s.toString());

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * onRemark receives the full current remark text, and onScore receives the raw rating as a
     * float.
     */
    public interface OnClickListener {
        void onRemark(int position, String value);

        void onScore(int position, float rating);
    }
}
