/*
 * Shows MyService.Item entries as an icon and a name, and dispatches a tap by the item's type
 * string. A "jump" item navigates through ARouter to its path, with LoginNavigationCallbackImpl as
 * the navigation callback. A "url" item opens its path through IGetRequestUrl.toWebView, and
 * "comment" opens the store page for a fixed package name through Util.goToMarket. A "share" item
 * calls back to the listener given in the constructor.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.R;
import com.synelio.app.api.IGetRequestUrl;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.MyService;
import com.synelio.app.utils.Util;

import java.util.List;

public class MyServiceViewAdapter extends RecyclerView.Adapter<MyServiceViewAdapter.ViewHolder>{
    List<MyService.Item>mList;
    /**
     * Called only for items whose type is "share". It is supplied once through the constructor.
     */
    OnClickListener mListener;
    public interface OnClickListener{
        void onShare();
    }
    public MyServiceViewAdapter(List<MyService.Item>list,OnClickListener listener){
        mList = list;
        mListener = listener;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_service, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final MyService.Item object = mList.get(i);
        // getImage supplies a drawable resource id, so the icon is set directly rather than loaded
        // over the network.
        viewHolder.mIvImage.setImageResource(object.getImage());
        viewHolder.mTvName.setText(object.getName());
        // The lambda captures this bind's object, and every bind attaches a fresh listener, so a
        // recycled holder never acts on an older item. The comparisons put the literal first, so a
        // null type matches no branch, and a type outside the four listed also makes the tap do
        // nothing.
        viewHolder.mRlItem.setOnClickListener(v -> {
                    if ("jump".equals(object.getType()))
                        ARouter.getInstance().build(object.getPath())
                                .navigation(viewHolder.mRlItem.getContext(), new LoginNavigationCallbackImpl());
                    else if ("url".equals(object.getType()))
                        IGetRequestUrl.toWebView(viewHolder.mRlItem.getContext(), object.getPath());
                    else if("comment".equals(object.getType())){
                        // The package name is written into the code here, not read from the
                        // running app.
                        Util.goToMarket(viewHolder.mRlItem.getContext(), "com.synelio.app");
                    }else if("share".equals(object.getType())){
                        mListener.onShare();
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mRlItem;
        ImageView mIvImage;
        TextView mTvName;
        ViewHolder(View itemView) {
            super(itemView);
            mRlItem = itemView.findViewById(R.id.rl_item);
            mIvImage= itemView.findViewById(R.id.iv_image);
            mTvName= itemView.findViewById(R.id.tv_name);
        }
    }
}
