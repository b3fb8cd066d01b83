/*
 * Lists year strings as selectable rows and keeps one selected index in the adapter. A row click
 * moves that index to the clicked row, asks for the old and new rows to be redrawn, and passes the
 * chosen year to the presenter if one was given.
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
import com.velberia.android.cat.presenter.RechargeRecordYearSelectPresenter;

import java.util.ArrayList;

public class RechargeRecordYearSelectAdapter extends RecyclerView.Adapter<RechargeRecordYearSelectAdapter.ViewHolder> {
    private LayoutInflater inflater;
    private ArrayList<String> years;
    /**
     * -1 means no year is selected yet, so every row binds with the unselected marker.
     */
    private int selectedPosition = -1;
    private RechargeRecordYearSelectPresenter presenter;
    public RechargeRecordYearSelectAdapter(Context context,ArrayList<String> years,RechargeRecordYearSelectPresenter p) {
        this.years = years;
        inflater = LayoutInflater.from(context);
        this.presenter = p;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assistant_select_year_view,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeRecordYearSelectAdapter.ViewHolder holder, int position) {
        holder.yearIcon.setImageResource(R.drawable.icon_year_select_item);
        holder.yearText.setText(years.get(position));
        // Both marker images are set on every bind because holders are recycled; without the else,
        // a stale selected marker would stay on another year.
        if(position == selectedPosition){
            holder.selectedImg.setImageResource(R.drawable.icon_assistent_selected);
        }else{
            holder.selectedImg.setImageResource(R.drawable.icon_assistent_unselect);
        }
    }

    @Override
    public int getItemCount() {
        return years.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_assistant_selectYear_icon)
        ImageView yearIcon;
        @BindView(R.id.item_assistant_selectYear_text)
        TextView yearText;
        @BindView(R.id.item_assistant_selectYear_selectedImg)
        ImageView selectedImg;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeping the old index lets both rows rebind: moving from 2 to 5 redraws row
                    // 2 unselected and row 5 selected without refreshing the rest.
                    int laststPosition = selectedPosition;
                    selectedPosition = getLayoutPosition();
                    notifyItemChanged(laststPosition);
                    notifyItemChanged(selectedPosition);
                    // The presenter may be null, in which case only the highlight changes.
                    if(presenter != null){
                        presenter.selectRechargeYear(years.get(getLayoutPosition()));
                    }

                }
            });
        }
    }
}
