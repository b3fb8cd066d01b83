/*
 * Checks the unbinding flow reached from the shared account-selection screen with FUNCTION_TYPE
 * 1001. HERO's execute screen shows two bindings, Lotus and Reed. The first is removed after
 * confirming, and the result screen names it and the account. Continuing returns through the
 * execute screen to the selection screen, which reloads its list. Reopening HERO then shows only
 * Reed, with the first binding's row hidden.
 */
package com.velberia.android.cat.ui.activity.assistant.unbindWechat;

import static com.velberia.android.cat.ui.activity.assistant.AssistantHarness.*;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.activity.assistant.AssistantHarness;
import com.velberia.android.cat.ui.activity.assistant.AssistantSelectAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Unbind WeChat: the accounts with bindings, a confirmed unbinding, the binding gone from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UnbindWechatTest {
    /**
     * A fresh harness per test method, started and stopped around each test.
     */
    private final AssistantHarness h = new AssistantHarness();

    @Before
    public void setUp() throws Exception {
        h.start();
    }

    @After
    public void tearDown() {
        h.stop();
    }

    /**
     * Used for the first visit and for the revisit: select HERO, go on, and return the execute
     * screen that this started.
     */
    private static UnbindWechatExecuteActivity execute(AssistantSelectAccountActivity select) {
        tapRow(select, HERO);
        tap(select, R.id.assistant_select_account_nextStep);
        return next(select, UnbindWechatExecuteActivity.class);
    }

    @Test
    public void unbindsTheServiceAccount() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AssistantSelectAccountActivity.class).putExtra("FUNCTION_TYPE", 1001);
        AssistantSelectAccountActivity select = Robolectric.buildActivity(AssistantSelectAccountActivity.class, i).setup().get();
        UnbindWechatExecuteActivity exec = execute(select);
        assertEquals("Lotus", text(exec, R.id.unbind_wechat_execute_serviceId_text));
        assertEquals("Reed", text(exec, R.id.unbind_wechat_execute_subId_text));
        // The first binding's button opens a confirmation dialog, and only its sure button
        // performs the unbinding.
        tap(exec, R.id.unbind_wechat_execute_serviceId_btn);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_sure));
        UnbindWechatResultActivity done = next(exec, UnbindWechatResultActivity.class);
        assertEquals("Lotus", text(done, R.id.unbind_wechat_finish_wechatId_text));
        assertEquals(HERO, text(done, R.id.unbind_wechat_finish_account_text));
        tap(done, R.id.unbind_wechat_finish_continueOperation);
        // The screens are unwound one pair at a time, from the result screen back to the selection
        // screen, so the selection screen is in front again.
        back(exec, done);
        back(select, exec);
        // the list is fetched again (behind a progress dialog): hero01 keeps only its subscription binding
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        UnbindWechatExecuteActivity again = execute(select);
        // With the first binding gone, its whole row is GONE rather than shown empty, while the
        // second binding is unchanged.
        assertEquals(View.GONE, again.findViewById(R.id.unbind_wechat_execute_serviceId_layout).getVisibility());
        assertEquals("Reed", text(again, R.id.unbind_wechat_execute_subId_text));
    }
}
