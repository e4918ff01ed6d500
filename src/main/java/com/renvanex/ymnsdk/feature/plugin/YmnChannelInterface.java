package com.renvanex.ymnsdk.feature.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvanex.ymnsdk.YmnSdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of a channel plug-in. YmnSdk.init starts it with onInit; every answer goes back to the game
 * through sendResult.
 */
public abstract class YmnChannelInterface {

    private Context context;
    private String orderId;

    public abstract String getPluginId();

    public abstract String getPluginName();

    public abstract int getPluginVersion();

    public abstract String getSdkVersion();

    public abstract void login();

    public abstract void logout();

    public abstract void submitUserInfo(LinkedHashMap<String, String> paramsMap);

    public void onInit(Context application) {
        context = application;
    }

    /** Keeps the order number that the game hands in as "trade_code". */
    public void pay(Map<String, String> map) {
        orderId = map.get("trade_code");
    }

    public String getOrderId() {
        return orderId;
    }

    public Context getContext() {
        return context;
    }

    public Activity getActivity() {
        return YmnSdk.getActivity();
    }

    public void sendResult(int code, String msg) {
        YmnSdk.getListener().onResult(code, msg);
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
