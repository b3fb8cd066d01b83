/*
 * Lists User accounts as rows with a type-dependent icon and a selected or unselected image, and
 * passes the picked account string to the presenter. The constructor finds the initially marked
 * row. Each bind draws a row from selectedPosition. A row click moves selectedPosition, refreshes
 * the previous and new rows, and then notifies the presenter. Each inner ViewHolder's click
 * listener writes the adapter's selectedPosition directly, so binding and clicks share that one
 * field.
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
import com.velberia.android.cat.network.responsemode.User;
import com.velberia.android.cat.presenter.AssistantSelectAccountPresenter;

import java.util.ArrayList;

/**
 * 系统辅助功能切换账号列表适配器
 */
public class AssistantSelectAccountAdapter extends RecyclerView.Adapter<AssistantSelectAccountAdapter.ViewHolder> {

    private ArrayList<User> accountList;
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    private AssistantSelectAccountPresenter presenter;

    public AssistantSelectAccountAdapter(Context context, ArrayList<User> accountList, String selectedAccount, AssistantSelectAccountPresenter presenter) {
        this.accountList = accountList;
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        // The account strings of the users are compared; with no match the position stays -1
        // and every row shows the unselected icon.
        selectedPosition = -1;
        for (int j = 0; j < accountList.size(); j++) {
            // A null selectedAccount never matches, and break keeps the first matching user when
            // several share the same account string.
            if (selectedAccount != null && selectedAccount.equals(accountList.get(j).account)) {
                selectedPosition = j;
                break;
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_assistant_select_account_view, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        User user = accountList.get(i);
        viewHolder.accountText.setText(user.account);
        // The constant is compared first, so a null accountType falls to the default icon instead
        // of throwing.
        if ("10".equals(user.accountType)) {
            viewHolder.accountIcon.setImageResource(R.drawable.icon_wegame_account);
        } else {
            viewHolder.accountIcon.setImageResource(R.drawable.icon_account_select_item);
        }

        // Unlike the data-select list, this list swaps the image rather than hiding it, so every
        // row shows either the selected or the unselected drawable.
        if(i == selectedPosition){
            viewHolder.selectedImg.setImageResource(R.drawable.icon_assistent_selected);
        }else{
            viewHolder.selectedImg.setImageResource(R.drawable.icon_assistent_unselect);
        }
    }

    @Override
    public int getItemCount() {
        return accountList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_assistant_selectAccount_icon)
        ImageView accountIcon;
        @BindView(R.id.item_assistant_selectAccount_text)
        TextView accountText;
        @BindView(R.id.item_assistant_selectAccount_selectedImg)
        ImageView selectedImg;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION means the holder is leaving the list or the data is mid-change,
                    // and the click is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Both the old and new rows are notified so the old one redraws as unselected;
                    // for example, moving from 0 to 3 rebinds rows 0 and 3.
                    int preSelectPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(preSelectPosition);
                    notifyItemChanged(selectedPosition);
                    // The account string of the row read at click time is passed on, so the
                    // presenter receives the value currently shown at that position.
                    if(presenter != null) {
                        presenter.selectAssistantAccount(accountList.get(position).account);
                    }
                }
            });


        }
    }
}
