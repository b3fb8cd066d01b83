/*
 * Turns a list of AppearanceFlowRecordData into rows of the shared coin flow layout. Each bind
 * first decides between gain and loss from actionType. Blank text fields are filled with defaults
 * through valueOrDefault, and that one decision picks the sign, colour, arrow and fallback reason.
 */
package com.velberia.android.cat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.AppearanceFlowRecordData;

import java.util.ArrayList;

/**
 * Shows one appearance flow record per row, in the coin flow row: the item gained ("ADD") or lost
 * ("REDUCE") with its arrow and colour, the reason (or the gain/lose label), zone and role, time.
 * Appearance records carry no balance, so that line stays hidden.
 */
public class AppearanceFlowRecordAdapter extends RecyclerView.Adapter<AppearanceFlowRecordAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<AppearanceFlowRecordData> records;
    private Context context;

    public AppearanceFlowRecordAdapter(Context context, ArrayList<AppearanceFlowRecordData> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Empty, null or the text "null" in any letter case give the default; for example "NULL"
     * becomes "--".
     */
    private String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value) ? defaultValue : value;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_coin_flow_record_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AppearanceFlowRecordData data = records.get(position);
        // Anything but REDUCE, including null or an unknown type, counts as a gain, so only an
        // explicit REDUCE shows minus, red and the down arrow.
        boolean isIncome = !"REDUCE".equalsIgnoreCase(data.actionType);
        String zoneName = valueOrDefault(data.zoneName, "--");
        holder.timeText.setText(valueOrDefault(data.time, "--"));
        // Without a reason, the label for the direction chosen above is shown.
        holder.reasonText.setText(valueOrDefault(data.reason, context.getString(isIncome ? R.string.item_flow_query_typeGain : R.string.item_flow_query_typeLose)));
        // Example: ADD with item "Cape" reads "+Cape"; REDUCE with an empty item name reads "---".
        holder.changeText.setText((isIncome ? "+" : "-") + valueOrDefault(data.itemName, "--"));
        holder.changeText.setTextColor(context.getResources().getColor(isIncome ? R.color.assistant_item_text_green : R.color.assistant_item_text_red));
        holder.arrowImage.setImageResource(isIncome ? R.drawable.icon_coin_flow_arrow_up : R.drawable.icon_coin_flow_arrow_down);
        // With no role name only the zone is shown, and the zone reads "--" when it is missing.
        holder.metaText.setText(TextUtils.isEmpty(data.roleName) ? context.getString(R.string.item_flow_query_recordArea, zoneName)
                : context.getString(R.string.item_flow_query_recordAreaRole, zoneName, data.roleName));
        holder.balanceText.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These views are looked up once per inflated row and reused each time RecyclerView
         * recycles that row.
         */
        TextView timeText, reasonText, metaText, changeText, balanceText;
        ImageView arrowImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.item_coin_flow_record_time);
            reasonText = itemView.findViewById(R.id.item_coin_flow_record_reason);
            metaText = itemView.findViewById(R.id.item_coin_flow_record_meta);
            changeText = itemView.findViewById(R.id.item_coin_flow_record_change);
            arrowImage = itemView.findViewById(R.id.item_coin_flow_record_arrow);
            // The balance view is looked up only so that onBindViewHolder can hide it.
            balanceText = itemView.findViewById(R.id.item_coin_flow_record_balance);
        }
    }
}
