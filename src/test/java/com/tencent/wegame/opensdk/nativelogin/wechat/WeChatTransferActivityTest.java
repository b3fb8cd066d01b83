/*
 * Sends a cancelled auth response to the app the way WeChat's messaging channel would, then passes
 * the resulting intent through WeChatTransferActivity and WeChatAgentActivity in turn. Each
 * activity is only created and must finish within onCreate, the transfer activity after forwarding
 * to the agent. The login observer then receives retCode 2 on the "WeChat" channel.
 */
package com.tencent.wegame.opensdk.nativelogin.wechat;

import static com.tencent.wegame.opensdk.SdkTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.wegame.opensdk.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatTransferActivityTest {
    private SdkTestSupport sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkTestSupport();
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() {
        sdk.server.stop();
    }

    @Test
    public void weChatCancelReachesTheAppAsCancelledWeChatSignIn() throws Exception {
        // WeChat answers the game's auth request: the user cancelled.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.errStr = "Cancelled";
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The response is addressed to the app's own package, so the started activity is caught by
        // the app's shadow below.
        args.targetPkgName = sdk.app.getPackageName();
        args.bundle = new Bundle();
        // The response writes its fields, including errCode and errStr, into the bundle that send
        // carries.
        resp.toBundle(args.bundle);
        MMessageActV2.send(sdk.app, args);
        Intent fromWeChat = shadowOf(sdk.app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        // Only create() runs, and the transfer activity must finish there after starting the
        // agent.
        Activity transfer = Robolectric.buildActivity(WeChatTransferActivity.class, fromWeChat).create().get();
        assertTrue(transfer.isFinishing());
        Intent toAgent = shadowOf(transfer).getNextStartedActivity();
        // The forward is explicit, naming WeChatAgentActivity by class.
        assertEquals(WeChatAgentActivity.class.getName(), toAgent.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(WeChatAgentActivity.class, toAgent).create().get().isFinishing());

        await(() -> !sdk.logins.isEmpty());
        // ERR_USER_CANCEL reaches the game as retCode 2, the same code that backing out of the
        // login screen produces.
        assertEquals(2, sdk.logins.get(0).retCode);
        assertEquals("WeChat", sdk.logins.get(0).channel);
    }
}
