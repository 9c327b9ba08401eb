/*
 * Shows a row of promotional banner images from a list of Home.Banner and turns a tap on one into
 * navigation. onBindViewHolder sets margins by position, loads the banner icon with Glide and
 * attaches a click handler. If UrlUtils.verifyUrl accepts the banner URL, the handler opens it in
 * a web page through ARouter. Otherwise it treats the URL as an in-app route: the text before '?'
 * picks the target screen, and UrlUtils.urlSplit supplies the query values passed to it.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.enums.MainPositionEnum;
import com.synelio.app.model.Home;
import com.synelio.app.model.SwitchHomePageEvent;
import com.synelio.app.utils.GlobalUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.UrlUtils;
import com.synelio.filtrate.model.Classify;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityViewAdapter extends RecyclerView.Adapter<ActivityViewAdapter.ViewHolder> {

    /**
     * The same list object the caller passed in, read at bind time, so its size and order decide
     * what each position shows.
     */
    List<Home.Banner> mList;

    public ActivityViewAdapter(List<Home.Banner> list) {
        this.mList = list;

    }


    @NonNull
    @Override
    public ActivityViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Home.Banner banner = mList.get(position);

        // Margins are in dp through GlobalUtils.dp2px: the first item gets 20 on the left, the
        // last item 10 on the left and 20 on the right, and every other item 10 on the left. This
        // gives a 20 dp edge at both ends with 10 dp gaps between items. With a single banner,
        // position 0 matches first, so that banner gets no right margin.
        if (position == 0) {
            // New LayoutParams are built from the current ones on every bind, so a recycled holder
            // never keeps the margins of the position it showed before.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewHolder.mRlItem.getLayoutParams());
            lp.setMargins(GlobalUtils.dp2px(20), 0, 0, 0);
            viewHolder.mRlItem.setLayoutParams(lp);
        } else if (position == getItemCount() - 1) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewHolder.mRlItem.getLayoutParams());
            lp.setMargins(GlobalUtils.dp2px(10), 0, GlobalUtils.dp2px(20), 0);
            viewHolder.mRlItem.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewHolder.mRlItem.getLayoutParams());
            lp.setMargins(GlobalUtils.dp2px(10), 0, 0, 0);
            viewHolder.mRlItem.setLayoutParams(lp);
        }


        // The placeholder image shows until Glide finishes loading the icon, or if the load fails.
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.placeholder(R.mipmap.base_ic_empty);
        Glide
                .with(viewHolder.iv_banner.getContext())
                .load(banner.getIcon())
                .apply(mRequestOptions)
                .into(viewHolder.iv_banner);


        // The banner is captured from this bind. A null or empty URL makes the tap do nothing.
        viewHolder.mRlItem.setOnClickListener(v -> {
            if (banner.getUrl() != null && !"".equals(banner.getUrl())) {
                if (UrlUtils.verifyUrl(banner.getUrl())) {
                    // Web links open X5WebViewActivity with the URL and the banner label as title,
                    // using an empty title when the label is null.
                    ARouter.getInstance()
                            .build("/tx5/activity/X5WebViewActivity")
                            .withString("mUrl", banner.getUrl())
                            .withString("mTitle", banner.getLabel() == null ? "" : banner.getLabel())
                            .navigation();

                } else {

                    Map<String, String> param = UrlUtils.urlSplit(banner.getUrl());
                    // Splitting on '?' leaves the route name in path[0]. For
                    // 'commodityDetails?goodsitemid=5', path[0] is 'commodityDetails', and the
                    // extras are read from param by the lowercase keys below.
                    String[] path = banner.getUrl().split("[?]");
                    // Stays -1 for any route name not listed, which falls through to the default
                    // branch and its toast.
                    int page = -1;
                    switch (path[0]) {
                        case "classification":  //分类
                            page = 1;
                            break;
                        case "searchResult":    //搜索结果
                            page = 0;
                            break;
                        case "commodityDetails":    //商品详情页
                            page = 2;
                            break;
                        case "shopHomePage":    //商家首页
                            page = 3;
                            break;
                    }

                    switch (page) {
                        case 0:
                            // Search results pass the category ids from the query as JSON in
                            // GoodsSearchCategoryParams, with isConditionSearch set to true.
                            Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
                            mGoodsSearchCategoryParams.setCategoryId(param.get("categoryid"));
                            mGoodsSearchCategoryParams.setCategoryItemId(param.get("categoryitemid"));
                            ARouter.getInstance()
                                    .build("/activity/goods/GoodsListActivity")
                                    .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams))
                                    .withBoolean("isConditionSearch", true)
                                    .navigation();
                            break;
                        case 1:

                            // Classification opens no activity. It posts a SwitchHomePageEvent
                            // carrying the code MainPositionEnum gives for FindPaper, and any
                            // EventBus subscriber acts on it.
                            EventBus.getDefault().post(new SwitchHomePageEvent(MainPositionEnum.getCodeByEnum("FindPaper")));

                            break;
                        case 2:
                            // Goods detail receives the goodsitemid query value as
                            // Goods.GoodsItemId.
                            ARouter.getInstance()
                                    .build("/activity/goods/GoodsDetailActivity")
                                    .withString("Goods.GoodsItemId", param.get("goodsitemid"))
                                    .navigation();
                            break;
                        case 3:
                            // Shop detail receives the shopid query value as ShopId.
                            ARouter.getInstance()
                                    .build("/activity/shop/ShopDetailActivity")
                                    .withString("ShopId", param.get("shopid"))
                                    .navigation();
                            break;
                        default:
                            // The toast shows the raw URL, so an unknown route can be seen on
                            // screen.
                            ToastUtils.show("未定义跳转类型:" + banner.getUrl());
                            break;
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the tappable item layout, whose margins are set per position, and the image view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout mRlItem;
        ImageView iv_banner;


        ViewHolder(View view) {
            super(view);
            mRlItem = view.findViewById(R.id.rl_item);
            iv_banner = view.findViewById(R.id.iv_banner);
        }
    }
}
