/*
 * Shows a list of strings as single-choice rows, marks one row with a check image, and reports
 * each picked string to the presenter. The constructor derives the marked row from the passed
 * title. A click moves the mark by redrawing only the old and new rows, then asks the presenter to
 * load data for the picked string. selectedPosition is shared between onBindViewHolder and each
 * holder's click listener, which reaches the adapter's fields because ViewHolder is an inner
 * class.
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
import com.velberia.android.cat.presenter.AssistantDataSelectPresenter;

import java.util.ArrayList;

/**
 * 系统辅助数据切换列表适配器
 */
public class AssistantDataSelectAdapter extends RecyclerView.Adapter<AssistantDataSelectAdapter.ViewHolder> {

    private ArrayList<String> dataList;
    private int selectedPosition = 0;
    private LayoutInflater inflater;
    AssistantDataSelectPresenter presenter;
    //是否显示左侧账号图标
    private boolean showAccountIcon = true;

    public AssistantDataSelectAdapter(Context context, ArrayList<String> dataList, String selectedTitle, AssistantDataSelectPresenter presenter, boolean showAccountIcon) {
        this.dataList = dataList;
        inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        // indexOf returns the first element equal to the title, or -1 when none matches; with -1
        // no row shows the check until one is clicked.
        selectedPosition = dataList.indexOf(selectedTitle);
        this.showAccountIcon = showAccountIcon;
    }

    @NonNull
    @Override
    public AssistantDataSelectAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(R.layout.item_assistant_account_list, viewGroup, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // All three views are set on every bind because holders are recycled, and both
        // visibilities below are set in each branch so a reused row never keeps an earlier row's
        // state.
        viewHolder.accountIcon.setImageResource(R.drawable.icon_account_select_item);
        viewHolder.accountText.setText(dataList.get(i));
        viewHolder.selectedImage.setImageResource(R.drawable.icon_assistent_selected);
        if (showAccountIcon) {
            viewHolder.accountIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.accountIcon.setVisibility(View.GONE);
        }

        // Only the row at selectedPosition gets a visible check, so at most one row is marked at a
        // time.
        if(i == selectedPosition){
            viewHolder.selectedImage.setVisibility(View.VISIBLE);
        }else{
            viewHolder.selectedImage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_assistant_account_icon)
        ImageView accountIcon;
        @BindView(R.id.item_assistant_account_text)
        TextView accountText;
        @BindView(R.id.item_assistant_account_selectedImage)
        ImageView selectedImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition yields NO_POSITION while the holder is being removed or
                    // the data is changing, and such a click is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The old index is kept so both rows are redrawn; for example, moving from 2
                    // to 5 refreshes rows 2 and 5, and clicking the marked row refreshes it twice
                    // and leaves it marked.
                    int preSelectPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(preSelectPosition);
                    notifyItemChanged(selectedPosition);
                    // Without a presenter the mark still moves but no data is loaded.
                    if(presenter != null) {
                        presenter.loadAssistantData(dataList.get(position));
                    }

                }
            });


        }
    }
}
