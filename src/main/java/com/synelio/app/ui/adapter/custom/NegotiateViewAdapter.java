/*
 * Shows Refund.RefundList records as cards, each with a header text chosen by handling type and a
 * variable-length list of label/value rows. onBindViewHolder drives the holder in a fixed order.
 * setPosition loads the record into mObject, setData sets the header and the top divider, and
 * addNegotiateProgress rebuilds the rows. setPosition must run first because the other two read
 * the fields it sets. The rows are inflated into ll_progress on every bind instead of using a
 * nested adapter.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.enums.RefundStateEnum3;
import com.synelio.app.model.Refund;
import com.synelio.app.utils.TextUtils;

import java.util.List;

public class NegotiateViewAdapter extends RecyclerView.Adapter<NegotiateViewAdapter.ViewHolder>{
    List<Refund.RefundList>mList;

    public interface OnClickListener{
        void onClick(int position);
    }
    public NegotiateViewAdapter(List<Refund.RefundList> list){
        mList = list;
    }
    OnClickListener mLister;
    public NegotiateViewAdapter setOnClickLister(OnClickListener lister){
        mLister = lister;
        return this;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_negotiate, viewGroup, false);
        ViewHolder viewHolder= new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        // Must come first. On a new holder mObject is null and mPosition is -1 until this call,
        // and both later calls read them.
        viewHolder.setPosition(i);
        viewHolder.setData();
        viewHolder.addNegotiateProgress();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Stays -1 until setPosition runs, and setData compares it with 0 to decide the top
         * divider.
         */
        int mPosition = -1;
        RelativeLayout mRlItem;
        LinearLayout mLlProgress;
        View view_line_top;
        TextView tv_phone;
        /**
         * The record for the current bind, cached so setData and addNegotiateProgress need no
         * arguments.
         */
        Refund.RefundList mObject;
        View view_line_bottom;
        ViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mLlProgress = itemView.findViewById(R.id.ll_progress);
            view_line_top = itemView.findViewById(R.id.view_line_top);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            view_line_bottom =itemView.findViewById(R.id.view_line_bottom);
        }

        public void setPosition(int position) {
            mPosition = position;
            // Reads by the bind index passed in from onBindViewHolder, not by getAdapterPosition.
            mObject = mList.get(mPosition);
        }

        public void addNegotiateProgress() {
            // Clears the previous bind's rows first. Without this, a recycled holder would keep
            // the old record's rows above the new ones.
            mLlProgress.removeAllViews();
            // Six possible rows in a fixed order. setChildView drops any whose value fails
            // TextUtils.isNotEmpty, so a record with no remarks gets no row for them.
            setChildView("退款金额",mObject.getRefundMoney());
            setChildView("申请时间",mObject.getCreatime());
            setChildView("申请原因",mObject.getCause());
            setChildView("处理时间",mObject.getDisposeTime());
            // The state text depends on both disposeType and state, resolved through
            // RefundStateEnum3.getEnumByCode.
            setChildView("退款状态",RefundStateEnum3.getEnumByCode(mObject.getDisposeType(), mObject.getState()).getDesc());
            setChildView("拒绝原因",mObject.getRemarks());
        }

        /**
         * Each row is inflated with no parent, then appended at the current child count, so rows
         * appear in call order: amount, time, cause, handling time, state, remarks. A row is added
         * only when TextUtils.isNotEmpty(value) returns true.
         */
        public void setChildView(String key, String value) {
            if(TextUtils.isNotEmpty( value)) {
                    View childView = LinearLayout.inflate(mLlProgress.getContext(), R.layout.item_negotiate_progress, null);
                    TextView tv_key = childView.findViewById(R.id.tv_key);
                    TextView tv_value = childView.findViewById(R.id.tv_value);
                    tv_key.setText(key+":");
                    tv_value.setText(value);
                    mLlProgress.addView(childView, mLlProgress.getChildCount());
            }
        }

        public void setData() {
            // Only the card at position 0 shows the top line. Every other position hides it, so a
            // holder recycled away from position 0 loses the line again.
            if(mPosition == 0)
                view_line_top.setVisibility(View.VISIBLE);
            else
                view_line_top.setVisibility(View.GONE);
            // A disposeType of 1 gets one header text, and every other value, 0 included, gets the
            // other.
            if(mObject.getDisposeType() == 1){
                tv_phone.setText("商家售后");
            }else {
                tv_phone.setText("平台介入");
            }
        }
    }
}
