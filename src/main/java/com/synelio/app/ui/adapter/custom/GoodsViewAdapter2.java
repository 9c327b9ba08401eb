/*
 * Binds recommended goods to item_goods rows, as GoodsViewAdapter does but never touching the
 * row's divider line, which keeps whatever visibility the layout gives it. Each row shows a
 * Glide-loaded cover, name, shop name, four flag badges, two prices and a login prompt while
 * isLogin is false. Tapping a row sends its position to the listener.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Home;

import java.math.BigDecimal;
import java.util.List;

public class GoodsViewAdapter2 extends RecyclerView.Adapter<GoodsViewAdapter2.ViewHolder> {

    /**
     * The list is stored as given, not copied; getItemCount and setData both read it directly.
     */
    List<Home.RecommendGoods> mList;
    OnClickListener mLister;
    /**
     * Starts false, so rows show the login prompt until setIsLogin(true).
     */
    boolean isLogin = false;

    public GoodsViewAdapter2(List<Home.RecommendGoods> list) {
        mList = list;
    }

    /**
     * Returns the adapter itself so construction and listener setup chain in one expression.
     */
    public GoodsViewAdapter2 setOnClickLister(OnClickListener lister) {
        mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public GoodsViewAdapter2.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches row views itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods, viewGroup, false);
        GoodsViewAdapter2.ViewHolder viewHolder = new GoodsViewAdapter2.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewAdapter2.ViewHolder viewHolder, int position) {
        // Everything, including the click listener, is set in setData; nothing here depends on
        // position.
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Affects only rows bound after the call; no rebind is triggered here.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_goods_cover;
        ConstraintLayout mRlItem;
        TextView tv_goods_name;
        TextView tv_price1;
        TextView tv_price2;
        TextView tv_login_look;
        TextView tv_shop_name;  //店铺名称
        TextView tv_label1;   //拼
        TextView tv_label2;   //样
        TextView tv_label3;   //保
        TextView tv_proprietary;     //自家

        ViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.cl_item);
            iv_goods_cover = itemView.findViewById(R.id.iv_goods_cover);
            tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
            tv_price1 = itemView.findViewById(R.id.tv_price1);
            tv_price2 = itemView.findViewById(R.id.tv_price2);
            tv_login_look = itemView.findViewById(R.id.tv_login_look);
            tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
            tv_label1 = itemView.findViewById(R.id.tv_label1);
            tv_label2 = itemView.findViewById(R.id.tv_label2);
            tv_label3 = itemView.findViewById(R.id.tv_label3);
            tv_proprietary = itemView.findViewById(R.id.tv_proprietary);
        }

        public void setData(int position) {
            // Each bind sets every badge and the prompt both ways, because holders are reused and
            // would keep the prior item's state.
            Home.RecommendGoods goods = mList.get(position);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.yimaizhi_icon);
            Glide.with(iv_goods_cover.getContext()).load(goods.getImage()).apply(options).into(iv_goods_cover);
            tv_goods_name.setText(goods.getLabel());
            tv_shop_name.setText(goods.getShopName());
            if (goods.getPart()) {
                tv_label1.setVisibility(View.VISIBLE);
            } else {
                tv_label1.setVisibility(View.GONE);
            }
            if (goods.getSample()) {
                tv_label2.setVisibility(View.VISIBLE);
            } else {
                tv_label2.setVisibility(View.GONE);
            }
            if (goods.isCredit()) {  //担保交易
                tv_label3.setVisibility(View.VISIBLE);
            } else {
                tv_label3.setVisibility(View.GONE);
            }
            if (goods.getOneself()) {  //自家
                tv_proprietary.setVisibility(View.VISIBLE);
            } else {
                tv_proprietary.setVisibility(View.GONE);
            }

            // Scale 0 with ROUND_UP rounds away from zero: 99.01 per ton shows as ¥100/吨.
            tv_price1.setText("¥" + goods.getTonsPrice().setScale(0, BigDecimal.ROUND_UP) + "/吨");
            // Two decimals, rounded away from zero: 8.005 with unit kg shows ¥8.01/kg.
            tv_price2.setText("¥" + goods.getReferencePrice().setScale(2, BigDecimal.ROUND_UP) + "/" + goods.getUnit());
            if (isLogin) {
                tv_login_look.setVisibility(View.GONE);
            } else {
                tv_login_look.setVisibility(View.VISIBLE);
            }
            // Re-set on each bind so the tap reports the position of this binding rather than a
            // recycled row's earlier one.
            mRlItem.setOnClickListener(view -> {
                mLister.onClick(position);
            });
        }
    }

    public interface OnClickListener {
        void onClick(int position);
    }
}
