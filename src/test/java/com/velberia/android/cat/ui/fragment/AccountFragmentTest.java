/*
 * Tests the account tab of the main screen using AccountTestSupport helpers. setUp stores two
 * reset-kind accounts and one nostalgia account by switching the GameTypeUtils version between
 * adds. It then opens the main screen's account tab and waits for the reset page. The first test
 * clicks, cancels, backs out of and confirms a delete, refreshes the list with AccountSynEvent,
 * then deletes the only nostalgia account and uses the add button. The second test checks that the
 * stored push flag drives the envelope's red dot and is cleared by opening the messages.
 */
package com.velberia.android.cat.ui.fragment;

import static com.velberia.android.cat.ui.activity.account.AccountTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.event.AccountSynEvent;
import com.velberia.android.cat.ui.activity.MainFragmentActivity;
import com.velberia.android.cat.ui.activity.account.AccountSecurityActivity;
import com.velberia.android.cat.ui.activity.account.AddAcountActivity;
import com.velberia.android.cat.ui.activity.account.MessagePushActivity;
import com.velberia.android.cat.ui.fragment.account.NostalgiaAccountFragment;
import com.velberia.android.cat.ui.fragment.account.ResetAccountFragment;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The account tab of the main screen (its bottom navigation): each game kind's accounts, delete after confirming, the add button. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /**
     * The controller is kept so a test can pause and resume the screen.
     */
    private ActivityController<MainFragmentActivity> host;
    private MainFragmentActivity main;

    @Before
    public void setUp() throws Exception {
        start();
        addAccount("player01", "pass0101");
        addAccount("player03", "pass0303");
        // addAccount files accounts under the version current in GameTypeUtils, so retro01 appears
        // on the nostalgia page and the other two on the reset page.
        GameTypeUtils.getInstance().setNostalgiaVersion();
        addAccount("retro01", "retro0101");
        // The reset version is set back before the screen starts.
        GameTypeUtils.getInstance().setResetVersion();
        host = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        main = host.get();
        click(main, R.id.navigation_account);
        // The page fragment and its view exist only after the tab click settles.
        waitFor(() -> page(ResetAccountFragment.class) != null && page(ResetAccountFragment.class).getView() != null);
    }

    @After
    public void tearDown() {
        stop();
    }

    /**
     * Looks the fragment up in the main screen's fragment manager; it is null until attached,
     * which the waits above rely on.
     */
    private <T extends Fragment> T page(Class<T> cls) {
        return find(main.getSupportFragmentManager(), cls);
    }

    /**
     * Waits until position i has a bound view holder, then reads that row's account text.
     */
    private static String row(Fragment f, int list, int i) throws InterruptedException {
        RecyclerView rv = f.getView().findViewById(list);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.accountText)).getText().toString();
    }

    @Test
    public void listsEachKindDeletesAfterConfirmingAndOffersTheAddButton() throws Exception {
        ResetAccountFragment reset = page(ResetAccountFragment.class);
        RecyclerView xsj = reset.getView().findViewById(R.id.xsjAccountList);
        assertEquals(2, xsj.getAdapter().getItemCount());
        assertEquals("player01", row(reset, R.id.xsjAccountList, 0));

        // A plain click opens the account's security screen.
        xsj.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(AccountSecurityActivity.class.getName(), next(main).getComponent().getClassName());

        xsj.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Cancel leaves both accounts in the database.
        dialogView(R.id.dialog_tv_cancel).performClick();
        assertEquals(2, DBManager.getInstance(MyApplication.getContext()).getAccountList().size());
        xsj.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // Back dismisses the dialog without deleting, and the next long press must ask again.
        ShadowDialog.getLatestDialog().onBackPressed();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        xsj.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertTrue("asks again after Back", dialogView(R.id.dialog_tv_sure).isShown());
        dialogView(R.id.dialog_tv_sure).performClick();
        // Confirming deletes player01, so player03 moves to position 0.
        assertEquals(1, xsj.getAdapter().getItemCount());
        assertEquals("player03", row(reset, R.id.xsjAccountList, 0));

        // The list reloads on AccountSynEvent: after player02 is saved to the database directly,
        // the count goes from 1 to 2.
        DBManager.getInstance(MyApplication.getContext()).saveAccount(new AccountInfo("player02", "x", "1"));
        EventBus.getDefault().post(new AccountSynEvent());
        assertEquals(2, xsj.getAdapter().getItemCount());

        ((ViewPager) main.findViewById(R.id.vp)).setCurrentItem(1);
        NostalgiaAccountFragment nostalgia = page(NostalgiaAccountFragment.class);
        // Moving to page 1 switches GameTypeUtils to the nostalgia version; waiting for that means
        // the page shows its own kind.
        waitFor(() -> GameTypeUtils.getInstance().isNostalgiaVersion());
        assertEquals("retro01", row(nostalgia, R.id.xsjAccountList, 0));
        ((RecyclerView) nostalgia.getView().findViewById(R.id.xsjAccountList)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        dialogView(R.id.dialog_tv_sure).performClick();
        // With the only nostalgia account deleted, the list's title is GONE while the add button
        // stays shown.
        assertEquals(View.GONE, nostalgia.getView().findViewById(R.id.xsjAccountTitle).getVisibility());
        View add = nostalgia.getView().findViewById(R.id.addAccountLayout);
        assertTrue(add.isShown());
        add.performClick();
        assertEquals(AddAcountActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void theEnvelopeShowsTheNewMessageDotAndOpensTheMessages() throws Exception {
        // push set to true marks an unseen message; pausing and resuming makes the screen read the
        // flag again.
        SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "push", "true");
        host.pause().resume();
        assertEquals(View.VISIBLE, main.findViewById(R.id.actionbar_right_red_point).getVisibility());
        click(main, R.id.actionbar_right_img);
        assertEquals(MessagePushActivity.class.getName(), next(main).getComponent().getClassName());
        // Opening the messages stores push back as false.
        assertEquals("false", SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "push"));
    }
}
