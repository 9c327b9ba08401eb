/*
 * Binds Credit.CreditDetail entries to rows showing the shop name, a state text from
 * CreditInfoStateEnum and three "¥" amounts from getMoney, getUsedMoney and getBalance. setData
 * reads the entry at the bound index from mList. Tapping the shop name opens the shop detail route
 * through ARouter directly. Tapping the row passes the index to the OnClickListener.
 */
package com.synelio.credit.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.credit.R;
import com.synelio.credit.enums.CreditInfoStateEnum;
import com.synelio.credit.model.Credit;
import com.synelio.module_base.utils.TextUtils;

import java.util.List;

public class CreditInfoViewAdapter extends RecyclerView.Adapter<CreditInfoViewAdapter.ViewHolder> {
    /**
     * Held by reference, and getItemCount reads its size on each call.
     */
    List<Credit.CreditDetail> mList;
    OnClickListener mLister ;

    public CreditInfoViewAdapter(List<Credit.CreditDetail> list){
        mList = list;
    }
    /**
     * Returns this for chaining. It must be set before a row tap, because mLister is called with
     * no null check. Shop-name taps do not use it.
     */
    public CreditInfoViewAdapter setOnClickLister(OnClickListener lister){
        this.mLister = lister;
        return this;
    }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.credit_item_credit_info,viewGroup,false);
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
            TextView tv_state;//授信状态
            TextView tv_bill_money2;//授信总额度
            TextView tv_outstanding_repayment2;//已使用金额
            TextView tv_latest_repayment_time2;//可用金额
            ViewHolder(@NonNull View itemView) {
                super(itemView);
                mRlItem = itemView.findViewById(R.id.credit_cl_item);//item
                tv_shop_name = itemView.findViewById(R.id.credit_tv_shop_name);
                tv_state = itemView.findViewById(R.id.credit_tv_state);
                tv_bill_money2 = itemView.findViewById(R.id.credit_tv_bill_money2);
                tv_outstanding_repayment2 = itemView.findViewById(R.id.credit_tv_outstanding_repayment2);
                tv_latest_repayment_time2 = itemView.findViewById(R.id.credit_tv_latest_repayment_time2);

            }

            public void setData(int position) {
                // The shop-name lambda captures this bean, so a tap navigates with the shop id
                // from this holder's last bind.
                Credit.CreditDetail bean = mList.get(position);
                tv_shop_name.setText(bean.getShopName());
                tv_state.setText(CreditInfoStateEnum.getEnumByCode(bean.getState()));//状态
                // Values follow the inline comments on the fields, not the view ids: the total
                // goes into tv_bill_money2, the used amount into tv_outstanding_repayment2 and the
                // available balance into tv_latest_repayment_time2.
                tv_bill_money2.setText("¥"+ TextUtils.price2Point2(bean.getMoney()));
                tv_outstanding_repayment2.setText("¥"+ TextUtils.price2Point2(bean.getUsedMoney()));
                tv_latest_repayment_time2.setText("¥"+ TextUtils.price2Point2(bean.getBalance()));
                //跳转门店详情
                tv_shop_name.setOnClickListener(v -> ARouter.getInstance()
                        .build("/activity/shop/ShopDetailActivity")
                        .withString("ShopId",bean.getShopId()+"")
                        .navigation());

                // Only row taps reach the listener. The shop-name tap above routes with ShopId,
                // which is turned into a String by appending an empty string to getShopId.
                mRlItem.setOnClickListener(v -> mLister.onClick(position));

            }
        }

    public interface OnClickListener{
            void onClick(int position);
    }
}
