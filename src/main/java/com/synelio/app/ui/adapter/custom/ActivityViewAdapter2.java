/*
 * Renders home banners as image cards and turns a tapped banner's url into a destination. A url
 * that UrlUtils.verifyUrl accepts opens in the X5 web view. Any other url is read as an in-app
 * route: the text before '?' chooses the screen and the query values become its ARouter extras.
 * One route instead posts an EventBus event to switch the main page. Unknown route names raise a
 * toast showing the url.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.synelio.app.R;
import com.synelio.app.enums.MainPositionEnum;
import com.synelio.app.model.Home;
import com.synelio.app.model.SwitchHomePageEvent;
import com.synelio.app.utils.ToastUtils;
import com.synelio.app.utils.UrlUtils;
import com.synelio.filtrate.model.Classify;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivityViewAdapter2 extends RecyclerView.Adapter<ActivityViewAdapter2.ViewHolder> {

    /**
     * Held by reference, so the caller's changes to this list show up on the next notify.
     */
    List<Home.Banner> mList;


    public ActivityViewAdapter2(List<Home.Banner> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_activity2, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        Home.Banner banner = mList.get(i);

        // While Glide loads the icon, or if no image arrives, the empty placeholder is shown.
        RequestOptions options = new RequestOptions();
        options.placeholder(R.mipmap.base_ic_empty);
        Glide.with(viewHolder.iv_ad1.getContext()).load(banner.getIcon()).apply(options).into(viewHolder.iv_ad1);

        // The lambda captures this bind's banner, so each rebind replaces the listener with one
        // for the current item.
        viewHolder.cl_item.setOnClickListener(v -> {
            // A null or empty url makes the tap do nothing.
            if (banner.getUrl() != null && !"".equals(banner.getUrl())) {
                if (UrlUtils.verifyUrl(banner.getUrl())) {
                    ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                            .withString("mUrl", banner.getUrl())
                            .withString("mTitle", banner.getLabel() == null ? "" : banner.getLabel())
                            .navigation();
                } else {
                    // Splitting on a literal '?' yields the route name. Example:
                    // "shopHomePage?shopid=12" gives type[0] "shopHomePage", which selects the
                    // shop case. That case reads the shopid entry from the map UrlUtils.urlSplit
                    // builds. A url with no '?' uses the whole string as the route name.
                    Map<String, String> param = UrlUtils.urlSplit(banner.getUrl());
                    String[] type = banner.getUrl().split("[?]");

                    switch (type[0]) {
                        case "commodityDetails":      //  商品详情
                            ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                                    .withString("Goods.GoodsItemId", param.get("goodsitemid"))
                                    .navigation();
                            break;
                        case "classification":      //  一级分类
                            // This route navigates nowhere; it asks the main screen to switch to
                            // the page whose code MainPositionEnum returns for "FindPaper".
                            EventBus.getDefault().post(new SwitchHomePageEvent(MainPositionEnum.getCodeByEnum("FindPaper")));
                            break;
                        case "shopHomePage":      //  店铺首页
                            ARouter.getInstance().build("/activity/shop/ShopDetailActivity")
                                    .withString("ShopId", param.get("shopid"))
                                    .navigation();
                            break;
                        case "searchResult":      //  二级分类
                            // The category and item ids are packed into one params object. It is
                            // sent as a JSON string, and isConditionSearch marks the list as a
                            // filtered search.
                            Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams2 = new Classify.GoodsSearchCategoryParams();
                            mGoodsSearchCategoryParams2.setCategoryId(param.get("categoryid"));
                            mGoodsSearchCategoryParams2.setCategoryItemId(param.get("categoryitemid"));

                            ARouter.getInstance().build("/activity/goods/GoodsListActivity")
                                    .withString("Goods.GoodsSearchCategoryParams", JSON.toJSONString(mGoodsSearchCategoryParams2))
                                    .withBoolean("isConditionSearch", true)
                                    .navigation();

                            break;
                        default:
                            // An unmatched route name is reported to the user with the full url
                            // rather than ignored.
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

    class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout cl_item;
        ImageView iv_ad1;


        ViewHolder(View itemView) {
            super(itemView);
            cl_item = itemView.findViewById(R.id.cl_item);
            iv_ad1 = itemView.findViewById(R.id.iv_ad1);
        }

    }

}
