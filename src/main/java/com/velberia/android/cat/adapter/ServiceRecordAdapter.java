/*
 * Shows service records in a RecyclerView, one row per record. Each row's texts are filled from
 * the record, and the target account, server and zone rows are hidden when their values are empty.
 * The mode field decides whether each row shows its action button, and setMode rebinds every row
 * to apply a change. Clicking the button hands that row's record to the presenter's submitRecord.
 */
package com.velberia.android.cat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.ServiceRecordData;
import com.velberia.android.cat.presenter.ServiceRecordPresenter;

import java.util.ArrayList;

public class ServiceRecordAdapter extends RecyclerView.Adapter<ServiceRecordAdapter.ViewHolder> {
    private ArrayList<ServiceRecordData> records;
    private LayoutInflater inflater;
    /**
     * Defaults to 0, so the action button stays hidden until setMode(1) is called; any value other
     * than 1 hides it as well.
     */
    private int mode;
    private ServiceRecordPresenter presenter;
    public ServiceRecordAdapter(Context context,ArrayList<ServiceRecordData> records,ServiceRecordPresenter p) {
        this.presenter = p;
        this.records = records;
        inflater = LayoutInflater.from(context);
    }

    public void setMode(int mode){
        this.mode = mode;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service_record_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position indexes records directly, with no offset, so row 0 shows records.get(0).
        ServiceRecordData record = records.get(position);
        holder.serviceName.setText(record.getServiceRecordName());
        holder.progressText.setText(record.getServiceProgress());

        // Visibility is set in both branches because recycled holders carry the state of the
        // record they last showed.
        if(mode == 1){
            holder.serviceButton.setVisibility(View.VISIBLE);
        }else{
            holder.serviceButton.setVisibility(View.GONE);
        }

        // These texts come from the record's public fields, while name and progress go through its
        // getters.
        holder.currentAccountText.setText(record.account);
        holder.separateRoleText.setText(record.roleName);
        holder.targetAccountText.setText(record.targetAccount);
        holder.targetServerText.setText(record.targetServerName);
        holder.targetZoneText.setText(record.targetZoneName);
        holder.applyTimeText.setText(record.applyDate);


        // TextUtils.isEmpty is true for both null and an empty string, so a record whose
        // targetAccount is null or "" hides the whole target account row instead of showing a
        // blank label.
        if(TextUtils.isEmpty(record.targetAccount)){
            holder.targetAccountLayout.setVisibility(View.GONE);
        }else{
            holder.targetAccountLayout.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(record.targetServerName)){
            holder.targetServerLayout.setVisibility(View.GONE);
        }else{
            holder.targetServerLayout.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(record.targetZoneName)){
            holder.targetZoneLayout.setVisibility(View.GONE);
        }else{
            holder.targetZoneLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_service_serviceName)
        TextView serviceName;
        @BindView(R.id.item_service_button)
        TextView serviceButton;
        @BindView(R.id.item_service_record_progressText)
        TextView progressText;
        @BindView(R.id.item_service_record_progressLayout)
        LinearLayout progressLayout;
        @BindView(R.id.item_service_record_separateRoleText)
        TextView separateRoleText;
        @BindView(R.id.item_service_record_separateRoleLayout)
        LinearLayout separateRoleLayout;
        @BindView(R.id.item_service_record_currentAccountText)
        TextView currentAccountText;
        @BindView(R.id.item_service_record_currentAccountLayout)
        LinearLayout currentAccountLayout;
        @BindView(R.id.item_service_record_targetAccountText)
        TextView targetAccountText;
        @BindView(R.id.item_service_record_targetAccountLayout)
        LinearLayout targetAccountLayout;
        @BindView(R.id.item_service_record_targetServerText)
        TextView targetServerText;
        @BindView(R.id.item_service_record_targetServerLayout)
        LinearLayout targetServerLayout;
        @BindView(R.id.item_service_record_targetZoneText)
        TextView targetZoneText;
        @BindView(R.id.item_service_record_targetZoneLayout)
        LinearLayout targetZoneLayout;
        @BindView(R.id.item_service_record_applyTimeText)
        TextView applyTimeText;
        @BindView(R.id.item_service_record_applyTimeLayout)
        LinearLayout applyTimeLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The record is looked up at click time by the holder's current layout position, not
            // captured at bind time, so it follows the row's present place in the list.
            serviceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // presenter is used without a null check, so it must be non-null whenever the
                    // button can be clicked, which is in mode 1.
                    presenter.submitRecord(records.get(getLayoutPosition()));
                }
            });
        }
    }
}
