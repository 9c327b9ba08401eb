/*
 * Shows image-search results as RecyclerView rows built from the same item layout, binding cover,
 * name, shop, flag labels and prices for each ImageSearchGoods.Goods. This adapter has no login
 * flag. A row shows prices only when both its tons price and its reference price are present, and
 * shows the login hint otherwise. Price text comes from TextViewUtils.getPrice3. Row clicks are
 * passed to the OnClickListener as the position at bind time, so a listener must be set before any
 * row is tapped.
 */
package com.synelio.image_search.ui.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.image_search.R;
import com.synelio.image_search.model.ImageSearchGoods;
import com.synelio.image_search.utils.TextViewUtils;
import com.synelio.module_base.utils.TextUtils;

import java.math.BigDecimal;
import java.util.List;

public class ImageSearchGoodsViewAdapter extends RecyclerView.Adapter<ImageSearchGoodsViewAdapter.ViewHolder> {
    /**
     * Held by reference, so getItemCount follows changes the caller makes to this list.
     */
    List<ImageSearchGoods.Goods> mList;
    OnClickListener mLister;

    public ImageSearchGoodsViewAdapter(List<ImageSearchGoods.Goods> mList) {
        this.mList = mList;
    }

    public ImageSearchGoodsViewAdapter setOnClickLister(OnClickListener lister) {
        this.mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.widget_item_goods, viewGroup, false);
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
        ImageView iv_goods_cover;
        TextView tv_goods_name;
        TextView tv_price1;
        TextView tv_price2;
        TextView tv_login_look;
        TextView tv_shop_name;
        TextView tv_label1;
        TextView tv_label2;
        TextView tv_label3;
        TextView tv_label4;
        TextView tv_proprietary;

        ViewHolder(View view) {
            super(view);

            mRlItem = view.findViewById(R.id.widget_cl_item);
            iv_goods_cover = view.findViewById(R.id.widget_iv_goods_cover);
            tv_goods_name = view.findViewById(R.id.widget_tv_goods_name);
            tv_price1 = view.findViewById(R.id.widget_tv_price1);
            tv_price2 = view.findViewById(R.id.widget_tv_price2);
            tv_login_look = view.findViewById(R.id.widget_tv_login_look);
            tv_shop_name = view.findViewById(R.id.widget_tv_shop_name);
            tv_label1 = view.findViewById(R.id.widget_tv_label1);
            tv_label2 = view.findViewById(R.id.widget_tv_label2);
            tv_label3 = view.findViewById(R.id.widget_tv_label3);
            tv_label4 = view.findViewById(R.id.widget_tv_label4);
            tv_proprietary = view.findViewById(R.id.widget_tv_proprietary);
        }

        public void setData(final int position) {
            // The position must lie within mList; mList.get throws for an index out of range.
            ImageSearchGoods.Goods goods = mList.get(position);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.base_ic_empty);
            // The placeholder stays visible while Glide loads the cover, and it replaces any image
            // left by a recycled holder.
            Glide.with(iv_goods_cover.getContext()).load(goods.getImage()).apply(options).into(iv_goods_cover);
            tv_goods_name.setText(goods.getLabel());
            tv_shop_name.setText(goods.getShopName());
            if (goods.getPart()) {
                tv_label1.setVisibility(View.VISIBLE);
            } else {
                tv_label1.setVisibility(View.GONE);
            }
            // Unlike the other labels, a hidden sample label uses INVISIBLE, so it keeps its space
            // in the layout.
            if (goods.getSample()) {
                tv_label2.setVisibility(View.VISIBLE);
            } else {
                tv_label2.setVisibility(View.INVISIBLE);
            }
            if (goods.isCredit()) {
                tv_label3.setVisibility(View.VISIBLE);
            } else tv_label3.setVisibility(View.GONE);
            if (goods.isInvoice()) {
                tv_label4.setVisibility(View.VISIBLE);
            } else tv_label4.setVisibility(View.GONE);
            if (goods.getOneself()) {
                tv_proprietary.setVisibility(View.VISIBLE);
            } else {
                tv_proprietary.setVisibility(View.GONE);
            }
            // If either price is null, both price fields are cleared and the login hint is shown,
            // even when only one price is missing.
            if (goods.getTonsPrice() == null || goods.getReferencePrice() == null) {
                tv_login_look.setVisibility(View.VISIBLE);
                tv_price1.setText("");
                tv_price2.setText("");
            } else {
                tv_login_look.setVisibility(View.GONE);
                // Charge type 1 rounds the tons price to a whole number and the reference price to
                // two decimals; for example, 99.5 becomes "99" and 3.125 becomes "3.12" with
                // ROUND_HALF_DOWN. Other types show only the tons price, to two decimals.
                if (goods.getChargeType() == 1) {
                    tv_price1.setText(TextViewUtils.getPrice3(goods.getTonsPrice().setScale(0, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getPriceUnit()));
                    tv_price2.setText(TextViewUtils.getPrice3(goods.getReferencePrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getUnit()));
                } else {
                    tv_price1.setText(TextViewUtils.getPrice3(goods.getTonsPrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getPriceUnit()));
                    tv_price2.setText("");
                }
            }
            // Uses the bound position captured when the lambda was created.
            mRlItem.setOnClickListener(v -> mLister.onClick(position));
        }
    }

    /**
     * Same layout as its counterpart: "¥" + price + "/" + unit, with the sign and the "/unit" tail
     * at 0.64 size. For price "5" and unit "kg", the text is "¥5/kg", and the spans cover 0..1 and
     * 2..5.
     */
    public static SpannableString getPrice3(String price, String util) {
        // A price that TextUtils.isNotEmpty rejects is replaced with "0" before the text is built.
        if (!TextUtils.isNotEmpty(price)) price = "0";
        String str = "¥" + price + "/" + util;
        SpannableString spannableString = new SpannableString(str);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.64f);
        spannableString.setSpan(relativeSizeSpan, 0, "¥".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        RelativeSizeSpan relativeSizeSpan2 = new RelativeSizeSpan(0.64f);
        spannableString.setSpan(relativeSizeSpan2, ("¥" + price).length(), str.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }


    public interface OnClickListener {
        void onClick(int position);
    }
}
