/*
 * Lists account names in a RecyclerView, drawing every row with the add-account icon and the name
 * as its text. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. The
 * ViewHolder binds its views and registers two handlers. A tap asks the presenter to
 * loadAccountList for that row's name, and a long press asks it to removeAccount.
 */
package com.velberia.android.cat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.AccountFragmentPresenter;

import java.util.ArrayList;

public class XSJAccountListAdapter extends RecyclerView.Adapter<XSJAccountListAdapter.ViewHolder>{

    /**
     * The caller's list itself is kept, so later changes to it are seen by getItemCount, binding
     * and the handlers.
     */
    private ArrayList<String> accounts;
    private LayoutInflater inflater;
    private AccountFragmentPresenter presenter;

    public XSJAccountListAdapter(Context context,ArrayList<String> accounts,AccountFragmentPresenter presenter) {
        this.accounts = accounts;
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.accountIcon.setImageResource(R.drawable.icon_addaccount);
        holder.accountText.setText(accounts.get(position));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params only; RecyclerView attaches the row, hence
        // attachToRoot is false.
        View view = inflater.inflate(R.layout.item_account_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }


    /**
     * Not static, so the handlers can use the adapter's accounts and presenter directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.accountIcon)
        ImageView accountIcon;
        @BindView(R.id.accountText)
        TextView accountText;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // The position is NO_POSITION while the row is removed or awaiting layout, and
                    // accounts.get would then throw for index -1.
                    if (position != RecyclerView.NO_POSITION) {
                        presenter.loadAccountList(accounts.get(position));
                    }

                }
            });

            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        presenter.removeAccount(accounts.get(position));
                    }
                    // true consumes the long press whether or not an account was removed, so no
                    // tap follows it.
                    return true;
                }
            });
        }

    }
}
