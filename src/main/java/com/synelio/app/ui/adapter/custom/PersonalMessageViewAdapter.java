/*
 * Lists push messages and reports taps back to the owner through OnClickListener. The adapter
 * reads from the caller's list, so it shows whatever the caller puts there after a notify. Each
 * bind maps the message type to a title and icon through MessageTypeEnum. It formats the time with
 * TimeUtil, hides the divider on the last row and shows an unread dot until the message is read.
 */
package com.synelio.app.ui.adapter.custom;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelio.app.R;
import com.synelio.app.enums.MessageTypeEnum;
import com.synelio.app.model.Message;
import com.synelio.module_base.utils.TimeUtil;

import java.util.List;

public class PersonalMessageViewAdapter extends RecyclerView.Adapter<PersonalMessageViewAdapter.ViewHolder> {

    /**
     * This is the caller's list itself, not a copy.
     */
    List<Message.Data> mList;

    public PersonalMessageViewAdapter(List<Message.Data> list) {
        mList = list;
    }

    public interface OnClickListener {
        public void onClick(int position);
    }

    /**
     * setData calls this without a null check, so a listener must be set before any row is tapped.
     */
    OnClickListener mLister;

    /**
     * Returns this so the adapter can be built and given its listener in one expression.
     */
    public PersonalMessageViewAdapter setOnClickLister(OnClickListener lister) {
        mLister = lister;
        return this;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_personal_message, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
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
        ConstraintLayout cl_item;
        ImageView iv_message_cover;
        ImageView iv_message_read;
        TextView tv_message_title;
        TextView tv_message_content;
        TextView tv_message_time;
        View view_line;

        ViewHolder(View itemView) {
            super(itemView);
            cl_item = itemView.findViewById(R.id.cl_item);
            iv_message_cover = itemView.findViewById(R.id.iv_message_cover);
            iv_message_read = itemView.findViewById(R.id.iv_message_read);
            tv_message_title = itemView.findViewById(R.id.tv_message_title);
            tv_message_content = itemView.findViewById(R.id.tv_message_content);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            view_line = itemView.findViewById(R.id.view_line);
        }

        public void setData(int position) {
            Message.Data bean = mList.get(position);

            // Title and cover icon both come from the message type; the row body shows the push
            // title.
            MessageTypeEnum messageTypeEnum = MessageTypeEnum.getThisByCode(bean.getType());
            tv_message_title.setText(messageTypeEnum.getDesc());
            iv_message_cover.setImageResource(messageTypeEnum.getDrawable());
            tv_message_content.setText(bean.getPushTitle());
            // With no creation time, the time view is removed from layout rather than left blank.
            if (bean.getCreateTime() != null) {
                tv_message_time.setVisibility(View.VISIBLE);
                tv_message_time.setText(TimeUtil.QQFormatTime(bean.getCreateTime()));
            } else {
                tv_message_time.setVisibility(View.GONE);
            }

            // Only the final row hides its divider. Example: with 4 messages, position 3 hides the
            // line and positions 0 to 2 show it.
            if (position == mList.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }

            // The dot is shown for unread messages and hidden once isRead is true, as after the
            // activity's setIsRead(1).
            if (bean.isRead()) {
                iv_message_read.setVisibility(View.GONE);
            } else {
                iv_message_read.setVisibility(View.VISIBLE);
            }

            // The position captured here is the one from this bind and is what the listener
            // receives.
            cl_item.setOnClickListener(v -> {
                mLister.onClick(position);
            });
        }
    }
}
