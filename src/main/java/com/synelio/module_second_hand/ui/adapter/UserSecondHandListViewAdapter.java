/*
 * Shows a browsing list of second-hand goods, one row per Content entry, with a single row-tap
 * callback. Each bind fills in the cover, name, shop nickname, the sample label and two prices. It
 * also shows a login hint for items whose isLogin() is false. setBottomLine decides whether the
 * adapter manages the second divider: when it is on, every row shows the divider except the last.
 */
package com.synelio.module_second_hand.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.model.SecondHandList;
import com.synelio.module_second_hand.utils.TextViewUtils;

import java.math.BigDecimal;
import java.util.List;

public class UserSecondHandListViewAdapter extends RecyclerView.Adapter<UserSecondHandListViewAdapter.ViewHolder> {
    List<SecondHandList.Content> mList;
    OnClickListener mLister;
    boolean isLogin = false;
    /**
     * True by default, so the last row's divider is hidden unless setBottomLine(false) is called.
     */
    boolean isShow = true;
    public UserSecondHandListViewAdapter(List<SecondHandList.Content> list){
        mList = list;
    }

    public UserSecondHandListViewAdapter setOnClickLister(OnClickListener lister){
        mLister = lister;
        return this;
    }

    /**
     * Returns this for chaining. With false, onBindViewHolder leaves view_line2 as inflated.
     */
    public UserSecondHandListViewAdapter setBottomLine(boolean show){
        isShow = show;
        return this;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.sh_item_user_second_hand_goods,viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        if(isShow){
            // The last row gets no divider below it. The else branch restores the divider on a
            // recycled holder that was last before.
            if(i == mList.size()-1){
                viewHolder.view_line2.setVisibility(View.GONE);
            }else{
                viewHolder.view_line2.setVisibility(View.VISIBLE);
            }
        }
        viewHolder.setData(i);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setIsLogin(boolean isLogin){
        this.isLogin = isLogin;
    }

    public interface OnClickListener{
        /**商品详情*/
        void onClick(int i);

    }

    class ViewHolder extends RecyclerView.ViewHolder{
        View view_line;
        View view_line2;
        LinearLayout sh_ll_item;
        ImageView iv_goods_cover;
        TextView tv_goods_name;
        TextView tv_price1;
        TextView tv_price2;
        TextView tv_login_look;
        TextView tv_shop_name;

        TextView tv_label1;//运费险
        TextView tv_label2;//送样品
        TextView tv_label3;//爆款
        TextView tv_label4;//特价

        TextView tv_proprietary;//自营

        ViewHolder(View itemView) {
            super(itemView);
            view_line = itemView.findViewById(R.id.widget_view_line);
            view_line2 = itemView.findViewById(R.id.sh_view_line2);
            sh_ll_item = itemView.findViewById(R.id.sh_ll_item);
            iv_goods_cover = itemView.findViewById(R.id.widget_iv_goods_cover);
            tv_goods_name = itemView.findViewById(R.id.widget_tv_goods_name);
            tv_price1 = itemView.findViewById(R.id.widget_tv_price1);
            tv_price2 = itemView.findViewById(R.id.widget_tv_price2);

            tv_login_look = itemView.findViewById(R.id.widget_tv_login_look);
            tv_shop_name = itemView.findViewById(R.id.widget_tv_shop_name);
            tv_label1 = itemView.findViewById(R.id.widget_tv_label1);
            tv_label2 = itemView.findViewById(R.id.widget_tv_label2);
            tv_label3 = itemView.findViewById(R.id.widget_tv_label3);
            tv_label4 = itemView.findViewById(R.id.widget_tv_label4);
            tv_proprietary = itemView.findViewById(R.id.widget_tv_proprietary);
        }

        public void setData(int i) {
            SecondHandList.Content goods = mList.get(i);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.base_ic_empty);
            Glide.with(iv_goods_cover.getContext()).load(goods.getImage()).apply(options).into(iv_goods_cover);

            tv_goods_name.setText(goods.getGoodsName());

            tv_shop_name.setText(goods.getNickName());

            //标签设置
            //运费险
            tv_label1.setVisibility(View.GONE);
            //是否寄样
            if(goods.isSample()) {
                // Only the sample label depends on the item. The freight-insurance, hot,
                // special-price and self-run labels are always hidden here.
                tv_label2.setVisibility(View.VISIBLE);
            }else{
                tv_label2.setVisibility(View.GONE);
            }
            //爆款
            tv_label3.setVisibility(View.GONE);
            //特价
            tv_label4.setVisibility(View.GONE);
            //自营
            tv_proprietary.setVisibility(View.GONE);

            // A null tons price skips this step. Otherwise the price is rounded to a whole number
            // with ROUND_HALF_DOWN, so 12.5 gives 12 and 12.6 gives 13.
            if(goods.getTonsPrice() != null) {
                tv_price1.setText(TextViewUtils.getPrice3(
                        new BigDecimal(goods.getTonsPrice()).setScale(0, BigDecimal.ROUND_HALF_DOWN).toString(), "吨"));
            }
            // Type 2 items show a per-sheet (张) price, and all others show a per-square-metre (平米)
            // price.
            if("2".equals(goods.getType())) {
                tv_price2.setText(TextViewUtils.getPrice3(goods.getOnePrice(), "张"));
            } else {
                tv_price2.setText(TextViewUtils.getPrice3(goods.getSquarePrice(), "平米"));
            }

            // Visibility is set both ways so a recycled row does not keep the previous item's
            // hint.
            if(goods.isLogin()){
                tv_login_look.setVisibility(View.GONE);
            } else {
                tv_login_look.setVisibility(View.VISIBLE);
            }
            sh_ll_item.setOnClickListener(v -> {
                // Passes back the bind-time position i. mLister must be set before any tap, since
                // it is called without a null check.
                mLister.onClick(i);
            });
        }


    }
}
