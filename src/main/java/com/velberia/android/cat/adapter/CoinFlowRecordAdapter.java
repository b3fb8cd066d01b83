/*
 * Shows a list of coin balance changes in a RecyclerView, one row per CoinFlowRecordData.
 * onBindViewHolder first decides whether the record is income. That one result sets the amount's
 * sign, its green or red color, the up or down arrow and the fallback reason label. Missing text
 * (null, empty or the literal string "null") is replaced with defaults such as "--". The records
 * list is kept by reference, so its owner must notify the adapter after changing it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.CoinFlowRecordData;

import java.util.ArrayList;

public class CoinFlowRecordAdapter extends RecyclerView.Adapter<CoinFlowRecordAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<CoinFlowRecordData> records;
    private Context context;

    public CoinFlowRecordAdapter(Context context, ArrayList<CoinFlowRecordData> records) {
        this.context = context;
        this.records = records;
        this.inflater = LayoutInflater.from(context);
    }

    private String getChangeTypeLabel(boolean isIncome) {
        return isIncome ? context.getString(R.string.item_flow_query_typeGain)
                        : context.getString(R.string.item_flow_query_typeLose);
    }

    /**
     * Zone falls back to "--". The role is added through the second format string only when
     * present, so a record with no role gets the shorter area-only text.
     */
    private String buildMetaText(CoinFlowRecordData data) {
        String zoneName = valueOrDefault(data.zoneName, "--");
        if (isEmptyOrNull(data.roleName)) {
            return context.getString(R.string.item_flow_query_recordArea, zoneName);
        }

        return context.getString(R.string.item_flow_query_recordAreaRole, zoneName, data.roleName);
    }

    /**
     * Treats the text "null", in any letter case, as missing, as well as null and the empty
     * string.
     */
    private boolean isEmptyOrNull(String value) {
        return TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value);
    }

    /**
     * actionType decides when it is ADD or REDUCE, ignoring case; otherwise the amount's sign
     * decides. For example, a null actionType with changeAmount "-30" parses to -30 and gives
     * false. "12.5" does not parse and has no leading minus, so it counts as income, as do zero
     * and a missing amount.
     */
    private boolean isIncome(CoinFlowRecordData data) {
        if ("ADD".equalsIgnoreCase(data.actionType)) {
            return true;
        }

        if ("REDUCE".equalsIgnoreCase(data.actionType)) {
            return false;
        }

        Long changeValue = parseAmount(data.changeAmount);
        if (changeValue != null) {
            return changeValue >= 0;
        }

        return !isNegative(data.changeAmount);
    }

    /**
     * Returns null instead of throwing for missing or non-integer text. Long.parseLong accepts a
     * leading plus, so "+5" gives 5.
     */
    private Long parseAmount(String value) {
        if (isEmptyOrNull(value)) {
            return null;
        }

        try {
            return Long.parseLong(value);
        } catch (NumberFormatException ignored) {
            return null;
        }
    }

    private boolean isNegative(String value) {
        return !TextUtils.isEmpty(value) && value.startsWith("-");
    }

    private boolean isPositive(String value) {
        return !TextUtils.isEmpty(value) && value.startsWith("+");
    }

    private String valueOrDefault(String value, String defaultValue) {
        return isEmptyOrNull(value) ? defaultValue : value;
    }

    /**
     * The sign of a numeric amount comes from isIncome, not from the text: "-30" on an income
     * record becomes "+30", and any zero becomes plain "0". Non-numeric text that already starts
     * with a sign is kept; otherwise a sign is added, so "12.5" on an expense becomes "-12.5".
     */
    private String formatChangeAmount(String changeAmount, boolean isIncome) {
        String amount = valueOrDefault(changeAmount, "0");
        Long numericValue = parseAmount(amount);
        if (numericValue != null) {
            long absoluteValue = Math.abs(numericValue);
            if (absoluteValue == 0) {
                return "0";
            }

            return (isIncome ? "+" : "-") + absoluteValue;
        }

        if ("0".equals(amount) || isPositive(amount) || isNegative(amount)) {
            return amount;
        }

        return isIncome ? "+" + amount : "-" + amount;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_coin_flow_record_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CoinFlowRecordData data = records.get(position);
        boolean isIncome = isIncome(data);
        // Color uses the same isIncome result as the sign and the arrow, so the row stays
        // consistent even when actionType and the amount's own sign disagree.
        int changeColor = isIncome ? context.getResources().getColor(R.color.assistant_item_text_green)
                : context.getResources().getColor(R.color.assistant_item_text_red);

        holder.timeText.setText(valueOrDefault(data.time, "--"));
        // With no reason, the row shows the generic gain or loss label.
        holder.reasonText.setText(valueOrDefault(data.reason, getChangeTypeLabel(isIncome)));
        holder.changeText.setText(formatChangeAmount(data.changeAmount, isIncome));
        holder.changeText.setTextColor(changeColor);
        holder.arrowImage.setImageResource(isIncome ? R.drawable.icon_coin_flow_arrow_up : R.drawable.icon_coin_flow_arrow_down);
        holder.metaText.setText(buildMetaText(data));
        holder.balanceText.setText(context.getString(R.string.item_flow_query_recordBalance, valueOrDefault(data.balanceAfter, "--")));
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_coin_flow_record_time)
        TextView timeText;

        @BindView(R.id.item_coin_flow_record_reason)
        TextView reasonText;

        @BindView(R.id.item_coin_flow_record_meta)
        TextView metaText;

        @BindView(R.id.item_coin_flow_record_change)
        TextView changeText;

        @BindView(R.id.item_coin_flow_record_arrow)
        ImageView arrowImage;

        @BindView(R.id.item_coin_flow_record_balance)
        TextView balanceText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
