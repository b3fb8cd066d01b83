/*
 * Shows login records in a RecyclerView and can add one footer row after them. getItemCount adds
 * footerCount to the data size, and getItemViewType marks the position just past the data as type
 * 2. onCreateViewHolder inflates the footer layout for that type and the content layout for type
 * 1. Only content holders get data in onBindViewHolder; the footer shows its layout as inflated.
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
import com.velberia.android.cat.network.responsemode.LoginDetailsData;

import java.util.ArrayList;

public class LoginRecordDetailsAdapter extends RecyclerView.Adapter {
    private LayoutInflater inflater;
    private ArrayList<LoginDetailsData> details;
    /**
     * Stays at 0 or 1, because showFootView increments it only from 0.
     */
    private int footerCount = 0;

    public LoginRecordDetailsAdapter(Context context, ArrayList<LoginDetailsData> data) {
        this.inflater = LayoutInflater.from(context);
        details = data;
    }

    @Override
    public int getItemCount() {
        return details.size() + footerCount;
    }

    @Override
    public int getItemViewType (int position){
        int dataSize = getDataCount();

        //If the footerCount is not equal to 0 and it has reached the latest position, it means it is FootView, otherwise, it is ContentView
        if (footerCount != 0 && position == dataSize) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder (@NonNull RecyclerView.ViewHolder holder,int position){
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            // position can index details directly because the footer, when present, always comes
            // after the last record.
            LoginDetailsData item = details.get(position);
            contentViewHolder.loginTime.setText(item.loginTime);

            // Adds a line break after each ASCII or full-width closing parenthesis, so
            // "Zone(A)Server" shows "Zone(A)" and "Server" on two lines. zoneServer must be
            // non-null here.
            String loginZone = item.zoneServer.replace(")",")\n").replace("）","）\n");
            contentViewHolder.loginZone.setText(loginZone);
            contentViewHolder.loginLocation.setText(item.loginArea);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder (@NonNull ViewGroup parent,int viewType){
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_login_details_view, parent, false);
            viewHolder = new ContentViewHolder(view);
        } else {
            View foot = inflater.inflate(R.layout.item_login_details_foot, parent, false);
            viewHolder = new FootViewHolder(foot);
        }
        return viewHolder;
    }

    public void showFootView() {
        //Determine if the FootView exists. If it does, it will not be added. If it does not exist, it will be added.
        if (footerCount == 0) {
            footerCount++;
        }
        // The refresh runs even when the footer already exists, so repeated calls rebind all rows
        // without adding more footers.
        notifyDataSetChanged();
    }

    private int getDataCount() {
        return details.size();
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.login_details_loginTime)
        TextView loginTime;

        @BindView(R.id.login_details_loginZone)
        TextView loginZone;

        @BindView(R.id.login_details_loginLocation)
        TextView loginLocation;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
