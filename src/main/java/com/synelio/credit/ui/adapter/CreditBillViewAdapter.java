/*
 * Binds Credit.CreditBill entries to rows with the shop name, state text, bill amount, outstanding
 * balance, deadline and, when present, the actual repayment time. setData reads the bill at the
 * bound index from mList and maps the numeric state through CreditBillStateEnum. It colours state
 * 3 red and any other state black, and shows or hides the actual-time label and value together.
 * Taps on the row and on the detail text both pass that index to one OnClickListener.
 */
package com.synelio.credit.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.credit.R;
import com.synelio.credit.enums.CreditBillStateEnum;
import com.synelio.credit.model.Credit;
import com.synelio.module_base.utils.TextUtils;

import java.util.List;

public class CreditBillViewAdapter extends RecyclerView.Adapter<CreditBillViewAdapter.ViewHolder> {
    /**
     * Kept by reference. Its size is the item count, with no extra header or footer rows.
     */
    List<Credit.CreditBill> mList;
    OnClickListener mLister ;

    public CreditBillViewAdapter(List<Credit.CreditBill> list){
        mList = list;
    }
    /**
     * Returns this for chaining. Set it before the list can be tapped, since the lambdas in
     * setData call it with no null check.
     */
    public CreditBillViewAdapter setOnClickLister(OnClickListener lister){
        this.mLister = lister;
        return this;
    }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.credit_item_credit_bill,viewGroup,false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.setData(i);
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            ConstraintLayout mRlItem;
            TextView tv_shop_name;//门店名字
            TextView tv_state;//账单状态
            TextView tv_bill_money2;//账单金额
            TextView tv_outstanding_repayment2;//待还款金额
            TextView tv_latest_repayment_time2;//最近还款时间
            TextView tv_lately_repayment_time2;//本期最近还款时间
            TextView tv_lately_repayment_time;//本期最近还款时间标签
            TextView tv_bill_detail;//账单明细
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mRlItem = itemView.findViewById(R.id.credit_cl_item);//item
                tv_shop_name = itemView.findViewById(R.id.credit_tv_shop_name);
                tv_state = itemView.findViewById(R.id.credit_tv_state);
                tv_bill_money2 = itemView.findViewById(R.id.credit_tv_bill_money2);
                tv_outstanding_repayment2 = itemView.findViewById(R.id.credit_tv_outstanding_repayment2);
                tv_latest_repayment_time2 = itemView.findViewById(R.id.credit_tv_latest_repayment_time2);
                tv_lately_repayment_time = itemView.findViewById(R.id.credit_tv_lately_repayment_time);
                tv_lately_repayment_time2 = itemView.findViewById(R.id.credit_tv_lately_repayment_time2);
                tv_bill_detail = itemView.findViewById(R.id.credit_tv_bill_detail);//账单明细
            }

            public void setData(int position) {
                Credit.CreditBill bean = mList.get(position);
                tv_shop_name.setText(bean.getShopName());
                // The raw state code goes through getEnumByCode, and the result is shown as the
                // state text.
                tv_state.setText(CreditBillStateEnum.getEnumByCode(bean.getState()));//状态
                // Both branches set a colour because holders are recycled. Without the else, a row
                // bound after a state-3 bill would stay red.
                if (bean.getState()==3){//状态为3时字体为红色
                    tv_state.setTextColor(Color.parseColor("#C42D2D"));
                }else {
                    tv_state.setTextColor(Color.parseColor("#000000"));
                }
                tv_bill_money2.setText("¥"+ TextUtils.price2Point2(bean.getMoney()));//账单金额
                tv_outstanding_repayment2.setText("¥"+ TextUtils.price2Point2(bean.getBalance()));//待还款
                // The deadline comes from getDeadTime, while the optional line below uses
                // getActualTime. Both are formatted by TextUtils.getDate.
                tv_latest_repayment_time2.setText(TextUtils.getDate(bean.getDeadTime()));//最近还款时间
                // Label and value share this check and are hidden with GONE, so bills with no
                // actual time leave no empty gap. The VISIBLE branch shows both again on a
                // recycled holder.
                if (bean.getActualTime()!=null){
                    tv_lately_repayment_time2.setText(TextUtils.getDate(bean.getActualTime()));//本期最近还款时间
                    tv_lately_repayment_time2.setVisibility(View.VISIBLE);
                    tv_lately_repayment_time.setVisibility(View.VISIBLE);
                }else {
                    tv_lately_repayment_time2.setVisibility(View.GONE);
                    tv_lately_repayment_time.setVisibility(View.GONE);
                }
                // position is captured at bind time and sent unchanged on tap.
                mRlItem.setOnClickListener(v -> mLister.onClick(position));
                tv_bill_detail.setOnClickListener(v -> mLister.onClick(position));
            }
        }

    public interface OnClickListener{
            void onClick(int position);
    }
}
