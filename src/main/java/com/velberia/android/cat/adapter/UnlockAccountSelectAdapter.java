/*
 * Shows the accounts offered on the unlock screen, one row per AccountInfo, and marks the selected
 * one. The starting selection is the index of selectItem in the list, and taps move it, redraw the
 * affected rows and report the account to the presenter. Selection is shown by toggling the
 * visibility of the selection image rather than swapping its drawable.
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
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.presenter.UnlockAccountSelectPresenter;

import java.util.ArrayList;

/***
 *  解锁界面的账户选择列表
 */
public class UnlockAccountSelectAdapter extends RecyclerView.Adapter<UnlockAccountSelectAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<AccountInfo> accountList;
    private int selectedPosition = 0;
    UnlockAccountSelectPresenter presenter;

    public UnlockAccountSelectAdapter(Context context, ArrayList<AccountInfo> accountList, AccountInfo selectItem, UnlockAccountSelectPresenter presenter) {
        this.accountList = accountList;
        inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        // This replaces the field's initial 0. indexOf compares with equals and returns -1 when
        // selectItem is not in the list, in which case no row starts selected.
        selectedPosition = accountList.indexOf(selectItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccountInfo accountInfo = accountList.get(position);
        holder.accountText.setText(accountInfo.getAccountName());
        // The drawable is the same for every row; only the visibility set below marks the
        // selection.
        holder.selectedImage.setImageResource(R.drawable.icon_assistent_selected);
        // Type "10", compared ignoring case, picks a separate icon; any other type, null included,
        // gets the generic one.
        if ("10".equalsIgnoreCase(accountInfo.getAccountType())){
            holder.accountIcon.setImageResource(R.drawable.icon_wegame_account);
        }else {
            holder.accountIcon.setImageResource(R.drawable.icon_account_select_item);
        }
        // Both branches are needed because rows are recycled; without GONE a reused row would keep
        // showing a stale mark.
        if (position == selectedPosition) {
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assistant_account_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_assistant_account_text)
        TextView accountText;
        @BindView(R.id.item_assistant_account_selectedImage)
        ImageView selectedImage;
        @BindView(R.id.item_assistant_account_icon)
        ImageView accountIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Saving the old index before overwriting lets the previously selected row
                    // rebind and hide its image while the tapped row shows it.
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(selectedPosition);
                    if (presenter != null) {
                        presenter.selectAccount(accountList.get(position));
                    }
                }
            });
        }
    }

}
