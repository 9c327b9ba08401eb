/*
 * Lists second-hand goods, one row per OrderList entry, and routes each row's action buttons to a
 * single OnClickListener. Binding runs in two steps. First, setData fills in the cover, name,
 * prices, inventory and the sample badge. Then setItemBtn hides every button, clears the time and
 * rejection fields, and reveals only those allowed by the item's state string. Every callback
 * receives the bind-time position, so the caller looks the item up in the same list it passed to
 * the constructor.
 */
package com.synelio.module_second_hand.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.utils.TextViewUtils;

import java.math.BigDecimal;
import java.util.List;

public class SecondHandViewAdapter extends RecyclerView.Adapter<SecondHandViewAdapter.ViewHolder> {
    /**
     * This is the caller's list itself. Rows read it on every bind, so changes appear after a
     * notify call.
     */
    List<SecondHandGoods.OrderList> mList;
    OnClickListener mLister;
    boolean isLogin = false;
    public SecondHandViewAdapter(List<SecondHandGoods.OrderList> list){
        mList = list;
    }

    /**
     * Returns this for chaining. It must be set before any row is tapped, because every click
     * lambda calls mLister without a null check.
     */
    public SecondHandViewAdapter setOnClickLister(OnClickListener lister){
        mLister = lister;
        return this;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sh_item_second_hand,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // setItemBtn resets all buttons itself, so a recycled holder never keeps an earlier row's
        // buttons.
        viewHolder.setData(i);
        viewHolder.setItemBtn(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnClickListener{
        /**跳转商品详情*/
        void onClick(int i);
        /**商品详情*/
        void onDetail(int i);
        /**修改*/
        void onEdit(int i);
        /**删除*/
        void onDelete(int i);
        /**下架*/
        void onWarehouse(int i);
        /**售馨*/
        void onSold(int i);
        /**上架*/
        void onShelves(int i);
        /**保存模板*/
        void onTemplate(int i);

    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout sh_cl_item;
        ImageView sh_iv_goods_cover;
        TextView sh_tv_goods_name;
        TextView sh_tv_price1;
        TextView sh_tv_price2;
        TextView sh_tv_price3;
        TextView sh_tv_price4;
        TextView sh_tv_create_time;
        TextView sh_tv_simple;
        TextView sh_tv_reasons_rejection;
        TextView sh_tv_reasons_rejection_content;

        TextView sh_tv_shelves;
        TextView sh_tv_edit;
        TextView sh_tv_warehouse;
        TextView sh_tv_sold;
        TextView sh_tv_delete;
        TextView sh_tv_template;
        TextView sh_tv_detail;
        //备注
        TextView sh_tv_remark;

        ViewHolder(View itemView) {
            super(itemView);
            sh_cl_item = (ConstraintLayout) itemView.findViewById(R.id.sh_cl_item);
            sh_iv_goods_cover = itemView.findViewById(R.id.sh_iv_goods_cover);
            sh_tv_goods_name = itemView.findViewById(R.id.sh_tv_goods_name);
            sh_tv_price1 = itemView.findViewById(R.id.sh_tv_price1);
            sh_tv_price2 = itemView.findViewById(R.id.sh_tv_price2);
            sh_tv_price3 = itemView.findViewById(R.id.sh_tv_price3);
            sh_tv_price4 = itemView.findViewById(R.id.sh_tv_price4);
            sh_tv_create_time = itemView.findViewById(R.id.sh_tv_create_time);
            sh_tv_simple = itemView.findViewById(R.id.sh_tv_simple);
            sh_tv_reasons_rejection = itemView.findViewById(R.id.sh_tv_reasons_rejection);
            sh_tv_reasons_rejection_content = itemView.findViewById(R.id.sh_tv_reasons_rejection_content);

            sh_tv_shelves = itemView.findViewById(R.id.sh_tv_shelves);
            sh_tv_edit = itemView.findViewById(R.id.sh_tv_edit);
            sh_tv_warehouse = itemView.findViewById(R.id.sh_tv_warehouse);
            sh_tv_sold = itemView.findViewById(R.id.sh_tv_sold);
            sh_tv_delete = itemView.findViewById(R.id.sh_tv_delete);
            sh_tv_template = itemView.findViewById(R.id.sh_tv_template);
            sh_tv_detail = itemView.findViewById(R.id.sh_tv_detail);
            //备注
            sh_tv_remark = itemView.findViewById(R.id.sh_tv_remark);
        }

        public void setData(int i) {
            SecondHandGoods.OrderList goods = mList.get(i);

            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.base_ic_empty);
            // The empty-image placeholder shows while the cover loads.
            Glide.with(sh_iv_goods_cover.getContext()).load(goods.getImage()).apply(options).into(sh_iv_goods_cover);
            sh_tv_goods_name.setText(goods.getGoodsName());

            sh_tv_price1.setText(TextViewUtils.getPrice4(goods.getTonsPrice(), "吨"));
            setPriceShow(goods.getSquarePrice(), sh_tv_price3,"平米");

            // stripTrailingZeros removes trailing zeros, and toPlainString avoids exponent
            // notation. For example, 100.00 becomes 1E+2 after stripping but prints as 100吨, and
            // 12.50 prints as 12.5吨.
            sh_tv_price4.setText(new BigDecimal(goods.getInventory()).stripTrailingZeros().toPlainString()+"吨");

            // Visibility is set both ways because the holder may be recycled from a sample item.
            if(goods.isSample()){
                sh_tv_simple.setVisibility(View.VISIBLE);
            } else {
                sh_tv_simple.setVisibility(View.GONE);
            }
        }

        /**
         * Formats a price and unit as ¥price/unit. For example, 12.5 and 平米 give ¥12.5/平米.
         */
        public void setPriceShow(String price, TextView tv_price, String id){
            tv_price.setText("¥"+price+"/"+id);
        }


        public void setItemBtn(int i) {
            SecondHandGoods.OrderList goods = mList.get(i);
            // Everything starts hidden and blank so a recycled row shows only what this item's
            // state adds back. A state outside 0 to 4 leaves all buttons hidden and no time shown.
            sh_tv_shelves.setVisibility(View.GONE);
            sh_tv_edit.setVisibility(View.GONE);
            sh_tv_warehouse.setVisibility(View.GONE);
            sh_tv_sold.setVisibility(View.GONE);
            sh_tv_delete.setVisibility(View.GONE);
            sh_tv_template.setVisibility(View.GONE);
            sh_tv_detail.setVisibility(View.GONE);
            sh_tv_create_time.setText("");
            //被驳回理由栏
            sh_tv_reasons_rejection.setVisibility(View.GONE);
            sh_tv_reasons_rejection_content.setVisibility(View.GONE);

            //上架中=下架、修改(编辑)、售馨、删除
            //下架中=上架、修改(编辑)、售馨、删除
            //已售馨=保存模板、详情
            //审核中=详情
            //被驳回=修改(编辑)、删除
            String state = goods.getState();
            // State 1 matches 上架中 in the list above. It shows take-off-shelf, edit, sold-out and
            // delete, and it is the only state that shows a time, taken from getExamineTime.
            if("1".equals(state)){
                sh_tv_edit.setVisibility(View.VISIBLE);
                sh_tv_warehouse.setVisibility(View.VISIBLE);
                sh_tv_sold.setVisibility(View.VISIBLE);
                sh_tv_delete.setVisibility(View.VISIBLE);
                //上架时间
                sh_tv_create_time.setText("上架时间："+goods.getExamineTime());
            } else if("2".equals(state)){
                // State 2 matches 下架中. It offers put-on-shelf in place of take-off-shelf and shows
                // no time.
                sh_tv_shelves.setVisibility(View.VISIBLE);
                sh_tv_edit.setVisibility(View.VISIBLE);
                sh_tv_sold.setVisibility(View.VISIBLE);
                sh_tv_delete.setVisibility(View.VISIBLE);
            } else if("3".equals(state)){
                // State 3 matches 已售馨 and shows only save-template and detail.
                sh_tv_template.setVisibility(View.VISIBLE);
                sh_tv_detail.setVisibility(View.VISIBLE);
            } else if("0".equals(state)){
                // State 0 matches 审核中 and shows only the detail button.
                sh_tv_detail.setVisibility(View.VISIBLE);
            } else if("4".equals(state)){
                // State 4 matches 被驳回. It shows edit, delete and the rejection reason row.
                sh_tv_edit.setVisibility(View.VISIBLE);
                sh_tv_delete.setVisibility(View.VISIBLE);
                //被驳回理由栏
                sh_tv_reasons_rejection.setVisibility(View.VISIBLE);
                sh_tv_reasons_rejection_content.setVisibility(View.VISIBLE);
                // A null or empty remark shows 未填写, so the rejection field is never blank.
                if(TextUtils.isEmpty(goods.getRemark())){
                    sh_tv_reasons_rejection_content.setText("未填写");
                }else{
                    sh_tv_reasons_rejection_content.setText(goods.getRemark());
                }
            }

            //跳转商品详情
            sh_cl_item.setOnClickListener(v -> {
                // Each listener captures this bind's i and is replaced every time the holder is
                // rebound.
                mLister.onClick(i);
            });
            //详情
            sh_tv_detail.setOnClickListener(v -> {
                mLister.onDetail(i);
            });
            //修改
            sh_tv_edit.setOnClickListener(v -> {
                mLister.onEdit(i);
            });
            //删除
            sh_tv_delete.setOnClickListener(v -> {
                mLister.onDelete(i);
            });
            //下架
            sh_tv_warehouse.setOnClickListener(v -> {
                mLister.onWarehouse(i);
            });
            //售馨
            sh_tv_sold.setOnClickListener(v -> {
                mLister.onSold(i);
            });
            //上架
            sh_tv_shelves.setOnClickListener(v -> {
                mLister.onShelves(i);
            });
            //保存模板
            sh_tv_template.setOnClickListener(v -> {
                mLister.onTemplate(i);
            });


        }
    }
}
