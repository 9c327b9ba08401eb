/*
 * Shows a list of Goods as RecyclerView rows built from one item layout, binding cover image,
 * name, shop, four flag labels and a proprietary tag. Prices depend on the adapter-wide isLogin
 * flag: when it is false both price fields are cleared and the login hint is shown. getPrice3
 * formats each price as a SpannableString with a smaller currency sign and unit. Row clicks are
 * forwarded to the OnClickListener as adapter positions, so a listener must be set through
 * setOnClickLister before any row is tapped.
 */
package com.synelio.goods.adapter;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.goods.R;
import com.synelio.goods.model.Goods;

import java.math.BigDecimal;
import java.util.List;

public class GoodsViewAdapter extends RecyclerView.Adapter<GoodsViewAdapter.ViewHolder> {
    List<Goods> mList;
    OnClickListener mLister;
    /**
     * Starts false, so every row hides prices until setIsLogin(true) is called.
     */
    boolean isLogin = false;
    /**
     * When true, only the row at position 0 shows its top divider line.
     */
    boolean isShowOneItemTopLine=true;

    public GoodsViewAdapter(List<Goods> mList) {
        this.mList = mList;
    }

    public GoodsViewAdapter setOnClickLister(OnClickListener lister) {
        this.mLister = lister;
        return this;
    }

    public GoodsViewAdapter setIsShowOneItemTopLine(boolean isShowOneItemTopLine) {
        this.isShowOneItemTopLine = isShowOneItemTopLine;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.widget_item_goods, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.setData(i);
        // Both branches set the visibility because holders are recycled: a holder that once showed
        // position 0 would otherwise keep its top line at another position.
        if (isShowOneItemTopLine&&i == 0) {
            viewHolder.view_top_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_top_line.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference from the constructor, so the count follows later changes
        // to the caller's list.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View view_top_line;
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

            view_top_line = view.findViewById(R.id.view_top_line);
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
            Goods goods = mList.get(position);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.base_ic_empty);
            // The placeholder is shown until Glide finishes loading the cover, and it also covers
            // a recycled holder's old image.
            Glide.with(iv_goods_cover.getContext()).load(goods.getImage()).apply(options).into(iv_goods_cover);
            tv_goods_name.setText(goods.getLabel());
            tv_shop_name.setText(goods.getShopName());
            // Each label is set both visible and gone explicitly, so a recycled holder never keeps
            // a flag from the previous goods.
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
            if (isLogin) {
                // With charge type 1, price1 shows the tons price as a whole number and price2
                // shows the reference price to two decimals; for example, 1234.5 becomes "1234"
                // and 12.345 becomes "12.34" under ROUND_HALF_DOWN. Any other type shows the tons
                // price to two decimals and clears price2.
                if (goods.getChargeType() == 1) {
                    tv_price1.setText(getPrice3(goods.getTonsPrice().setScale(0, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getPriceUnit()));
                    tv_price2.setText(getPrice3(goods.getReferencePrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getUnit()));
                } else {
                    tv_price1.setText(getPrice3(goods.getTonsPrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getPriceUnit()));
                    tv_price2.setText("");
                }
                tv_login_look.setVisibility(View.GONE);
            } else {
                tv_price1.setText("");
                tv_price2.setText("");
                tv_login_look.setVisibility(View.VISIBLE);
            }
            // The lambda captures the position passed at bind time, not a position looked up when
            // the row is clicked.
            mRlItem.setOnClickListener(v -> mLister.onClick(position));
        }
    }

    /**
     * Only rows bound after this call use the new value; rows already on screen keep their old
     * price display until they are bound again.
     */
    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    /**
     * Builds "¥" + price + "/" + unit and shrinks the sign and the "/unit" tail to 0.64 size,
     * leaving the number at full size. For price "12.50" and unit "t", the text is "¥12.50/t", and
     * the two spans cover 0..1 and 6..8.
     */
    public static SpannableString getPrice3(String price, String util) {
        // TextUtils.isEmpty treats both null and "" as empty, so either one is shown as "0".
        if (TextUtils.isEmpty(price)) price = "0";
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
