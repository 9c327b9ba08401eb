/*
 * RecyclerView adapter that draws each MoneyList entry as one row: shop logo loaded by Glide, shop
 * name, a fixed label and the amount formatted by price2Point2. Each row sends clicks to an
 * optional OnClickListener with the row's position. The list is read live by reference, so after
 * the caller changes it, the caller must notify the adapter.
 */
package com.synelio.credit.ui.adapter;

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
import com.synelio.credit.R;
import com.synelio.credit.model.CreditTotalList;
import com.synelio.module_base.utils.TextUtils;

import java.util.List;

public class CreditHistoryMoneyViewAdapter extends RecyclerView.Adapter<CreditHistoryMoneyViewAdapter.ViewHolder> {

    /**
     * Shared with the caller; getItemCount and setData read it at bind time, so a change made
     * without a notify call can leave rows out of step with it.
     */
    List<CreditTotalList.MoneyList> mList;
    /**
     * May stay null. It is checked at each click, so it can be set before or after rows are bound.
     */
    OnClickListener mLister;

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public CreditHistoryMoneyViewAdapter setOnClickLister(OnClickListener lister) {
        this.mLister = lister;
        return this;
    }

    public CreditHistoryMoneyViewAdapter(List<CreditTotalList.MoneyList> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.credit_item_credit_un_paid_money, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout mRlItem;
        ImageView iv_shop_logo;
        TextView tv_shop_name;
        TextView tv_state;
        TextView tv_tips;
        TextView tv_money;

        ViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.credit_cl_item);
            iv_shop_logo = itemView.findViewById(R.id.credit_iv_shop_logo);
            tv_shop_name = itemView.findViewById(R.id.credit_tv_shop_name);
            tv_state = itemView.findViewById(R.id.credit_tv_state);
            tv_tips = itemView.findViewById(R.id.credit_tv_tips);
            tv_money = itemView.findViewById(R.id.credit_tv_money);
        }

        /**
         * Every field is set again on each bind because recycled holders still carry the last
         * row's values.
         */
        public void setData(int position) {
            CreditTotalList.MoneyList creditBill = mList.get(position);
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.placeholder(R.mipmap.base_ic_empty);
            // The placeholder shows while the logo loads, so a recycled row does not briefly show
            // the previous shop's image.
            Glide.with(iv_shop_logo.getContext()).load(creditBill.getSignboard()).apply(requestOptions).into(iv_shop_logo);
            tv_shop_name.setText(creditBill.getShopName());
            tv_tips.setText("未结款金额(¥)");
            tv_money.setText(TextUtils.price2Point2(creditBill.getMoney()));
            // Captured by the click listener at bind time. The listener is replaced on each bind,
            // so a click reports the position from the last bind.
            final int clickPosition = position;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks before a listener is set are dropped.
                    if (mLister != null) {
                        mLister.onClick(clickPosition);
                    }
                }
            });
        }
    }


    public interface OnClickListener {
        void onClick(int position);
    }
}
