/*
 * Lists consumption per account in a RecyclerView, one row per ConsumeAccountData. Each row shows
 * the summary, an icon chosen by account type, and the account either masked or in full. One
 * masking flag covers every row, so setMaskAccount rebinds the whole list to switch all rows at
 * once.
 */
package com.velberia.android.cat.adapter;

import android.content.Context;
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
import com.velberia.android.cat.network.responsemode.ConsumeAccountData;

import java.util.ArrayList;

public class ConsumeTotalAmountAdapter extends RecyclerView.Adapter<ConsumeTotalAmountAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<ConsumeAccountData> accounts;
    /**
     * Starts true, so rows show mosaicAccount until setMaskAccount(false) is called.
     */
    private boolean maskAccount = true;


    public ConsumeTotalAmountAdapter(Context context, ArrayList<ConsumeAccountData> data) {
        this.inflater = LayoutInflater.from(context);
        accounts = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View myView = inflater.inflate(R.layout.item_consume_details_view, parent, false);
        return new ViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ConsumeAccountData item = accounts.get(position);
        holder.consumeText.setText(item.summary);

        // Only accountType "10" gets the first icon. Any other value, including null, gets the
        // default account icon.
        if ("10".equals(item.accountType)) {
            holder.accountIcon.setImageResource(R.drawable.icon_wegame_account);
        } else {
            holder.accountIcon.setImageResource(R.drawable.icon_account_select_item);
        }

        if (maskAccount) {
            holder.accountText.setText(item.mosaicAccount);
        } else {
            holder.accountText.setText(item.account);
        }

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * A full refresh is needed because no item data changed, only how it is displayed. Without it,
     * rows already on screen would keep the old text until they are rebound.
     */
    public void setMaskAccount(boolean maskAccount) {
        this.maskAccount = maskAccount;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_consume_amount_consumeText)
        TextView consumeText;

        @BindView(R.id.item_consume_amount_accountText)
        TextView accountText;

        @BindView(R.id.item_consume_amount_accountIcon)
        ImageView accountIcon;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
