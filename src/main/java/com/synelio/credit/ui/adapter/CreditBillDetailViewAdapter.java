/*
 * Binds Credit.CreditBill entries to rows showing the serial number, the total amount with a "¥"
 * prefix and the creation date, the last two formatted through TextUtils. onBindViewHolder passes
 * the index to ViewHolder.setData. setData reads that bill from the shared mList and sends taps on
 * both the row and the detail text to one OnClickListener with that index.
 */
package com.synelio.credit.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synelio.credit.R;
import com.synelio.credit.model.Credit;
import com.synelio.module_base.utils.TextUtils;

import java.util.List;

public class CreditBillDetailViewAdapter extends RecyclerView.Adapter<CreditBillDetailViewAdapter.ViewHolder> {
    /**
     * Held by reference, so getItemCount follows the caller's changes once the caller notifies.
     */
    List<Credit.CreditBill> mList;
    OnClickListener mLister ;

    public CreditBillDetailViewAdapter(List<Credit.CreditBill> list){
        mList = list;
    }
    /**
     * Returns the adapter so the call can be chained after the constructor. Set it before any tap,
     * because the click lambdas call mLister with no null check.
     */
    public CreditBillDetailViewAdapter setOnClickLister(OnClickListener lister){
        this.mLister = lister;
        return this;
    }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.credit_item_credit_bill_detail,viewGroup,false);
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
            TextView tv_bill_money2;//账单编号
            TextView tv_outstanding_repayment2;//账单总金额
            TextView tv_latest_repayment_time2;//创建时间
            TextView tv_bill_detail;//账单明细
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mRlItem = itemView.findViewById(R.id.credit_cl_item);
                tv_bill_money2 = itemView.findViewById(R.id.credit_tv_bill_money2);
                tv_outstanding_repayment2 = itemView.findViewById(R.id.credit_tv_outstanding_repayment2);
                tv_latest_repayment_time2 = itemView.findViewById(R.id.credit_tv_latest_repayment_time2);
                tv_bill_detail = itemView.findViewById(R.id.credit_tv_bill_detail);//账单明细
            }

            public void setData(int i) {
                // The lambdas below capture this bound index, so they report the position as of
                // the last bind.
                Credit.CreditBill bean = mList.get(i);
                tv_bill_money2.setText(bean.getSerialNo());
                tv_outstanding_repayment2.setText("¥"+ TextUtils.price2Point2(bean.getTotalMoney()));
                tv_latest_repayment_time2.setText(TextUtils.getDate(bean.getCreatime()));
                // The row and the detail text report the same index, so the listener cannot tell
                // which one was tapped.
                mRlItem.setOnClickListener(v -> mLister.onClick(i));
                tv_bill_detail.setOnClickListener(v -> mLister.onClick(i));
            }
        }

    public interface OnClickListener{
            void onClick(int position);
    }
}
