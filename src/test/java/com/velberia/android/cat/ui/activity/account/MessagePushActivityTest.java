/*
 * Checks MessagePushActivity, which lists the push messages the test server holds for the device's
 * accounts. open builds the screen and waits until the adapter count is one more than the expected
 * number of messages. When messages are expected, it also waits until row 1 is laid out and can be
 * clicked. Opening a row marks that message read in SharePreferenceUtils and starts
 * PushDetailMessageActivity, which loads the message text by msgId.
 */
package com.velberia.android.cat.ui.activity.account;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message list of the device's accounts: open one (read, detail), delete them all. */
@RunWith(RobolectricTestRunner.class)
public class MessagePushActivityTest {
    @Before
    public void setUp() throws Exception {
        start();
    }

    @After
    public void tearDown() {
        stop();
    }

    private MessagePushActivity open(int rows) throws Exception {
        MessagePushActivity a = Robolectric.buildActivity(MessagePushActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_push_message);
        // For example, open(2) waits for a count of 3 and a view holder at position 1. open(0)
        // waits for a count of 1 and skips the holder check.
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1 && (rows == 0 || list.findViewHolderForAdapterPosition(1) != null));
        return a;
    }

    @Test
    public void opensAMessageAndDeletesThemAll() throws Exception {
        addAccount("player01", "pass0101");
        MessagePushActivity a = open(2);
        RecyclerView list = a.findViewById(R.id.rv_push_message);
        // The row at position 1 carries msgId "2".
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = next(a);
        assertEquals("2", detail.getStringExtra("msgId"));
        // The read flag is stored under the message id as the row is opened.
        assertTrue(SharePreferenceUtils.getPushMessageFlag(MyApplication.getContext(), "2"));
        PushDetailMessageActivity d = Robolectric.buildActivity(PushDetailMessageActivity.class, detail).setup().get();
        TextView content = d.findViewById(R.id.push_detail_content);
        // The detail text comes from the server, so the test waits for it to arrive.
        waitFor(() -> content.getText().toString().startsWith("The trade lock of player01"));

        click(a, R.id.tv_more_choice);
        // This sequence deletes every message. Afterwards the empty view shows and the adapter
        // keeps only its extra row.
        click(a, R.id.rl_message_all);
        click(a, R.id.tv_message_cancel);
        waitFor(() -> a.findViewById(R.id.rl_no_msg).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        // A newly built screen also loads zero rows, which shows the deletion reached the server
        // and not just the adapter.
        open(0);
    }

    @Test
    public void anAccountWithoutMessagesShowsTheEmptyList() throws Exception {
        // player02 has no messages on the server.
        addAccount("player02", "pass0202");
        MessagePushActivity a = open(0);
        waitFor(() -> a.findViewById(R.id.rl_no_msg).getVisibility() == View.VISIBLE);
    }
}
