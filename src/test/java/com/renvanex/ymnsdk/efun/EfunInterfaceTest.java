/*
 * Checks each job of the efunInterface plug-in by calling it as a game does, either directly or
 * through YmnSdk.callFunction. It then reads two records: results, which the listener fills with
 * "code msg" strings, and EfunSDK.calls, which holds, in order, every entity or call name that
 * reached the SDK. start resets the EfunSDK singleton and initialises YmnSdk again before each
 * test, so no account, paid flag or recorded call carries over between tests. play logs in as user
 * 42 and enters server s1, then clears both records. Because init itself sends 100 and 205, tests
 * that skip play read their results from index 2.
 */
package com.renvanex.ymnsdk.efun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.sdk.entrance.EfunSDK;
import com.efun.sdk.entrance.constant.EfunPayType;
import com.efun.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.efun.sdk.entrance.entity.EfunLogoutEntity;
import com.efun.sdk.entrance.entity.EfunMemberCenterEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunPlatformEntity;
import com.efun.sdk.entrance.entity.EfunPushEntity;
import com.efun.sdk.entrance.entity.EfunRoleEntity;
import com.efun.sdk.entrance.entity.EfunShareEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;
import com.efun.sdk.entrance.entity.EfunWebPageEntity;
import com.renvanex.ymnsdk.YmnSdk;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Each job of the plug-in, started as a game starts it, on the Efun stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EfunInterfaceTest {

    /**
     * The listener appends code + " " + msg, so a null message shows as the text null, as in "100
     * null".
     */
    private final List<String> results = new ArrayList<>();
    private Activity activity;
    private efunInterface plugin;
    private EfunSDK efun;

    @Before
    public void start() {
        // reset must come before getInstance and init, because init already calls into EfunSDK,
        // and those calls must land in the fresh instance that the test reads.
        EfunSDK.reset();
        efun = EfunSDK.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new efunInterface();
        // init runs the plug-in's onInit at once, and that is the only plug-in call during init,
        // so it is the source of the 100 and 205 results and of the three start calls.
        YmnSdk.init(activity, plugin, (code, msg) -> results.add(code + " " + msg));
    }

    /** Logs in and enters a server, then forgets what that sent. */
    private void play() {
        // User 42, sign sig and timestamp 1700 are the values that the later pay, role, member
        // centre, push and bind-phone checks expect.
        efun.setAccount(new LoginParameters("1000", 42L, "sig", 1700L));
        plugin.login();
        submit("enterServer", "1");
        // Both records are cleared so that calls.get(0) and the first result refer to the test's
        // own call, not to login or role entry.
        results.clear();
        efun.calls.clear();
    }

    private void submit(String type, String level) {
        // Every submit sends role r1 on server s1 with guild g1, vip 3 and eventname bossKilled;
        // only type and level vary, so one helper covers each role event.
        plugin.submitUserInfo(map("type", type, "zoneid", "s1", "zonename", "Server 1", "roleid", "r1",
                "rolename", "Hero", "rolelevel", level, "partyid", "g1", "vip", "3", "eventname", "bossKilled"));
    }

    /**
     * Takes arguments as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException at
     * keysAndValues[i + 1]. Insertion order is kept, matching the LinkedHashMap that
     * submitUserInfo declares.
     */
    private static LinkedHashMap<String, String> map(String... keysAndValues) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    private <T> T last(Class<T> type) {
        // Searches from the end, so the newest matching entry is returned; the result is null when
        // no entry of that type was recorded.
        for (int i = efun.calls.size() - 1; i >= 0; i--) {
            if (type.isInstance(efun.calls.get(i))) {
                return (T) efun.calls.get(i);
            }
        }
        return null;
    }

    @Test
    public void initStartsEfunAndReportsReady() {
        // Only the three start calls are expected: init sends no login or entity.
        assertEquals(Arrays.asList("initial", "onCreate", "efunApplicationOnCreate"), efun.calls);
        assertEquals(Arrays.asList("100 null", "205 null"), results);
    }

    @Test
    public void loginSucceedsWith1000And1006() {
        // Both 1000 and 1006 count as success. The JSON maps userId to uid, sign to session and
        // timestamp to uname, in that key order.
        for (String code : new String[]{"1000", "1006"}) {
            results.clear();
            efun.setAccount(new LoginParameters(code, 42L, "sig", 1700L));
            plugin.login();
            assertEquals(Arrays.asList("102 {\"uid\":42,\"session\":\"sig\",\"uname\":1700}"), results);
        }
    }

    @Test
    public void loginCancelledGives112AndOtherCodesNothing() {
        // After reset no account is set, so EfunSDK answers with code 1101, which the plug-in
        // reports as 112.
        results.clear();
        plugin.login();
        assertEquals(Arrays.asList("112 null"), results);
        // Code 1002 is neither a success code nor 1101, so no result is added and the size stays
        // 1.
        efun.setAccount(new LoginParameters("1002", null, null, null));
        plugin.login();
        assertEquals(1, results.size());
    }

    @Test
    public void payUnpaidGives201WithEntityFromMap() {
        play();
        // With paid left false, EfunSDK calls onPayFailure, and the plug-in reports 201 with an
        // empty message, hence the trailing space in "201 ".
        plugin.pay(map("client_callback", "{\"number\":\"gem_60\"}", "product_id", "p1",
                "pay_type", "google", "trade_code", "T1", "server_id", "s1", "role_id", "r1",
                "product_count", "1", "product_price", "6"));
        assertEquals(Arrays.asList("201 "), results);
        EfunPayEntity pay = last(EfunPayEntity.class);
        // userId 42 comes from login, not from the map, and productId gem_60 comes from the number
        // field of client_callback, ahead of product_id p1.
        assertEquals(EfunPayType.PAY_GOOGLE, pay.payType);
        assertEquals("42", pay.userId);
        assertEquals("gem_60", pay.productId);
        assertEquals("T1", pay.tradeCode);
        assertEquals("6", pay.productPrice);
    }

    @Test
    public void payPaidWithEmptyOrMissingNumberUsesProductIdAndReportsOrderId() {
        play();
        // setPaid(true) makes EfunSDK call onPaySuccess, and the success result carries trade_code
        // T2 as its message.
        efun.setPaid(true);
        plugin.pay(map("client_callback", "{\"number\":\"\"}", "product_id", "p1",
                "pay_type", "thirdplatform", "trade_code", "T2"));
        assertEquals(Arrays.asList("200 T2"), results);
        assertEquals("p1", last(EfunPayEntity.class).productId);
        assertEquals(EfunPayType.PAY_THIRD_PLATFORM, last(EfunPayEntity.class).payType);
        // A callback with no number key and one that is not JSON at all both fall back to
        // product_id as well.
        for (String callback : new String[]{"{}", "not json"}) {
            plugin.pay(map("client_callback", callback, "product_id", "p2", "pay_type", "google"));
            assertEquals("p2", last(EfunPayEntity.class).productId);
        }
    }

    @Test
    public void logoutSends107ThenDestroysPlatform() {
        play();
        YmnSdk.callFunction("logout");
        assertEquals(Arrays.asList("107 null"), results);
        assertTrue(efun.calls.get(0) instanceof EfunLogoutEntity);
        // The logout entity must reach EfunSDK before efunDestoryPlatform.
        assertEquals("efunDestoryPlatform", efun.calls.get(1));
    }

    @Test
    public void enterServerLogsRoleInAndTracksLoginRole() {
        // Only login runs here, not play, so after the clear the first recorded call is the role
        // login itself.
        efun.setAccount(new LoginParameters("1000", 42L, "sig", 1700L));
        plugin.login();
        efun.calls.clear();
        YmnSdk.callFunction("submitUserInfo", map("type", "enterServer", "zoneid", "s1",
                "zonename", "Server 1", "roleid", "r1", "rolename", "Hero", "rolelevel", "5"));
        EfunRoleEntity role = (EfunRoleEntity) efun.calls.get(0);
        assertEquals("42 s1 Server 1 r1 Hero 5", role.userId + " " + role.serverCode + " "
                + role.serverName + " " + role.roleId + " " + role.roleName + " " + role.roleLevel);
        EfunTrackingEventEntity event = (EfunTrackingEventEntity) efun.calls.get(1);
        assertEquals("loginRole", event.eventName);
        assertEquals("42", event.userId);
        assertEquals(126, event.trackingChannel);
    }

    @Test
    public void eachRoleEventTrackedWithItsCalls() {
        play();
        // levelUp to 28 shows the platform for role r1 and tracks upgradeRole_l28, which is the
        // level appended to upgradeRole_l.
        submit("levelUp", "28");
        assertEquals("r1", ((EfunPlatformEntity) efun.calls.get(0)).roleId);
        assertEquals("upgradeRole_l28", ((EfunTrackingEventEntity) efun.calls.get(1)).eventName);
        efun.calls.clear();
        // levelUp to 29 gives only the platform call with no tracking event, so not every level is
        // tracked.
        submit("levelUp", "29");
        assertEquals(1, efun.calls.size());
        assertTrue(efun.calls.get(0) instanceof EfunPlatformEntity);
        efun.calls.clear();
        // enterGameScene and an unknown type both track an event with an empty name. createRole
        // tracks createdRole, and reportEvent takes its name from the eventname key, bossKilled.
        submit("enterGameScene", "29");
        assertTrue(efun.calls.get(0) instanceof EfunPlatformEntity);
        assertEquals("", last(EfunTrackingEventEntity.class).eventName);
        submit("createRole", "1");
        assertEquals("createdRole", last(EfunTrackingEventEntity.class).eventName);
        submit("reportEvent", "1");
        assertEquals("bossKilled", last(EfunTrackingEventEntity.class).eventName);
        submit("somethingElse", "1");
        assertEquals("", last(EfunTrackingEventEntity.class).eventName);
        efun.calls.clear();
        // exitServer logs the role out, then destroys the platform, and tracks logoutRole.
        submit("exitServer", "1");
        assertEquals(Arrays.asList("efunRoleLogout", "efunDestoryPlatform"), efun.calls.subList(0, 2));
        assertEquals("logoutRole", last(EfunTrackingEventEntity.class).eventName);
    }

    @Test
    public void bindPhoneOpensLinkWithLoginSign() {
        play();
        // The link opens through an ACTION_VIEW intent, and its uid, sign and timestamp query
        // values come from the login answer: 42, sig and 1700.
        YmnSdk.callFunction("efun_Bindphone");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("42", intent.getData().getQueryParameter("uid"));
        assertEquals("sig", intent.getData().getQueryParameter("sign"));
        assertEquals("1700", intent.getData().getQueryParameter("timestamp"));
    }

    @Test
    public void fanPageOpens() {
        YmnSdk.callFunction("efun_TransitionXkfyzWithFacebook");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://fanpage.example/game", intent.getDataString());
    }

    @Test
    public void checkPhoneReportsBoundAndUnbound() {
        play();
        // EfunSDK keys bound phones as roleId@serverCode from the submitted role. Before
        // bindPhone("r1", "s1") the check reports 5301; after it, the check reports 5300, and each
        // result also shows its text as a toast.
        YmnSdk.callFunction("efun_checkphone");
        assertEquals("未绑定", ShadowToast.getTextOfLatestToast());
        efun.bindPhone("r1", "s1");
        YmnSdk.callFunction("efun_checkphone");
        assertEquals(Arrays.asList("5301 未绑定", "5300 已绑定"), results);
        assertEquals("已绑定", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberCenterOpensWithPhotoAndLogoutState() {
        play();
        String photo = android.util.Base64.encodeToString(new byte[]{1, 2, 3}, android.util.Base64.DEFAULT);
        YmnSdk.callFunction("efun_MemberCenter", photo);
        EfunMemberCenterEntity centre = last(EfunMemberCenterEntity.class);
        assertEquals("42 r1 Hero 1 3 s1", centre.userId + " " + centre.roleId + " " + centre.roleName
                + " " + centre.roleLevel + " " + centre.vipLevel + " " + centre.serverCode);
        // rolePhoto is only checked for null here.
        assertNotNull(centre.rolePhoto);
        // The member centre state defaults to 0, which sends no result.
        assertTrue(results.isEmpty());
        // State 2 makes the member centre callback report 107, the same code that logout sends.
        efun.setMemberCenterState(2);
        YmnSdk.callFunction("efun_MemberCenter", photo);
        assertEquals(Arrays.asList("107 null"), results);
    }

    @Test
    public void facebookShares() {
        YmnSdk.callFunction("efun_facebookLocalPicShare", map("firstphoto", "/sdcard/shot.png"));
        assertEquals("onShareSuccess", ShadowToast.getTextOfLatestToast());
        YmnSdk.callFunction("efun_facebookOnlineShare", map("sharelinkUrl", "https://game.example",
                "sharepictureUrl", "https://game.example/a.png", "sharecaption", "c", "sharedescription", "d"));
        // texts[0] holds the link URL, the first of the four strings that an online share carries.
        assertEquals("https://game.example", last(EfunShareEntity.class).texts[0]);
        // An empty link fails because EfunSDK fails any share whose first text is empty. Results 0
        // and 1 are the init pair, so the three shares sit at indexes 2 to 4.
        YmnSdk.callFunction("efun_facebookOnlineShare", map("sharelinkUrl", ""));
        assertEquals(Arrays.asList("3200 facebook分享成功", "3200 facebook分享成功", "3201 facebook分享失败"),
                results.subList(2, 5));
    }

    @Test
    public void wechatTextAndImageShares() {
        YmnSdk.callFunction("efun_WechatTextShare", map("type", "WxFriend", "message", "hi", "description", "d"));
        // An empty message fails under the same first-text rule.
        YmnSdk.callFunction("efun_WechatTextShare", map("type", "WxFriend", "message", "", "description", "d"));
        YmnSdk.callFunction("efun_WechatImageShare", map("type", "Moments", "sharephoto", "/sdcard/shot.png"));
        assertEquals(Arrays.asList("3200 微信分享成功", "3201 微信分享失败", "3200 微信分享成功"), results.subList(2, 5));
        // The last share used type Moments, which maps to WxFriendCircle.
        assertEquals("WxFriendCircle", last(EfunShareEntity.class).wxShareType.name());
    }

    @Test
    public void wechatWebpageShareDownloadsImage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress for the
        // base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/a.png", exchange -> {
            byte[] body = {(byte) 0x89, 'P', 'N', 'G'};
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // A served image gives a non-null picture and result 3200 at index 2. The plug-in is
            // then built and initialised again, adding 100 and 205 at indexes 3 and 4, so the
            // missing-image failure lands at index 5.
            webpageShare(base + "/a.png");
            assertNotNull(last(EfunShareEntity.class).pictures[0]);
            plugin = new efunInterface();
            YmnSdk.init(activity, plugin, (code, msg) -> results.add(code + " " + msg));
            // No context matches /missing.png, so no picture reaches the share and it reports
            // 3201.
            webpageShare(base + "/missing.png");
        } finally {
            // Stopping in finally frees the port even when an assertion inside the try fails.
            server.stop(0);
        }
        assertEquals(Arrays.asList("3200 微信分享成功", "3201 微信分享失败"),
                Arrays.asList(results.get(2), results.get(5)));
    }

    private void webpageShare(String image) throws InterruptedException {
        // The loop waits for up to 10000 ms for one new result, idling the main looper each 20 ms
        // so that posted work can run; on timeout it returns quietly and the caller's assertions
        // fail.
        int before = results.size();
        YmnSdk.callFunction("efun_WechatWebpageShare", map("type", "WxFriend", "url", "https://game.example",
                "title", "t", "description", "d", "sharephoto", image));
        long deadline = System.currentTimeMillis() + 10000;
        while (results.size() == before && System.currentTimeMillis() < deadline) {
            // Runs the tasks posted to the main looper, such as a result handed over with
            // runOnUiThread from another thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void announceAndAdsWallOpen() {
        // Each web page opens under its own page name.
        YmnSdk.callFunction("efun_getAnnounce");
        assertEquals("announce", last(EfunWebPageEntity.class).page);
        YmnSdk.callFunction("efun_getAdsWall");
        assertEquals("adsWall", last(EfunWebPageEntity.class).page);
    }

    @Test
    public void customerServiceOpensWithRole() {
        play();
        // The entity carries userId 42 and every role field from play, including vip 3.
        YmnSdk.callFunction("efun_CustomerService");
        EfunCustomerServiceEntity service = last(EfunCustomerServiceEntity.class);
        assertEquals("42 s1 Server 1 r1 Hero 1 3", service.userId + " " + service.serverCode + " "
                + service.serverName + " " + service.roleId + " " + service.roleName + " "
                + service.roleLevel + " " + service.vipLevel);
    }

    @Test
    public void pushTopicGroupJoined() {
        play();
        // The single String argument becomes the topic name; the user, role and server come from
        // play.
        YmnSdk.callFunction("efun_PushActiveGroup", "guildWar");
        EfunPushEntity group = last(EfunPushEntity.class);
        assertEquals("guildWar 42 r1 s1", group.topicName + " " + group.userId + " " + group.roleId
                + " " + group.serverCode);
    }

    @Test
    public void pushSwitchesSetAndReportState() {
        play();
        // 1 turns the global switch on and 0 turns it off, and each state query reports 4100 or
        // 4101. Guild pushes use guildId g1, taken from the submitted partyid, and report 4110 or
        // 4111.
        YmnSdk.callFunction("efun_PushTriggerGlobal", "1");
        YmnSdk.callFunction("efun_PushGlobalState");
        YmnSdk.callFunction("efun_PushTriggerGlobal", "0");
        YmnSdk.callFunction("efun_PushGlobalState");
        YmnSdk.callFunction("efun_PushTriggerGuild", "1");
        assertEquals("g1", last(EfunPushEntity.class).guildId);
        YmnSdk.callFunction("efun_PushGuildState");
        YmnSdk.callFunction("efun_PushTriggerGuild", "0");
        YmnSdk.callFunction("efun_PushGuildState");
        assertEquals(Arrays.asList("4100 全局推送开启", "4101 全局推送关闭", "4110 公会推送开启", "4111 公会推送关闭"),
                results);
    }

    @Test
    public void localPushKeptAndCancelledByKey() {
        YmnSdk.callFunction("efun_PushScheduleLocal", map("title", "Energy", "body", "full", "Waittime", "60", "key", "k1"));
        // The text "60" under Waittime arrives as the int waitTime 60, stored under key k1, which
        // PushCancelLocal then removes.
        assertEquals(60, efun.localPushes.get("k1").waitTime);
        YmnSdk.callFunction("efun_PushCancelLocal", "k1");
        assertNull(efun.localPushes.get("k1"));
    }

    @Test
    public void deviceIdReported() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "abc123");
        YmnSdk.callFunction("efun_getDeviceId", "");
        // Code 666666 carries the device id; it sits at index 2, after the init pair.
        assertEquals("666666 abc123", results.get(2));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unknownFunctionThrows() {
        // No plug-in method has this @YFunction name, so callFunction throws
        // IllegalArgumentException.
        YmnSdk.callFunction("efun_noSuchThing");
    }

    @Test
    public void lifecycleHandedToEfun() {
        // Clears the three init calls so that only the lifecycle calls are compared.
        efun.calls.clear();
        plugin.onRestart();
        plugin.onResume();
        plugin.onPause();
        plugin.onStop();
        // RESULT_OK is -1, which is why the recorded text ends in -1.
        plugin.onActivityResult(7, Activity.RESULT_OK, null);
        plugin.onDestroy();
        assertEquals(Arrays.asList("onRestart", "onResume", "onPause", "onStop", "onActivityResult 7 -1",
                "onDestroy"), efun.calls);
    }
}
