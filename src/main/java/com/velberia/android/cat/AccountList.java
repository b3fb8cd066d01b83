/*
 * Lists the stored passports and sends the user on from there. Each resume shows a loading dialog
 * and rebuilds the list on a new thread from AccountStore, dropping duplicates. A tap, only when a
 * network is available, saves the passport as the default user and opens AccountSafe. A long press
 * asks for confirmation and then starts QueryAccountStatusAsyncTask for that passport. The add-new
 * view opens LoginApp and Back opens ShowOTP, and each of these moves finishes this activity.
 */
package com.velberia.android.cat;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.prirelix.android.token.Utils;

import java.util.ArrayList;

public class AccountList extends ListActivity {

    AccountListAdapter accountAdapter;
    View              addNewView;

    /**
     * The adapter is built over this list, so onListItemClick and confirmDeleteAccount can index
     * it with the row position the list view reports.
     */
    ArrayList<String> accountNames = new ArrayList<String>();
    /**
     * Set on each tap before it is written to preferences and into the intent extra.
     */
    String            selectedPassport = null;
    ProgressDialog loadingDialog = null;
    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_list);
        
        accountAdapter = new AccountListAdapter(this, accountNames);
        setListAdapter(accountAdapter);

        addNewView = (View) findViewById(R.id.add_new_view);
        // Without the add-new view the screen cannot work, so the activity closes instead of
        // wiring any listeners.
        if (addNewView == null) {
            finish();
        } else {
            addNewView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    startActivity(new Intent(AccountList.this, LoginApp.class));
                    finish();
                }
            });

            getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> view, View v, int pos, long id) {
                    // Returning true consumes the long press, so a long press never also fires
                    // onListItemClick and opens AccountSafe.
                    confirmDeleteAccount(pos);
                    return true;
                }
            });
        }
    }

    /**
     * Static, so the values are shared by every instance and outlive a single activity.
     */
    public static boolean sessionExpired = false;
    public static int requestCount = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is modal and not cancelable. refreshAccounts dismisses it once the list is
        // rebuilt, and it runs on a separate thread so the store read stays off the caller.
        loadingDialog = ProgressDialog.show(this, "", getString(R.string.loading), false);
        new Thread(){
            public void run() {
                refreshAccounts();
            }
        }.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs after every resume, so accounts added or removed elsewhere show up when the user comes
     * back.
     */
    public final void refreshAccounts() {
        AccountStore.removeAccount(this, "");
        ArrayList<String> passportsCopyArray = new ArrayList<String>();
        ArrayList<String> passports = AccountStore.getAccounts(this);
        accountAdapter.clear();
        // Keeps only the first copy of each passport and preserves their order, so [a, b, a]
        // becomes [a, b]. The contains check makes this quadratic in the number of accounts.
        for(String passport : passports){
            if(!passportsCopyArray.contains(passport))
                passportsCopyArray.add(passport);
        }
        for(String passport : passportsCopyArray){
            accountAdapter.addAccount(passport);
        }
        // The adapter is told to redraw only after all rows are added, so the list changes once
        // rather than per account.
        accountAdapter.notifyDataSetChanged();

        if (loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
      // Back goes to the OTP screen and closes this one. The event is still passed on to the
      // superclass afterwards.
      if (keyCode == KeyEvent.KEYCODE_BACK){
          startActivity(new Intent(this, ShowOTP.class));
          finish();
      }
      return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position,
            long id) {
        super.onListItemClick(l, v, position, id);
        
        // Opening an account needs the network, so without one the tap only shows a toast and
        // nothing is stored or started.
        if(!Utils.isNetworkAvailable(AccountList.this)){
            Toast.makeText(this, R.string.check_network_connection, Toast.LENGTH_SHORT).show();
            return;
        }
        
        selectedPassport = accountNames.get(position);

        Intent intent;
        intent = new Intent(AccountList.this, AccountSafe.class);

        String passport = selectedPassport;
        // Writes into the preferences file "default_user" under the same key. commit() writes
        // synchronously, so the value is on disk before the next activity starts.
        SharedPreferences sharedPreferences = getSharedPreferences("default_user", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("default_user", passport);
        editor.commit();
        intent.putExtra("passport", selectedPassport);

        startActivity(intent);
        finish();
    }

    /**
     * Captures the passport now, so the confirm callback uses the name that was long-pressed even
     * if the list changes while the dialog is open.
     */
    final void confirmDeleteAccount(final int position) {
        final String passportToDelete = accountNames.get(position);

        Utils.showConfirmDialog(this, String.format(getString(R.string.delete_user_title_fmt),
                passportToDelete),
                getString(R.string.delete_user_desc),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the OK button leads to a request. The second listener is for Cancel
                        // and leaves everything as it is.
                        queryAccountStatus(passportToDelete);
                    }
                },
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                },
                getResources().getString(R.string.cancel));
    }

    final void queryAccountStatus(String passport) {
        // The task gets this activity twice, once as context and once as the owner, together with
        // the adapter. The passport is its only argument.
        new QueryAccountStatusAsyncTask(this, this, accountAdapter).execute(new String[] { passport });
    }
}
