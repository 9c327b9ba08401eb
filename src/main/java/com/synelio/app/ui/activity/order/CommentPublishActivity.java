/*
 * Collects a review of a whole order, passed as JSON in the Order.OrderList extra. init turns each
 * goods line into a Remark.InfoParam in mList, starting at five stars. The adapter edits those
 * entries in place through its remark and score callbacks. publish() sends mList with the service
 * and logistics ratings. On success it posts Comment.CommentEvent, then orderInfo() refetches the
 * order, posts Order.OrderEvent if that works and closes the screen either way.
 */
package com.synelio.app.ui.activity.order;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Comment;
import com.synelio.app.model.Order;
import com.synelio.app.model.Remark;
import com.synelio.app.ui.adapter.custom.CommentPublishViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.willy.ratingbar.ScaleRatingBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Rates and comments on each goods of the order "Order.OrderList" (JSON), plus the shop's service
 * and logistics. Comment.CommentEvent tells the order detail, Order.OrderEvent the order list.
 */
@Route(path = "/activity/order/CommentPublishActivity")
public class CommentPublishActivity extends BaseActivity {
    @Autowired(name = "Order.OrderList")
    public String goodsOrderString;

    @Inject
    public Api api;

    private Order.OrderList mOrder;
    /**
     * Holds one entry per order goods, in getOrderGoodsList order. The adapter's positions index
     * this list, so it must not be reordered once the adapter is set.
     */
    private final List<Remark.InfoParam> mList = new ArrayList<>();
    private ScaleRatingBar mSrbService, mSrbLogistics;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        mOrder = JSON.parseObject(goodsOrderString, Order.OrderList.class);
        // Ids are sent as strings, so a goods id of 1024 becomes "1024". An order with no goods
        // gives an empty list, which publish still sends.
        for (Order.OrderGoodsList goods : mOrder.getOrderGoodsList()) {
            Remark.InfoParam info = new Remark.InfoParam();
            info.setOrderGoodsId(String.valueOf(goods.getId()));
            info.setGoodsId(String.valueOf(goods.getGoodsId()));
            info.setGoodsItemId(String.valueOf(goods.getGoodsItemId()));
            info.setTitle(goods.getTitle());
            info.setBrandName(goods.getBrandName());
            info.setCustomVar(goods.getCustomVar());
            info.setEssentialColor(goods.getEssentialColor());
            info.setChargeWeight(goods.getChargeWeight());
            info.setImage(goods.getImage());
            // Each goods starts at five stars, so an untouched rating is sent as 5.
            info.setGoodsGrade(5);
            mList.add(info);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_comment_publish;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("发表评价");
        mSrbService = findViewById(R.id.srb_service);
        mSrbLogistics = findViewById(R.id.srb_logistics);
        ((RecyclerView) findViewById(R.id.rv_goods)).setAdapter(new CommentPublishViewAdapter(mList)
                .setOnClickLister(new CommentPublishViewAdapter.OnClickListener() {
                    @Override
                    public void onRemark(int position, String value) {
                        // The text is stored on each change, and publish sends whatever the
                        // entries hold at that moment.
                        mList.get(position).setContent(value);
                    }

                    @Override
                    public void onScore(int position, float rating) {
                        // The cast drops the fraction, so a rating of 4.5 is stored as 4.
                        mList.get(position).setGoodsGrade((int) rating);
                    }
                }));
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(v -> publish());
    }

    private void publish() {
        Remark.CommentParam param = new Remark.CommentParam();
        param.setOrderId(String.valueOf(mOrder.getId()));
        // These ratings are truncated the same way as the goods scores: 3.5 stars becomes 3.
        param.setServiceGrade((int) mSrbService.getRating());
        param.setLogisticsGrade((int) mSrbLogistics.getRating());
        // The list itself is passed, so the request carries the adapter's latest edits.
        param.setGoodsComment(mList);
        showDialogLoading();
        api.addComment(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new Comment.CommentEvent());
                        // The order is refetched only after the comment succeeds, so the
                        // OrderEvent reflects the commented state.
                        orderInfo();
                    } else {
                        ToastUtils.show(result.getMessage());
                    }
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }

    /** The commented order, fetched again and posted as an OrderEvent, as the list's own actions do. */
    private void orderInfo() {
        api.orderInfo(String.valueOf(mOrder.getId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {
                    if (data.isSuccess()) {
                        EventBus.getDefault().post(new Order.OrderEvent(data.getData()));
                    }
                    // Every path here closes the screen: a good reply, a server failure and a
                    // thrown error. Only the OrderEvent is skipped on failure.
                    finish();
                }, e -> finish());
    }
}
