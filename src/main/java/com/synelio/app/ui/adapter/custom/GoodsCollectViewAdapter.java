/*
 * Lists collected goods in swipeable rows, each with a cover image, name, shop, flag labels and
 * prices, plus an edit mode that shows a checkbox per row. onBindViewHolder applies the mode, the
 * selection and the listeners, while ViewHolder.setData fills the content from mList. A row click
 * outside edit mode, a checkbox change and the swipe menu's delete button each report the holder's
 * current adapter position to OnCollectListener. That listener is called without a null check, so
 * it must be set before rows can be tapped.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.model.Home;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.TextViewUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.math.BigDecimal;
import java.util.List;

public class GoodsCollectViewAdapter extends RecyclerView.Adapter<GoodsCollectViewAdapter.ViewHolder> {
  public List<Home.RecommendGoods> mList;
  /**
   * setDeleteMode only stores this flag, so rows already shown change only after the caller
   * notifies the adapter.
   */
  private boolean isDeleteMode = false;
  public OnCollectListener mLister;

  public interface OnCollectListener {
    void onSelect(int position, boolean isSelect);

    void onDelete(int position);

    void onClick(int position);
  }

  public  GoodsCollectViewAdapter setDeleteMode(boolean deleteMode){
    isDeleteMode = deleteMode;
    return this;
  }

  public GoodsCollectViewAdapter( List<Home.RecommendGoods> list) {
    mList = list;
  }

  public  GoodsCollectViewAdapter setOnClickLister(OnCollectListener lister){
    mLister = lister;
    return this;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_collect, viewGroup, false);
    ViewHolder viewHolder = new ViewHolder(view);
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
    // Selection state comes from the item at the holder's adapter position, while setData reads
    // content by the position argument.
    Home.RecommendGoods goods = mList.get(viewHolder.getAdapterPosition());
    viewHolder.setData(position);

    // In edit mode the checkbox appears and swiping is turned off, so the delete menu cannot open,
    // and the image block loses its 20 dp left margin. Outside edit mode all three are reversed.
    // New LayoutParams copy the current size, so only the margins change.
    if(isDeleteMode){//编辑模式状态
      viewHolder.mCheckbox.setVisibility(View.VISIBLE);
      viewHolder.mSwipeMenuLayout.setSwipeEnable(false);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewHolder.rl_image.getLayoutParams());
      lp.setMargins(0,0,0,0);
      viewHolder.rl_image.setLayoutParams(lp);
    }else {
      viewHolder.mCheckbox.setVisibility(View.GONE);
      viewHolder.mSwipeMenuLayout.setSwipeEnable(true);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(viewHolder.rl_image.getLayoutParams());
      lp.setMargins(GlobalUtils.dp2px(20),0,0,0);
      viewHolder.rl_image.setLayoutParams(lp);
    }


    // The checkbox is set from the model's isSelect before this bind attaches its new change
    // listener.
    if(goods.isSelect()){
      viewHolder.mCheckbox.setChecked(true);
    }else {
      viewHolder.mCheckbox.setChecked(false);
    }

    // The row listener is cleared in edit mode because a recycled holder may still carry one from
    // a non-edit bind.
    if(!isDeleteMode) {
      viewHolder.mLlItem.setOnClickListener(v -> {
        mLister.onClick(viewHolder.getAdapterPosition());
      });
    } else {
      viewHolder.mLlItem.setOnClickListener(null);
    }
    // Callbacks look up getAdapterPosition at tap time, so they follow insertions or removals made
    // after binding.
    viewHolder.mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mLister.onSelect(viewHolder.getAdapterPosition(),isChecked);
      }
    });

    viewHolder.mTvBtn.setOnClickListener(v -> {
      mLister.onDelete(viewHolder.getAdapterPosition());
    });

  }

  @Override
  public int getItemCount() {
    return mList.size();
  }

  class ViewHolder extends RecyclerView.ViewHolder {

    SwipeMenuLayout mSwipeMenuLayout;
    LinearLayout mLlItem;
    CheckBox mCheckbox;
    RelativeLayout rl_image;
    ImageView iv_goods_cover;
    TextView tv_lose;
    TextView tv_goods_name;
    TextView tv_price1;
    TextView tv_price2;
    TextView tv_login_look;
    TextView tv_shop_name;
    TextView tv_label1;//分
    TextView tv_label2;//样
    TextView tv_label3;//赊
    TextView tv_label4;//票
    TextView tv_proprietary;
    TextView mTvBtn; // swipemenu 的删除按钮

    int mPosition;

    ViewHolder(View itemView) {
      super(itemView);
      mSwipeMenuLayout = itemView.findViewById(R.id.swipemenulayout);
      mLlItem = itemView.findViewById(R.id.ll_item);
      mCheckbox = itemView.findViewById(R.id.checkbox);
      rl_image = itemView.findViewById(R.id.rl_image);
      iv_goods_cover = itemView.findViewById(R.id.iv_goods_cover);
      tv_lose = itemView.findViewById(R.id.tv_lose);
      tv_goods_name = itemView.findViewById(R.id.tv_goods_name);
      tv_price1 = itemView.findViewById(R.id.tv_price1);
      tv_price2 = itemView.findViewById(R.id.tv_price2);
      tv_login_look = itemView.findViewById(R.id.tv_login_look);
      tv_shop_name = itemView.findViewById(R.id.tv_shop_name);
      tv_label1 = itemView.findViewById(R.id.tv_label1);
      tv_label2 = itemView.findViewById(R.id.tv_label2);
      tv_label3 = itemView.findViewById(R.id.tv_label3);
      tv_label4 = itemView.findViewById(R.id.tv_label4);
      tv_proprietary = itemView.findViewById(R.id.tv_proprietary);
      mTvBtn = itemView.findViewById(R.id.tv_btn);
    }

    /**
     * Fills every content view for the item at position. Each optional view is set both ways, so a
     * recycled holder carries nothing over from its previous item.
     */
    public void setData(int position) {
      mPosition = position;
      Home.RecommendGoods goods = mList.get(mPosition);

      RequestOptions options = new RequestOptions();
      options.placeholder(R.mipmap.base_ic_empty);
      Glide.with(iv_goods_cover.getContext())
              .load(goods.getImage())
              .apply(options)
              .into(iv_goods_cover);

      tv_goods_name.setText(goods.getLabel());
      tv_shop_name.setText(goods.getShopName());

      if (goods.getPart()) {//是否允许分切
        tv_label1.setVisibility(View.VISIBLE);
      } else {
        tv_label1.setVisibility(View.GONE);
      }

      // Unlike the other labels, a missing sample flag makes this label INVISIBLE rather than
      // GONE, so it still takes up its space.
      if (goods.getSample()) {//是否有样
        tv_label2.setVisibility(View.VISIBLE);
      } else {
        tv_label2.setVisibility(View.INVISIBLE);
      }

      if (goods.isCredit()) {
        tv_label3.setVisibility(View.VISIBLE);
      } else {
        tv_label3.setVisibility(View.GONE);
      }

      if (goods.isInvoice()) {
        tv_label4.setVisibility(View.VISIBLE);
      } else {
        tv_label4.setVisibility(View.GONE);
      }

      if (goods.getOneself()) {
        tv_proprietary.setVisibility(View.VISIBLE);
      } else {
        tv_proprietary.setVisibility(View.GONE);
      }


      // Goods that can no longer be bought show the lose marker and the goods_can_not_buy text,
      // and the cover is dimmed to half opacity. Otherwise both views are hidden and full opacity
      // is restored.
      if (goods.isLose()) {
        tv_login_look.setVisibility(View.VISIBLE);
        tv_login_look.setTextColor(tv_login_look.getContext().getResources().getColor(R.color.emz_black3));
        tv_login_look.setText(tv_login_look.getContext().getResources().getString(R.string.goods_can_not_buy));
        tv_lose.setVisibility(View.VISIBLE);
        iv_goods_cover.setAlpha(0.5f);
      } else {
        tv_login_look.setVisibility(View.GONE);
        tv_lose.setVisibility(View.GONE);
        iv_goods_cover.setAlpha(1f);
      }

      // Type 1 shows the tons price with no decimals and the reference price with two. With
      // ROUND_HALF_DOWN, 5500.5 becomes 5500 and 5500.51 becomes 5501. Any other type shows the
      // tons price with two decimals and clears tv_price2.
      if (goods.getChargeType() == 1) {
        tv_price1.setText(TextViewUtils.getPrice3(goods.getTonsPrice().setScale(0, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getPriceUnit()));
        tv_price2.setText(TextViewUtils.getPrice3(goods.getReferencePrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getUnit()));
      } else {
        tv_price1.setText(TextViewUtils.getPrice3(goods.getTonsPrice().setScale(2, BigDecimal.ROUND_HALF_DOWN).toString(), goods.getPriceUnit()));
        tv_price2.setText("");
      }
    }
  }
}
