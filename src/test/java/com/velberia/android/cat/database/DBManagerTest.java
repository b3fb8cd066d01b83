/*
 * Checks that DBManager files accounts under the game kind selected in GameTypeUtils at the time
 * of each call. Saves and lookups made under the reset kind do not see the nostalgia kind's
 * accounts, and the reverse. The singleton is cleared before and after each test, and the kind is
 * set back to reset, so each test starts fresh.
 */
package com.velberia.android.cat.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.utils.GameTypeUtils;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The account store keeps each game kind's accounts in its own table. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
    private DBManager db;

    @Before
    public void setUp() {
        // Nulls the singleton so getInstance builds a new one against this test's application.
        DBManager.instance = null;
        db = DBManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        GameTypeUtils.getInstance().setResetVersion();
        DBManager.instance = null;
    }

    @Test
    public void savesListsUpdatesAndDeletesPerGameKind() {
        GameTypeUtils.getInstance().setResetVersion();
        db.saveAccount(new AccountInfo("Alice", "pw1", "1"));
        // Saving the same name twice under one kind replaces the entry: the reset list later holds
        // one account with the second password, pw2.
        db.saveAccount(new AccountInfo("Alice", "pw2", "1"));
        GameTypeUtils.getInstance().setNostalgiaVersion();
        db.saveAccount(new AccountInfo("bob", "pw3", "2"));

        ArrayList<AccountInfo> nostalgia = db.getAccountList();
        assertEquals(1, nostalgia.size());
        assertEquals("bob", nostalgia.get(0).getAccountName());
        assertEquals("pw3", db.getAuthPassword("bob"));

        GameTypeUtils.getInstance().setResetVersion();
        ArrayList<AccountInfo> reset = db.getAccountList();
        assertEquals(1, reset.size());
        // The name reads back as lower case although it was saved as Alice, and a lookup with
        // Alice still finds pw2.
        assertEquals("alice", reset.get(0).getAccountName());
        assertEquals("pw2", db.getAuthPassword("Alice"));
        // bob exists only under the nostalgia kind, so a reset lookup finds nothing.
        assertNull(db.getAuthPassword("bob"));

        db.deleteAccount("Alice");
        assertEquals(0, db.getAccountList().size());
    }
}
