/*
 * Lists accounts in a RecyclerView for a single choice. Each row shows the account name, an icon
 * chosen by account type, and a selected or unselected mark. Clicking a row moves the selection to
 * it, redraws the old and new rows, and passes the chosen AccountInfo to the presenter. The
 * selection is stored only as a list index, which all holders share through the outer adapter.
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
import com.velberia.android.cat.presenter.LoginRecordSelectPresenter;

import java.util.ArrayList;

public class LoginRecordSelectAdapter extends RecyclerView.Adapter<LoginRecordSelectAdapter.ViewHolder>{
    private LayoutInflater inflater;
    private ArrayList<AccountInfo> accounts;
    private LoginRecordSelectPresenter presenter;

    public LoginRecordSelectAdapter(Context context, ArrayList<AccountInfo> data, LoginRecordSelectPresenter presenter) {
        this.inflater = LayoutInflater.from(context);
        this.accounts = data;
        this.presenter = presenter;
    }

    /**
     * -1 means nothing is selected, so every row starts with the unselected mark. Because this is
     * an index, a change to the accounts list keeps the mark at the same position, not on the same
     * account.
     */
    private int selectedPosition = -1;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service_role_select_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AccountInfo item = accounts.get(position);
        holder.accountText.setText(item.getAccountName());

        // Only accountType "10" gets the first icon. Any other value, including null, gets the
        // default one.
        if ("10".equals(item.getAccountType())){
            holder.accountIcon.setImageResource(R.drawable.icon_wegame_account);
        }else {
            holder.accountIcon.setImageResource(R.drawable.icon_account_select_item);
        }

        if (position == selectedPosition) {
            holder.selectedImg.setImageResource(R.drawable.icon_assistent_selected);
        } else {
            holder.selectedImg.setImageResource(R.drawable.icon_assistent_unselect);
        }

    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_service_role_selectAccount_text)
        TextView accountText;

        @BindView(R.id.item_service_role_selectAccount_icon)
        ImageView accountIcon;

        @BindView(R.id.item_service_role_selectAccount_selectedImg)
        ImageView selectedImg;



        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    //Clicking an item will cause the radio button to be selected when it appears on the screen
                    int position = getAdapterPosition();
                    // Stops when the holder has no current adapter position, so accounts.get is
                    // never called with NO_POSITION.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    int oldPosition = selectedPosition;
                    selectedPosition = position;
                    // Both rows are rebound so the old mark turns off and the new one turns on.
                    // Clicking the already selected row rebinds it and calls the presenter again.
                    notifyItemChanged(oldPosition);
                    notifyItemChanged(selectedPosition);

                    // With no presenter, a click only moves the mark.
                    if(presenter != null){
                        presenter.selectLoginRecordAccount(accounts.get(position));
                    }

                }
            });

        }
    }
}
