/*
 * Lists orders as cards. Each card has a shop header with state text, one nested row per ordered
 * item, and a footer with the item count, the paid total and up to two action buttons chosen by
 * order state. onBindViewHolder must call setPosition first, because setShopName,
 * addNegotiateProgress and setBottomBtn all read the orderList and mPosition it loads. One
 * OnClickListener receives every tap by position: open, shop, pay, cancel, confirm receipt, extend
 * receipt, review and delete.
 */
package com.synelio.app.ui.adapter.custom;

import android.graphics.Color;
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
import com.synelio.app.R;
import com.synelio.app.enums.OrderStateEnum;
import com.synelio.app.model.Order;
import com.synelio.app.utils.PriceUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.TextViewUtils;

import java.math.BigDecimal;
import java.util.List;

public class GoodsOrderViewAdapter extends RecyclerView.Adapter<GoodsOrderViewAdapter.ViewHolder> {
  List<Order.OrderList> mList;
  /**
   * Every click handler uses this without a null check, so setListener has to be called before
   * rows can be tapped.
   */
  OnClickListener mLister;

  public interface OnClickListener {
    void onDelete(int position);

    void onShop(int position);

    void onClick(int position);

    void onPayment(int position);

    void onCancel(int position);

    void onDelayGoods(int position);

    void onTake(int position);

    void onComment(int position);

  }

  public GoodsOrderViewAdapter(List<Order.OrderList> list) {
    mList = list;
  }

  public GoodsOrderViewAdapter setListener(OnClickListener listener){
    mLister = listener;
    return this;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_order, viewGroup, false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

    viewHolder.setPosition(position);
    viewHolder.setShopName();
    viewHolder.addNegotiateProgress();
    viewHolder.setBottomBtn();

    // Tapping anywhere on the card opens the order, using the position captured at this bind.
    viewHolder.ll_item.setOnClickListener(v -> {
      mLister.onClick(position);
    });
  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {
    LinearLayout ll_item;
    TextView tv_shop_name;
    TextView tv_state;
    TextView tv_total;
    LinearLayout ll_goods_list;
    TextView tv_amount;
    TextView tv_all_price;
    TextView btn1;
    TextView btn2;

    Order.OrderList orderList;
    /**
     * Stays -1 until setPosition runs.
     */
    int mPosition = -1;

    ViewHolder(View itemView) {
      super(itemView);
      ll_item = itemView.findViewById(R.id.ll_item);
      tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
      tv_state = itemView.findViewById(R.id.tv_state);
      tv_total = itemView.findViewById(R.id.tv_total);
      ll_goods_list = itemView.findViewById(R.id.ll_goods_list);
      tv_amount = itemView.findViewById(R.id.mall_tv_amount);
      tv_all_price = itemView.findViewById(R.id.mall_tv_all_price);
      btn1 = itemView.findViewById(R.id.mall_btn1);
      btn2 = itemView.findViewById(R.id.mall_btn2);
    }

    public void setPosition(int position) {
      mPosition = position;
      orderList = mList.get(mPosition);
    }

    /**
     * Each bind resets the total label to "合计:" and replaces it with "需付款:" only for state 0, so a
     * recycled card never keeps the unpaid label. The state text comes from OrderStateEnum by the
     * numeric state.
     */
    public void setShopName(){
      tv_shop_name.setText(orderList.getShopName());
      tv_shop_name.setOnClickListener(v->{
        mLister.onShop(mPosition);
      });
      tv_state.setText(OrderStateEnum.getEnumByCode(orderList.getState()));
      tv_total.setText("合计:");

      switch (orderList.getState()){
        case 0:
          tv_total.setText("需付款:");
        break;
      }
    }

    /**
     * Rebuilds the item rows from scratch. removeAllViews drops rows left from a recycled card,
     * then each entry of getOrderGoodsList gets one inflated row, inserted at index i to keep list
     * order.
     */
    public void addNegotiateProgress() {
      ll_goods_list.removeAllViews();
      for (int i = 0; i < orderList.getOrderGoodsList().size(); i++) {
        View goodsView = LinearLayout.inflate(ll_goods_list.getContext(), R.layout.item_order_list_goods, null);
        Order.OrderGoodsList goods = orderList.getOrderGoodsList().get(i);
        ImageView mall_iv_img = goodsView.findViewById(R.id.mall_iv_img);
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_empty);
        Glide.with(mall_iv_img.getContext())
                .load(goods.getImage())
                .apply(options)
                .into(mall_iv_img);
        TextView mall_goods_name = goodsView.findViewById(R.id.mall_goods_name);
        // This tv_state is the item row's own label, not the card header's field of the same name.
        TextView tv_state = goodsView.findViewById(R.id.tv_state);
        TextView mall_goods_brand = goodsView.findViewById(R.id.mall_goods_brand);//品牌
        TextView mall_goods_color = goodsView.findViewById(R.id.mall_goods_color);//颜色
        TextView mall_goods_weight = goodsView.findViewById(R.id.mall_goods_weight);//克重
        TextView mall_goods_width = goodsView.findViewById(R.id.mall_goods_width);
        TextView mall_goods_ton_price = goodsView.findViewById(R.id.mall_goods_ton_price);//吨价
        TextView mall_goods_one_price = goodsView.findViewById(R.id.mall_goods_one_price);//计算的单价
        TextView mall_etAmount = goodsView.findViewById(R.id.mall_etAmount);//数量
        TextView mall_tv_unit = goodsView.findViewById(R.id.mall_tv_unit);//单位

        // Refund labels appear only on the first item row. If isAfterState and isAfterStateOk both
        // hold, the later check wins and "退款完成" is shown.
        if (i == 0 && orderList.isAfterState()) {
          tv_state.setVisibility(View.VISIBLE);
          tv_state.setText("退款中");
        }

        if (i == 0 && orderList.isAfterStateOk()) {
          tv_state.setVisibility(View.VISIBLE);
          tv_state.setText("退款完成");
        }

        mall_goods_name.setText(TextUtils.textEmpty(goods.getTitle()));//商品名称
        mall_goods_brand.setText(TextUtils.textEmpty(goods.getBrandName()));//品牌
        mall_goods_color.setText(TextUtils.textEmpty(goods.getEssentialColor()));//颜色

        // Type 1 shows the charged weight in grams. Type 2 shows thickness in mm, or nothing when
        // it compares equal to zero; because compareTo ignores scale, "0" and "0.00" both give
        // empty text. Other types keep the inflated row's default text.
        if (goods.getChargeType() == 1) {//克重
          mall_goods_weight.setText(TextUtils.textEmpty(goods.getChargeWeight()) + "g");
        } else if (goods.getChargeType() == 2) {
          mall_goods_weight.setText(new BigDecimal(goods.getThickness()).compareTo(new BigDecimal(0)) == 0 ? "" : "厚度: " + goods.getThickness() + "mm");
        }

        // For custom-cut goods charged by weight, the unit price is recomputed from cut width,
        // weight and tons price and written back into the model object. The value shown below, and
        // any later reader of that item, sees the computed price.
        if (goods.isCustomMade()) {//裁切宽度
          mall_goods_width.setText(TextUtils.textEmpty("分切: " + goods.getCustomVar()) + "mm");
          if (goods.getChargeType() == 1) {
            goods.setOnePrice(PriceUtils.singlePrice(goods.getCustomVar(), String.valueOf(goods.getChargeWeight()), goods.getTonsPrice()));
          }
        } else {
          mall_goods_width.setText(TextUtils.textEmpty(goods.getCustomVar()) + "mm");
        }

        if (goods.getChargeType() == 1) {//吨价
          mall_goods_ton_price.setText(TextViewUtils.getPrice(goods.getTonsPrice(), "吨"));
        } else if (goods.getChargeType() == 2) {
          mall_goods_ton_price.setText(TextViewUtils.getPrice(goods.getTonsPrice(), "平米"));
        }

        mall_goods_one_price.setText(TextUtils.priceEmpty(goods.getOnePrice(), "张"));//单价

        // Quantity is shown as a positive number without trailing zeros, so "-2.500" becomes
        // "2.5". "100" stays "100" because toPlainString undoes the 1E+2 form that
        // stripTrailingZeros gives.
        String num = new BigDecimal(goods.getNum()).abs().stripTrailingZeros().toPlainString();
        mall_etAmount.setText(num);//数量
        mall_tv_unit.setText(TextUtils.changeUnit(goods.getCompany()));//单位
        ll_goods_list.addView(goodsView, i);
      }
    }

    /**
     * Every bind starts from a neutral state, because holders are recycled and the cases below
     * override only what they need. Both buttons are hidden, and btn1 is gray and opens the order.
     * States with no case leave both buttons hidden, and cases that keep btn1's default click
     * still open the order.
     */
    public void setBottomBtn(){
      tv_amount.setText("共"+orderList.getOrderGoodsList().size()+"件商品");
      tv_all_price.setText(TextViewUtils.getOrderListPrice(orderList.getPayMoney()));
      btn1.setVisibility(View.GONE);//隐藏两个按钮
      btn2.setVisibility(View.GONE);//隐藏两个按钮
      btn1.setBackgroundResource(R.drawable.shape_15_radio_gray_border2);
      btn1.setTextColor(Color.parseColor("#666666"));
      btn1.setOnClickListener(v->{
        mLister.onClick(mPosition);
      });

      // An order in after-sale handling only offers viewing details, whatever its state number.
      if(orderList.isAfterState()){
        btn1.setVisibility(View.VISIBLE);
        btn1.setText("查看详情");
      }else {
        switch (orderList.getState()){
          // State 0 is the only case that turns btn1 red; the reset above makes it gray again on
          // the next bind for any other state.
          case 0:
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn1.setText("去付款");
            btn2.setText("取消订单");
            btn1.setBackgroundResource(R.drawable.shape_15_radio_red_border);
            btn1.setTextColor(Color.parseColor("#C42D2D"));
            btn1.setOnClickListener(v->{
              mLister.onPayment(mPosition);
            });
            btn2.setOnClickListener(v->{
              mLister.onCancel(mPosition);
            });
            break;
          case 1:
            btn1.setVisibility(View.VISIBLE);
            btn1.setText("取消订单");
            btn1.setOnClickListener(v->{
              mLister.onCancel(mPosition);
            });
            break;
          case 2://待发货 不可取消订单
            btn1.setVisibility(View.VISIBLE);
            btn1.setText("查看详情");
            break;
          case 3://已发货
            btn1.setVisibility(View.VISIBLE);
            btn1.setText("查看详情");
            break;
          case 4://待收货
            btn1.setVisibility(View.VISIBLE);
            btn2.setVisibility(View.VISIBLE);
            btn1.setText("确认收货");
            btn2.setText("延长收货");
            btn1.setOnClickListener(v->{
              mLister.onTake(mPosition);
            });
            btn2.setOnClickListener(v->{
              mLister.onDelayGoods(mPosition);
            });
            break;
          case 5://已完成
            btn1.setVisibility(View.VISIBLE);
            btn1.setText("评价");
            btn1.setOnClickListener(v->{
              mLister.onComment(mPosition);
            });
            break;
          case 6:
            btn1.setVisibility(View.VISIBLE);
            btn1.setText("查看详情");
            break;
          // State -1 offers deletion only.
          case -1:
            btn1.setVisibility(View.VISIBLE);
            btn1.setText("删除");
            btn1.setOnClickListener(v->{
              mLister.onDelete(mPosition);
            });
            break;
        }
      }
    }
  }
}
