/*
 * Shows a list of charge records as text rows, with an optional single footer row after the last
 * record. The item count is the data size plus footerCount. getItemViewType marks the position
 * just past the data as type 2 once the footer is on. onCreateViewHolder inflates the content or
 * footer layout by that type, and onBindViewHolder fills only content rows. showFooter switches
 * the footer on and redraws the whole list.
 */
package com.velberia.android.cat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.ChargeDetailsData;

import java.util.ArrayList;

public class ChargeRecordDetailsAdapter extends RecyclerView.Adapter {

    private ArrayList<ChargeDetailsData> chargeList;
    private LayoutInflater inflater;

    //0 is no footer 非0为1
    private int footerCount = 0;

    public ChargeRecordDetailsAdapter(Context context, ArrayList<ChargeDetailsData> chargeList) {
        this.chargeList = chargeList;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 返回数据条数
     */
    private int getDataSize() {
        return chargeList.size();
    }

    /**
     * 返回所有条数
     */
    @Override
    public int getItemCount() {
        return getDataSize() + footerCount;
    }

    /**
     * 根据下标得到项的类型
     */
    @Override
    public int getItemViewType(int position) {
        // With footerCount 1, the footer sits at index dataSize; for example, 5 records give 6
        // items, and position 5 returns type 2 while positions 0 to 4 return type 1.
        int dataSize = getDataSize();
        //footerCount不为0 且最后一条有效位置下标=数据项的大小 则是尾项
        if (footerCount != 0 && position == dataSize) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * 绑定数据给项对应的布局界面
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder's class is used to tell rows apart, and i can index chargeList directly
        // because the footer is the only non-content row and comes after all data.
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder contentHolder = (ContentViewHolder) viewHolder;
            ChargeDetailsData chargeDetailsData = chargeList.get(i);
            contentHolder.chargeTime.setText(chargeDetailsData.chargeTime);
            contentHolder.chargeZone.setText(chargeDetailsData.zoneName);
            contentHolder.chargeType.setText(chargeDetailsData.chargeTypeName);
            contentHolder.chargeChannel.setText(chargeDetailsData.channelName);
            contentHolder.chargeAmount.setText(chargeDetailsData.chargeMoney);
            contentHolder.chargeState.setText(chargeDetailsData.chargeState);
        } else {
            //底部显示，无处理方式
        }
    }

    /**
     * 根据类型新建布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        //创建视图
        if (viewType == 1) {
            //创建中间显示项
            View contentView = inflater.inflate(R.layout.item_charge_details_view, viewGroup, false);
            ContentViewHolder contentHolder = new ContentViewHolder(contentView);
            return contentHolder;
        } else {
            //创建底部显示项
            View footerView = inflater.inflate(R.layout.item_login_details_foot, viewGroup, false);
            FootViewHolder footHolder = new FootViewHolder(footerView);
            return footHolder;
        }
    }

    public void showFooter() {
        // The guard caps footerCount at 1, so calling showFooter repeatedly never adds a second
        // footer; notifyDataSetChanged still rebinds every row on each call.
        if (footerCount == 0) {
            footerCount += 1;
        }
        notifyDataSetChanged();
    }


    /*
    * 中间部分显示
    */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_charge_details_chargeTime )
        TextView chargeTime;
        @BindView(R.id.item_charge_details_chargeZone)
        TextView chargeZone;
        @BindView(R.id.item_charge_details_chargeType )
        TextView chargeType;
        @BindView(R.id.item_charge_details_chargeChannel)
        TextView chargeChannel;
        @BindView(R.id.item_charge_details_chargeAmount)
        TextView chargeAmount;
        @BindView(R.id.item_charge_details_chargeState)
        TextView chargeState;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /*
     * 底部部分显示
     */
    class FootViewHolder extends RecyclerView.ViewHolder {
        /**
         * The footer holder keeps no view references, because its layout is shown unchanged.
         */
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
