/*
 * Starts the AccountTestSupport environment around each test and adds one account. It then opens
 * AccountActivity and waits until its list shows that single account. Tapping the right-hand
 * action bar icon must then start MessagePushActivity.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.android.cat.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account list as a screen of its own (nothing leads to it): it lists the accounts and opens messages. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    @Test
    public void listsTheAccountsAndOpensTheMessages() throws Exception {
        addAccount("player01", "pass0101");
        AccountActivity a = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The count is polled because the list fills after setup returns.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.xsjAccountList)).getAdapter().getItemCount() == 1);
        click(a, R.id.actionbar_right_img);
        assertEquals(MessagePushActivity.class.getName(), next(a).getComponent().getClassName());
    }
}
