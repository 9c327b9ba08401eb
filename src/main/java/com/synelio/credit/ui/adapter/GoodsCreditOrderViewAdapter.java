/*
 * Shows a list of credit orders in a RecyclerView, with one row per Credit.OrderList entry. Each
 * row shows the shop, a state label, a nested list of goods views and up to two action buttons.
 * onBindViewHolder drives each ViewHolder through a fixed order: setPosition loads the entry from
 * the shared mList, then setShopName, addNegotiateProgress and setBottomBtn read that cached
 * orderList. Every tap is passed to the OnClickListener stored by setListener as a row index. The
 * listener is read only when a tap happens, so setListener must run before the user can tap
 * anything.
 */
package com.synelio.credit.ui.adapter;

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
import com.synelio.credit.R;
import com.synelio.credit.enums.CreditOrderStateEnum;
import com.synelio.credit.model.Credit;
import com.synelio.credit.model.Order;
import com.synelio.credit.utils.PriceUtils;
import com.synelio.credit.utils.TextViewUtils;
import com.synelio.module_base.utils.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class GoodsCreditOrderViewAdapter extends RecyclerView.Adapter<GoodsCreditOrderViewAdapter.ViewHolder> {

    /**
     * Shared with every ViewHolder, since they are inner classes. The row count and each bound
     * entry are read straight from it, so edits to the list show only after the adapter is
     * notified.
     */
    List<Credit.OrderList> mList;
    /**
     * Receives every row callback. It stays null until setListener runs, and each click lambda
     * reads it at the moment of the tap.
     */
    OnClickListener mLister;

    /**
     * Each callback gets the index of the row whose view was tapped.
     */
    public interface OnClickListener {
        void onClick(int position);
        void onCancel(int position);
        void onDelete(int position);
        void onComment(int position);
        void onDelayGoods(int position);
        void onPayment(int position);
        void onShop(int position);
        void onTake(int position);
     }

    public GoodsCreditOrderViewAdapter(List<Credit.OrderList> list) {
        mList = list;
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public GoodsCreditOrderViewAdapter setListener(OnClickListener listener) {
        mLister = listener;
        return this;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Holds -1 until setPosition runs. The click lambdas read it at tap time, so a recycled
         * holder reports the index of its latest bind.
         */
        int mPosition = -1;
        Credit.OrderList orderList;
        LinearLayout ll_item;

        TextView tv_shop_name;
        TextView tv_state;
        TextView tv_total;

        LinearLayout ll_goods_list;

        TextView tv_all_price;
        TextView tv_end_date;
        TextView btn1, btn2;

        ViewHolder(View itemView) {
            super(itemView);
            ll_item = (LinearLayout) itemView.findViewById(R.id.credit_ll_item);
            tv_shop_name = (TextView) itemView.findViewById(R.id.credit_tv_shop_name);
            tv_state = (TextView) itemView.findViewById(R.id.credit_tv_state);
            tv_total = (TextView) itemView.findViewById(R.id.credit_tv_total);
            ll_goods_list = (LinearLayout) itemView.findViewById(R.id.credit_ll_goods_list);
            tv_all_price = (TextView) itemView.findViewById(R.id.credit_mall_tv_all_price);
            tv_end_date = (TextView) itemView.findViewById(R.id.credit_tv_end_date);
            btn1 = (TextView) itemView.findViewById(R.id.credit_mall_btn1);
            btn2 = (TextView) itemView.findViewById(R.id.credit_mall_btn2);
        }

        /**
         * Must run first on each bind, because it caches the entry that the other three setup
         * methods read.
         */
        public void setPosition(int position) {
            mPosition = position;
            orderList = mList.get(mPosition);
        }

        /**
         * Also sets the state label and the refund deadline text. The deadline is formatted for
         * every order but is hidden unless the state is 3. Resetting it to INVISIBLE each time
         * keeps a recycled row from showing a date left over from an earlier bind.
         */
        public void setShopName() {
            tv_shop_name.setText(orderList.getShopName());
            tv_shop_name.setOnClickListener(v -> mLister.onShop(mPosition));
            tv_state.setText(CreditOrderStateEnum.getEnumByCode(orderList.getState()));
            tv_end_date.setText(TextViewUtils.getCreditRefundDate(tv_shop_name.getContext(), TextUtils.getDate(orderList.getDeadTime())));
            tv_end_date.setVisibility(View.INVISIBLE);
            switch (orderList.getState()) {
                case 3:
                    tv_end_date.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }

        /**
         * Rebuilds the goods area on each bind. removeAllViews runs first so a recycled row does
         * not pile up children. Then one credit_item_order_list_goods view is inflated per goods
         * item and added at index i, which keeps the list order.
         */
        public void addNegotiateProgress() {
            ll_goods_list.removeAllViews();
            for (int i = 0; i < orderList.getCreditOrderGoodsList().size(); i++) {
                View view = LinearLayout.inflate(ll_goods_list.getContext(), R.layout.credit_item_order_list_goods, null);
                Order.OrderGoodsList orderGoodsList = orderList.getCreditOrderGoodsList().get(i);

                ImageView mall_iv_img = (ImageView) view.findViewById(R.id.credit_mall_iv_img);
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.base_ic_empty);
                Glide.with(mall_iv_img.getContext()).load(orderGoodsList.getImage()).apply(options).into(mall_iv_img);

                TextView mall_goods_name = (TextView) view.findViewById(R.id.credit_mall_goods_name);
                TextView tv_state = (TextView) view.findViewById(R.id.credit_tv_state);
                TextView mall_goods_brand = (TextView) view.findViewById(R.id.credit_mall_goods_brand);
                TextView mall_goods_color = (TextView) view.findViewById(R.id.credit_mall_goods_color);
                TextView mall_goods_weight = (TextView) view.findViewById(R.id.credit_mall_goods_weight);
                TextView mall_goods_width = (TextView) view.findViewById(R.id.credit_mall_goods_width);
                TextView mall_goods_ton_price = (TextView) view.findViewById(R.id.credit_mall_goods_ton_price);
                TextView mall_goods_one_price = (TextView) view.findViewById(R.id.credit_mall_goods_one_price);

                TextView mall_etAmount = (TextView) view.findViewById(R.id.credit_mall_etAmount);
                TextView mall_tv_unit = (TextView) view.findViewById(R.id.credit_mall_tv_unit);

                // Only the first goods view shows the after-sale label. Each view is freshly
                // inflated, so the label needs no reset. If both flags are true, the second text
                // overwrites the first.
                if (i == 0 && orderList.isAfterState()) {
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("退款中");
                }
                if (i == 0 && orderList.isAfterStateOk()) {
                    tv_state.setVisibility(View.VISIBLE);
                    tv_state.setText("退款完成");
                }

                mall_goods_name.setText(TextUtils.textEmpty(orderGoodsList.getTitle()));
                mall_goods_brand.setText(TextUtils.textEmpty(orderGoodsList.getBrandName()));
                mall_goods_color.setText(TextUtils.textEmpty(orderGoodsList.getEssentialColor()));
                // For charge type 1 the weight is shown in grams. For type 2 the thickness is
                // divided by 1000 and rounded half-up to two decimals, so 25 becomes 0.025 and
                // then "0.03mm". A zero thickness shows empty text. Other types keep the text from
                // the fresh layout.
                if (orderGoodsList.getChargeType() == 1) {
                    mall_goods_weight.setText(orderGoodsList.getChargeWeight() + "g");
                } else if (orderGoodsList.getChargeType() == 2) {
                    mall_goods_weight.setText(new BigDecimal(orderGoodsList.getThickness()).compareTo(new BigDecimal(0)) == 0 ? "" : "厚度: " + new BigDecimal(orderGoodsList.getThickness()).divide(new BigDecimal(1000)).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "mm");
                }
                // For custom-made goods, the one-price is recomputed from customVar, chargeWeight
                // and tonsPrice and written back into the model. The type 1 price line below reads
                // getOnePrice, so this step must stay above it.
                if (orderGoodsList.isCustomMade()) {
                    mall_goods_width.setText(TextUtils.textEmpty("分切: " + orderGoodsList.getCustomVar()) + "mm");
                    orderGoodsList.setOnePrice(PriceUtils.singlePrice(orderGoodsList.getCustomVar(), String.valueOf(orderGoodsList.getChargeWeight()), orderGoodsList.getTonsPrice()));
                } else {
                    mall_goods_width.setText(TextUtils.textEmpty(orderGoodsList.getCustomVar()) + "mm");
                }
                // Type 1 prices per ton and shows the stored one-price. Type 2 prices per square
                // metre and shows getNewOnePrice instead.
                if (orderGoodsList.getChargeType() == 1) {
                    mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(orderGoodsList.getTonsPrice()), "吨"));
                    mall_goods_one_price.setText(TextUtils.priceEmpty(TextUtils.price2Point2(orderGoodsList.getOnePrice()), "张"));
                } else if (orderGoodsList.getChargeType() == 2) {
                    mall_goods_ton_price.setText(TextViewUtils.getPrice(TextUtils.price2Point2(orderGoodsList.getTonsPrice()), "平米"));
                    mall_goods_one_price.setText(TextUtils.priceEmpty(orderGoodsList.getNewOnePrice(), "张"));
                }

                // abs turns a negative quantity positive. stripTrailingZeros alone would turn
                // 10.00 into 1E+1, and toPlainString turns that back into "10".
                mall_etAmount.setText(orderGoodsList.getNum().abs().stripTrailingZeros().toPlainString());
                mall_tv_unit.setText(TextUtils.changeUnit(orderGoodsList.getCompany()));

                ll_goods_list.addView(view, i);
            }
        }

        /**
         * Sets the total, then resets both buttons to GONE and points btn1 at onClick before the
         * switch, because holders are recycled. State 1 adds a cancel button on btn2. States 2 and
         * 3 show only btn1. State 4 makes btn1 call onDelete. Any other state leaves both buttons
         * hidden.
         */
        public void setBottomBtn() {

            tv_all_price.setText(TextViewUtils.getOrderListPrice(TextUtils.price2Point2(orderList.getTotalMoney())));

            btn1.setVisibility(View.GONE);
            btn2.setVisibility(View.GONE);
            btn1.setOnClickListener(v -> mLister.onClick(mPosition));

            switch (orderList.getState()) {
                case 1:
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("查看详情");
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText("取消订单");
                    btn2.setOnClickListener(v -> mLister.onCancel(mPosition));
                    break;
                case 2:
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("查看详情");
                    break;
                case 3:
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("查看详情");
                    break;
                case 4:
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("查看详情");
                    btn1.setText("删除");
                    btn1.setOnClickListener(v -> mLister.onDelete(mPosition));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        // Inflates with the parent so layout params resolve, but does not attach the view, because
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.credit_item_goods_credit_order, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // The order matters: setPosition loads the orderList that the next three calls read.
        viewHolder.setPosition(position);
        viewHolder.setShopName();
        viewHolder.addNegotiateProgress();
        viewHolder.setBottomBtn();

        // This lambda captures the bind-time position, while the button handlers read mPosition
        // when tapped.
        viewHolder.ll_item.setOnClickListener(v -> mLister.onClick(position));
    }
}
