/*
 * Shows a list of service roles, one row per ServiceRoleData, with the zone, server and role names
 * in three text views. The adapter keeps the caller's list by reference, so getItemCount and
 * binding read its current contents, and the caller must notify the adapter after changing it. A
 * tap on a row's role text passes that row's data to the presenter.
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
import com.velberia.android.cat.network.responsemode.ServiceRoleData;
import com.velberia.android.cat.presenter.ServiceRoleDetailsPresenter;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

public class ServiceRoleDetailsAdapter extends RecyclerView.Adapter<ServiceRoleDetailsAdapter.ViewHolder> {

    private ArrayList<ServiceRoleData> roleList;
    private ServiceRoleDetailsPresenter presenter;
    private LayoutInflater inflater;

    public ServiceRoleDetailsAdapter(Context context, String serviceType, ArrayList<ServiceRoleData> roleList, ServiceRoleDetailsPresenter presenter) {
        this.inflater = LayoutInflater.from(context);
        this.roleList = roleList;
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public ServiceRoleDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets the RecyclerView add the row itself, while the
        // parent still supplies the layout params.
        View view = inflater.inflate(R.layout.item_service_role_details_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return roleList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ServiceRoleDetailsAdapter.ViewHolder holder, int position) {
        ServiceRoleData data = roleList.get(position);
        holder.zoneText.setText(data.zoneName);
        holder.serverText.setText(data.serverName);
        holder.roleText.setText(data.roleName);
    }


    /**
     * As a non-static inner class it reads the adapter's roleList and presenter directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.item_service_role_details_zoneText)
        TextView zoneText;
        @BindView(R.id.item_service_role_details_serverText)
        TextView serverText;
        @BindView(R.id.item_service_role_details_roleText)
        TextView roleText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the role text reacts to taps, not the whole row.
            roleText.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while a row is being removed or before a
            // pending data change is laid out, so this guard keeps roleList.get from being called
            // with -1.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The presenter is not called when UtilTools.isRepeatedCall() returns true.
            if (!UtilTools.isRepeatedCall()) {
                presenter.onRoleClicked(roleList.get(position));
            }
        }
    }
}
