/*
 * Feeds a list of push messages into a RecyclerView and switches every row between two behaviours
 * with the mode field. In mode 0 a row's icon shows whether the message was read, as stored in
 * shared preferences under its id, and a click marks it read both in the model and in preferences.
 * In selection mode the icon shows the item's choice flag and a click toggles it. Both click paths
 * then report the mode, list index and whole list to OnItemChoiceListener, and setMode rebinds
 * every row so the icons follow the new mode.
 */
package com.velberia.android.cat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.MessagePush;
import com.velberia.android.cat.utils.SharePreferenceUtils;

import java.util.ArrayList;

public class MessagePushAdapter extends RecyclerView.Adapter<MessagePushAdapter.ViewHolder> {

    /**
     * The caller's list is kept as is, not copied, so clicks change its items in place and pass
     * the same list back to the listener.
     */
    private ArrayList<MessagePush> messages;
    private LayoutInflater inflater;
    private String tag = "MessagePushAdapter";

    //UI模式，0标示正常模式，1表示选择模式
    int mode = 0;
    public OnItemChoiceListener onItemChoiceListener;

    public MessagePushAdapter(Context context, ArrayList<MessagePush> messages) {
        this.messages = messages;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Turns a holder's layout position into a list index by subtracting one, so layout position 3
     * reads messages.get(2); the click handler applies the same offset to the adapter position.
     */
    public int getHolderPosition(RecyclerView.ViewHolder holder) {
        final int realPosition = holder.getLayoutPosition()-1;
        return realPosition;
    }

    @Override
    public void onBindViewHolder(MessagePushAdapter.ViewHolder holder, int position) {
        MessagePush pushMesage;
        // Normal mode indexes through the offset above, while any other mode value uses the bound
        // position directly.
        if (mode == 0) {
            pushMesage = messages.get(getHolderPosition(holder));
        } else {
            pushMesage = messages.get(position);
        }

        holder.tvMessageTitle.setText(pushMesage.getMsgTitle());
        holder.tvMessageSource.setText(pushMesage.getMsgContent());
        holder.tvMessageTime.setText(pushMesage.getMsgTime());
        // Both icon branches set visibility explicitly because a recycled holder may arrive hidden
        // from an earlier read row; INVISIBLE still reserves the icon's space in the layout.
        if (mode == 0) {
            String msgId = String.valueOf(pushMesage.getMsgId());
            boolean read = SharePreferenceUtils.getPushMessageFlag(MyApplication.getContext(),msgId);
            if(read) {
                Log.d(tag,"The title 111 is-->"+pushMesage.getMsgTitle());
                holder.ivCheckOut.setVisibility(View.INVISIBLE);
            } else {
                Log.d(tag,"The title 222 is-->"+pushMesage.getMsgTitle());
                holder.ivCheckOut.setVisibility(View.VISIBLE);
                holder.ivCheckOut.setBackgroundResource(R.drawable.icon_unread_message);
            }
        } else {
            holder.ivCheckOut.setVisibility(View.VISIBLE);
            if (pushMesage.isChoice()) {
                holder.ivCheckOut.setBackgroundResource(R.drawable.icon_message_choice);
            } else {
                holder.ivCheckOut.setBackgroundResource(R.drawable.icon_message_unchoice);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_message_push_list, null);
        return new ViewHolder(itemView);
    }

    public void setMode(int mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    public void setOnItemChoiceListener(OnItemChoiceListener onItemChoiceListener) {
        this.onItemChoiceListener = onItemChoiceListener;
    }



    @Override
    public int getItemCount() {
        Log.d(tag, "The get size is-->" + messages.size());
        return messages.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_push_message_list)
        RelativeLayout rlPushMessageItem;
        @BindView(R.id.tv_message_title)
        TextView tvMessageTitle;
        @BindView(R.id.tv_message_source)
        TextView tvMessageSource;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.iv_check_out)
        ImageView ivCheckOut;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            rlPushMessageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only 1 takes this branch, whereas bind treats any nonzero mode as selection,
                    // so a mode of 2 shows choice icons but clicks mark messages read.
                    if (mode == 1) {
                        final int realPostion = getAdapterPosition() - 1;
                        ivCheckOut.setVisibility(View.VISIBLE);
                        if (messages.get(realPostion).isChoice()) {
                            messages.get(realPostion).setChoice(false);
                            ivCheckOut.setBackgroundResource(R.drawable.icon_message_unchoice);
                        } else {
                            messages.get(realPostion).setChoice(true);
                            ivCheckOut.setBackgroundResource(R.drawable.icon_message_choice);
                        }
                        // The listener is invoked without a null check, so setOnItemChoiceListener
                        // must be called before any row is clicked.
                        onItemChoiceListener.onItemChoice(1,realPostion,messages);
                    } else {
                        final int realPostion = getAdapterPosition() - 1;
                        Log.d(tag, "The click size postion is-->" + realPostion);
                        // This branch checks the model's read flag, whereas binding checks the
                        // preference flag; setting both below keeps the two in step for this
                        // message.
                        if (messages.get(realPostion).isRead()) {
                            MyApplication.getEventTracker().onEvent("ClickMsg/MsgStatus/Read", "消息状态/已读");
                        } else {
                            messages.get(realPostion).setRead(true);
                            ivCheckOut.setVisibility(View.INVISIBLE);
                            String msgId = String.valueOf(messages.get(realPostion).getMsgId());
                            SharePreferenceUtils.setPushMessageFlag(MyApplication.getContext(),msgId,true);
                            MyApplication.getEventTracker().onEvent("ClickMsg/MsgStatus/Unread", "消息状态/未读");
                        }
                        onItemChoiceListener.onItemChoice(0,realPostion,messages);
                    }
                }
            });
        }
    }

    public interface OnItemChoiceListener {
        void onItemChoice(int mode, int position, ArrayList<MessagePush> messages);
    }
}
