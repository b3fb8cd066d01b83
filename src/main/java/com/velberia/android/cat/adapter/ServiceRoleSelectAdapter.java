/*
 * Lists accounts to choose from, followed by an optional footer row, and tracks one selected
 * account. The item count and view types both come from the accountList size plus the footer flag,
 * so hideFooter changes them together. A tap on an account row moves the selection, redraws the
 * old and new rows, and forwards the chosen account to the presenter. The caller's list is kept by
 * reference, so outside changes need a notify call.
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
import com.velberia.android.cat.presenter.ServiceRoleSelectPresenter;

import java.util.ArrayList;

public class ServiceRoleSelectAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private ServiceRoleSelectPresenter presenter;
    private ArrayList<AccountInfo> accountList;
    // 1 while the footer row is shown, 0 once hidden
    private int footerVisible = 1;
    /**
     * Index of the selected account row, or -1 until a row is tapped; only the row at this
     * position gets the selected image.
     */
    private int selectedPosition = -1;

    public ServiceRoleSelectAdapter(Context context, ArrayList<AccountInfo> accountList, ServiceRoleSelectPresenter presenter) {
        this.inflater = LayoutInflater.from(context);
        this.accountList = accountList;
        this.presenter = presenter;
    }

    private int getAccountCount() {
        return accountList.size();
    }

    public void hideFooter() {
        // Setting the flag to 0 drops the last row from getItemCount, and notifyDataSetChanged
        // rebinds every row because the footer position no longer exists.
        footerVisible = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accountList.size() + footerVisible;
    }

    @Override
    public int getItemViewType(int position) {
        int contentCount = getAccountCount();
        // With the footer hidden every position is an account. Otherwise the footer is the row
        // right after the accounts: with 3 accounts, positions 0 to 2 are type 1 and position 3 is
        // type 2.
        if (footerVisible == 0) {
            return 1;
        } else if (position == contentCount) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer rows have nothing to bind, so only content holders are filled, and position
        // indexes accountList directly because the footer is always last.
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder holder1 = (ContentViewHolder) holder;
            AccountInfo accountInfo = accountList.get(position);
            holder1.accountText.setText(accountList.get(position).getAccountName());
            // Accounts whose type equals "10" get a separate icon; any other type, null included,
            // gets the generic one.
            if ("10".equals(accountInfo.getAccountType())) {
                holder1.accountIcon.setImageResource(R.drawable.icon_wegame_account);
            } else {
                holder1.accountIcon.setImageResource(R.drawable.icon_account_select_item);
            }
            // Rows are recycled, so both branches set the image; without the else a reused row
            // would keep a stale selected mark.
            if (position == selectedPosition) {
                holder1.selectedImg.setImageResource(R.drawable.icon_assistent_selected);
            } else {
                holder1.selectedImg.setImageResource(R.drawable.icon_assistent_unselect);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than 1 is built as a footer.
        if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_service_role_select_view, parent, false);
            ContentViewHolder holder = new ContentViewHolder(view);
            return holder;
        } else {
            View view = inflater.inflate(R.layout.item_service_role_select_foot_view, parent, false);
            FootViewHolder holder = new FootViewHolder(view);
            return holder;
        }
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_service_role_selectAccount_text)
        TextView accountText;
        @BindView(R.id.item_service_role_selectAccount_selectedImg)
        ImageView selectedImg;
        @BindView(R.id.item_service_role_selectAccount_icon)
        ImageView accountIcon;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Keeping the old index lets both the previously selected row and the tapped
                    // row rebind, which moves the selected image between them without refreshing
                    // the whole list.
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

    class FootViewHolder extends RecyclerView.ViewHolder {

        public FootViewHolder(View itemView) {
            super(itemView);
        }
    }
}
