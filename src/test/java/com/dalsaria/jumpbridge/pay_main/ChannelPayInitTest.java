package com.dalsaria.jumpbridge.pay_main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.zenderex.jumpbridge.JumpBridgeManage;
import com.zenderex.jumpbridge.complex.DefaultJumpProxy;
import com.zenderex.jumpbridge.login.LoginDefaultConfig;
import com.zenderex.jumpbridge.pay.PayDefaultConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The channel bootstrap for the default channel installs the bridge with no channel SDK
 * strategy, needs no activation, and login and pay answer code 3 (unsupported), so the app's own
 * login and VIP pages are used.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelPayInitTest {

    @Test
    public void defaultChannelAnswersUnsupportedForLoginAndPay() {
        ChannelPayHelper.init(RuntimeEnvironment.getApplication(), "", false);
        assertTrue(JumpBridgeManage.getInstance().mStrategy instanceof DefaultJumpProxy);
        assertEquals(ChannelPayHelper.KEY_NO_ACTIVATION_REQUIRED, ChannelPayHelper.requestInitSuccess(""));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        JumpBridgeManage.getInstance().pay(activity, new PayDefaultConfig.PayBuilder()
                .setProductId("vip_month").setPayCallback((code, msg) -> codes.add(code)).build());
        JumpBridgeManage.getInstance().login(activity, new LoginDefaultConfig.LoginBuilder()
                .setPayCallback((code, msg) -> codes.add(code)).build());
        assertEquals(Arrays.asList(3, 3), codes);
    }
}
