/*
 * Runs one player session from start to end under Robolectric, with no assertions: the printed
 * codes and messages are its only output. It builds a ready activity, fixes the device id and
 * starts an efunInterface plug-in through YmnSdk.init. It then drives login, role entry, a
 * device-id call, a payment and logout, in that order. Login comes first because the role and pay
 * steps carry the user id that login returned, as EfunInterfaceTest checks.
 */
package com.renvanex.ymnsdk.efun;

import android.app.Activity;
import android.provider.Settings;

import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.sdk.entrance.EfunSDK;
import com.renvanex.ymnsdk.YmnSdk;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's part: starts the plug-in and walks a player through it. Run with -Dtest=EfunExample. */
@RunWith(RobolectricTestRunner.class)
public class EfunExample {

    @Test
    public void play() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A fixed ANDROID_ID gives the efun_getDeviceId call below a known value to report under
        // code 666666.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60789");
        efunInterface plugin = new efunInterface();
        YmnSdk.init(activity, plugin, new YmnSdk.ResultListener() {
            @Override
            public void onResult(int code, String msg) {
                System.out.println("result " + code + " " + msg);
            }
        });

        // Code 1000 is one of the two success codes, so login prints 102 with uid 10001, session
        // 5f2a9c and uname 1765000000.
        EfunSDK.getInstance().setAccount(new LoginParameters("1000", 10001L, "5f2a9c", 1765000000L));
        plugin.login();

        LinkedHashMap<String, String> role = new LinkedHashMap<>();
        role.put("type", "enterServer");
        role.put("zoneid", "1");
        role.put("zonename", "S1");
        role.put("roleid", "r1");
        role.put("rolename", "Hero");
        role.put("rolelevel", "1");
        plugin.submitUserInfo(role);

        YmnSdk.callFunction("efun_getDeviceId", "");

        Map<String, String> order = new HashMap<>();
        // The number field in client_callback becomes the product id; with no paid flag set on
        // EfunSDK, the payment reports 201.
        order.put("client_callback", "{\"number\":\"gem_60\"}");
        order.put("pay_type", "google");
        order.put("trade_code", "T1001");
        order.put("server_id", "1");
        order.put("role_id", "r1");
        plugin.pay(order);

        plugin.logout();
    }
}
