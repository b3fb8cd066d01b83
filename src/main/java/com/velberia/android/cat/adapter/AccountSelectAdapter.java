/*
 * Binds AccountInfo rows for picking an account and tracks the chosen one by name alone. Each row
 * shows the name, an icon by account type and a mark visible only where the name equals
 * selectedName. A click moves selectedName, redraws every row so the old mark goes away, and then
 * passes the account to the presenter.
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

import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.presenter.AccountSelectPresenter;

import java.util.ArrayList;

/**
 * Account list of the assistant's account picker; the row whose name matches the chosen account
 * shows the selection mark, and a click hands that account to the presenter.
 */
public class AccountSelectAdapter extends RecyclerView.Adapter<AccountSelectAdapter.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * The caller's list is held by reference; its changes show only after a notify call.
     */
    private ArrayList<AccountInfo> accountList;
    /**
     * Because selection is by name, every row with that name shows the mark; null marks none.
     */
    private String selectedName;
    AccountSelectPresenter presenter;

    public AccountSelectAdapter(Context context, ArrayList<AccountInfo> accountList, AccountInfo selectItem, AccountSelectPresenter presenter) {
        this.accountList = accountList;
        inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        // A null selectItem leaves no row marked at the start.
        selectedName = selectItem == null ? null : selectItem.getAccountName();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_assistant_account_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccountInfo accountInfo = accountList.get(position);
        holder.accountText.setText(accountInfo.getAccountName());
        // The mark's image is set on each bind; only its visibility differs between rows.
        holder.selectedImage.setImageResource(R.drawable.icon_assistent_selected);
        // Account type "10" gets the WeGame icon; any other type, null included, gets the generic
        // one.
        holder.accountIcon.setImageResource("10".equals(accountInfo.getAccountType()) ? R.drawable.icon_wegame_account : R.drawable.icon_account_select_item);
        // A row with a null name is never marked, even when selectedName is null too.
        holder.selectedImage.setVisibility(accountInfo.getAccountName() != null && accountInfo.getAccountName().equals(selectedName) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView accountText;
        ImageView selectedImage;
        ImageView accountIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            accountText = itemView.findViewById(R.id.item_assistant_account_text);
            selectedImage = itemView.findViewById(R.id.item_assistant_account_selectedImage);
            accountIcon = itemView.findViewById(R.id.item_assistant_account_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // While the list is being changed the position can be NO_POSITION, and the
                    // click is then dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    AccountInfo accountInfo = accountList.get(position);
                    selectedName = accountInfo.getAccountName();
                    // The whole list is redrawn, since the position of the row marked before is
                    // not kept.
                    notifyDataSetChanged();
                    // Without a presenter the mark still moves, but no one is told of the choice.
                    if (presenter != null) {
                        presenter.selectAccount(accountInfo);
                    }
                }
            });
        }
    }
}
