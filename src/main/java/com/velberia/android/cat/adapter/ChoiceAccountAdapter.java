/*
 * Shows AddAccountInfo rows from which one account name can be chosen. The chosen name and its row
 * index are stored in device preferences under "choice" and "position", and each bind compares its
 * row against the stored name to draw the mark. Binding records each holder in holderMap by
 * position and tags its item view with that position; on the first suitable bind it also writes a
 * default choice. A click reads the tag, toggles the stored choice, repaints the affected holders
 * found through holderMap, and calls the listener. Rows of type 2 are greyed out and made
 * unclickable.
 */
package com.velberia.android.cat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AddAccountInfo;
import com.velberia.android.cat.utils.SharePreferenceUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiceAccountAdapter extends RecyclerView.Adapter {

    public Context context;

    private List<AddAccountInfo> accountList;

    private OnRecyclerViewListener listener;

    /**
     * Public flag read on each bind to pick the default-choice rule below; nothing in this class
     * writes it.
     */
    public boolean isExistSavedAccount;

    /**
     * Raw map from Integer position to the holder most recently bound there; rebinding overwrites
     * the entry, so a key can point at a holder later recycled for another position, which is why
     * the click path checks the tag.
     */
    public Map holderMap;

    /**
     * Ensures the default choice is written to preferences at most once per adapter instance.
     */
    private boolean lastChoiceApplied;

    public interface OnRecyclerViewListener {
        void onItemChosen(int position);
    }

    public ChoiceAccountAdapter(Context context, List<AddAccountInfo> accountList) {
        this.context = context;
        this.accountList = accountList;
        this.holderMap = new HashMap();
    }

    public void setOnItemSelectedListener(OnRecyclerViewListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return accountList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.d("test","--------onBindViewHold position is-------------"+position);

        // position is boxed to an Integer key, matching the Integer read from the tag in onClick.
        holderMap.put(position,holder);

        ChoiceAccountAdapter.AccountViewHolder accountViewHolder = (ChoiceAccountAdapter.AccountViewHolder) holder;
        // The click handler reads this tag instead of getAdapterPosition, so it depends on every
        // bind refreshing it.
        accountViewHolder.itemView.setTag(position);

        AddAccountInfo addAccountInfo = accountList.get(position);
        accountViewHolder.accountText.setText(addAccountInfo.getAccountName());
        // Each bind first restores the look captured when the holder was created, since a recycled
        // holder may still carry the chosen mark or the grey type-2 style.
        accountViewHolder.choiceIcon.setBackgroundResource(R.drawable.icon_item_nochoice);
        accountViewHolder.accountLayout.setBackground(accountViewHolder.defaultLayoutBg);
        accountViewHolder.accountIcon.setBackground(accountViewHolder.defaultIconBg);
        accountViewHolder.accountText.setTextColor(accountViewHolder.defaultTextColors);
        accountViewHolder.itemView.setClickable(true);
        Log.d("tag", "The onBindViewHolder choice type is-->" + addAccountInfo.getType());
        Log.d("tag", "The onBindViewHolder get choice is-->" + SharePreferenceUtils.getDeviceCtrlString(MyApplication.getAppContext(), "choice"));
        Log.d("tag", "The onBindViewHolder get accountName is-->" + addAccountInfo.getAccountName());
        Log.d("tag", "The onBindViewHolder isExitSaveAccount is-->" + isExistSavedAccount);

        // The first bind writes the default choice once: with a saved account, the row whose name
        // equals "lastchoice"; otherwise the first row, and only if its type is 1. Every bind marks
        // the row matching "choice".
        if (isExistSavedAccount) {
            // With a saved account, the first bound row whose name equals the stored "lastchoice"
            // becomes the choice, and its index is saved with it.
            if (!lastChoiceApplied && addAccountInfo.getAccountName().equals(SharePreferenceUtils.getDeviceCtrlString(MyApplication.getAppContext(), "lastchoice"))) {
                lastChoiceApplied = true;
                SharePreferenceUtils.setDeviceCtrlString(MyApplication.getAppContext(), "choice", addAccountInfo.getAccountName());
                SharePreferenceUtils.setDeviceCtrlInt(MyApplication.getAppContext(), "position", position);
            }
        } else {
            // Without a saved account, only row 0 can become the default, and only if its type is
            // 1; a type-2 first row leaves no default written.
            if (!lastChoiceApplied && position == 0 && accountList.get(0) != null && addAccountInfo.getType() == 1) {
                lastChoiceApplied = true;
                SharePreferenceUtils.setDeviceCtrlString(MyApplication.getAppContext(), "choice", accountList.get(0).accountName);
                SharePreferenceUtils.setDeviceCtrlInt(MyApplication.getAppContext(), "position", 0);
            }

        }
        // This also covers a default just written above; for example, with no saved account and a
        // type-1 row 0 named "A", binding row 0 stores "A" and then marks it here.
        if (addAccountInfo.getAccountName().equals(SharePreferenceUtils.getDeviceCtrlString(MyApplication.getAppContext(), "choice"))) {
            accountViewHolder.choiceIcon.setBackgroundResource(R.drawable.icon_guide_choice);
        }

        // Type 2 is applied last, so it overrides the choice icon set above and a disabled row
        // shows the unavailable icon even if its name is stored.
        if (addAccountInfo.getType() == 2) {
            accountViewHolder.accountLayout.setBackgroundResource(R.color.color_gray_all_bg);
            accountViewHolder.accountIcon.setBackgroundResource(R.drawable.icon_item_cannot_account);
            accountViewHolder.choiceIcon.setBackgroundResource(R.drawable.icon_item_can_nochoice);
            accountViewHolder.accountText.setTextColor(context.getResources().getColor(R.color.color_gray_bg));

            accountViewHolder.itemView.setClickable(false);

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating with no parent drops the layout params of the XML root, so full width and
        // wrapped height are set by hand on the next line.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_addacount_layout,null);

        itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

        return new AccountViewHolder(itemView);
    }

    public class AccountViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RelativeLayout accountLayout;
        public ImageView accountIcon;
        public TextView accountText;
        public ImageView choiceIcon;
        public boolean selected;
        private Drawable defaultLayoutBg;
        private Drawable defaultIconBg;
        private ColorStateList defaultTextColors;

        public AccountViewHolder(View itemView) {
            super(itemView);
            accountLayout = itemView.findViewById(R.id.linear_account);
            accountIcon = itemView.findViewById(R.id.account_icon);
            accountText = itemView.findViewById(R.id.account_text);
            choiceIcon = itemView.findViewById(R.id.accountChoiceIcon);
            // Defaults are read once at creation, before any bind changes them, so
            // onBindViewHolder can restore them on reuse.
            defaultLayoutBg = accountLayout.getBackground();
            defaultIconBg = accountIcon.getBackground();
            defaultTextColors = accountText.getTextColors();
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The trimmed displayed name is what gets compared with and stored as "choice".
            String accountName = accountText.getText().toString().trim();
            Log.d("tag", "The onclick accountName is-->" + accountName);

            Integer position = (Integer) v.getTag();
            Log.d("tag", "The onclick position is-->" + position);

            // A row clicked before any bind has no tag and is ignored.
            if (null == position) {
                return;
            }

            selected = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getAppContext(), "choice").equals(accountName);
            // The holder bound at the clicked position, normally this same holder, is the one
            // repainted below.
            ChoiceAccountAdapter.AccountViewHolder choiceAdapter = (ChoiceAccountAdapter.AccountViewHolder) holderMap.get(position);

            // With no listener set, a click changes neither preferences nor icons.
            if (listener != null) {
                // Clicking the chosen row clears it: the stored choice becomes "0000" and this row
                // is unmarked, while "position" is left unchanged.
                if (selected) {

                    SharePreferenceUtils.setDeviceCtrlString(MyApplication.getAppContext(), "choice", "0000");
                    listener.onItemChosen(position);
                    choiceAdapter.choiceIcon.setBackgroundResource(R.drawable.icon_item_nochoice);

                } else {
                    // The previously chosen row is unmarked only if the holder mapped to its index
                    // still shows that index; for example, if saved position 3 maps to a holder
                    // now tagged 9, that holder is left alone.
                    int savePosition = SharePreferenceUtils.getDeviceCtrlInt(MyApplication.getAppContext(), "position");
                    ChoiceAccountAdapter.AccountViewHolder savedHolder = (ChoiceAccountAdapter.AccountViewHolder) holderMap.get(savePosition);
                    if (savedHolder != null && Integer.valueOf(savePosition).equals(savedHolder.itemView.getTag())) {
                        savedHolder.choiceIcon.setBackgroundResource(R.drawable.icon_item_nochoice);
                    }
                    SharePreferenceUtils.setDeviceCtrlString(MyApplication.getAppContext(), "choice", accountName);
                    SharePreferenceUtils.setDeviceCtrlInt(MyApplication.getAppContext(), "position", position);

                    // The listener runs after both preferences are updated, so it can read the new
                    // choice; the mark on this row is drawn only afterwards.
                    listener.onItemChosen(position);

                    choiceAdapter.choiceIcon.setBackgroundResource(R.drawable.icon_guide_choice);
                }
            }

        }
    }

}
