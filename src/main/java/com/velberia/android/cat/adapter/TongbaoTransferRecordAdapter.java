/*
 * Lists transfer records, one row per TransferRecordData, each showing a built title, the apply
 * date and a fixed details image. The adapter reads the caller's list directly, and a tap anywhere
 * on a row hands that row's record to the presenter when one was supplied.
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
import com.velberia.android.cat.network.responsemode.TransferRecordData;
import com.velberia.android.cat.presenter.TongbaoTransferRecordPresenter;

import java.util.ArrayList;

public class TongbaoTransferRecordAdapter extends RecyclerView.Adapter<TongbaoTransferRecordAdapter.ViewHolder> {

    private TongbaoTransferRecordPresenter presenter;
    private LayoutInflater inflater;
    private ArrayList<TransferRecordData> recordList;

    public TongbaoTransferRecordAdapter(Context context, ArrayList<TransferRecordData> recordList, TongbaoTransferRecordPresenter presenter) {
        this.recordList = recordList;
        this.inflater = LayoutInflater.from(context);
        this.presenter = presenter;
    }

    @NonNull
    @Override
    public TongbaoTransferRecordAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tongbao_transfer_record_view, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull TongbaoTransferRecordAdapter.ViewHolder holder, int position) {
        TransferRecordData data = recordList.get(position);
        // The title joins a fixed leading word, the inbound zone name, the coin value and a fixed
        // trailing word with no spaces, so for zone "North" and coin 50 the middle reads
        // "North50"; a null field becomes the text "null".
        String title = "转入" + data.inZoneName + data.coin + "通宝";
        holder.recordTitle.setText(title);
        holder.operatingTime.setText(data.applyDate);
        // Every row gets the same image; nothing here depends on the record.
        holder.recordDetailsImg.setImageResource(R.drawable.select);
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_service_record_title)
        TextView recordTitle;
        @BindView(R.id.item_service_record_operatingTime)
        TextView operatingTime;
        @BindView(R.id.item_service_record_details)
        ImageView recordDetailsImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is clickable, not only the image.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // With a null presenter taps do nothing, and the NO_POSITION check stops a row
                    // that is being removed from indexing the list with -1.
                    if (presenter != null && position != RecyclerView.NO_POSITION) {
                        presenter.addRecord(recordList.get(position));
                    }
                }
            });
        }
    }
}
