// Stand-in for the Efun SDK, which no registry serves (see README).
// It keeps what it is handed and answers from the state that a caller set: no UI, no network.
package com.efun.sdk.entrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.efun.platform.login.comm.bean.LoginParameters;
import com.efun.sdk.entrance.entity.EfunBindEntity;
import com.efun.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.efun.sdk.entrance.entity.EfunLoginEntity;
import com.efun.sdk.entrance.entity.EfunLogoutEntity;
import com.efun.sdk.entrance.entity.EfunMemberCenterEntity;
import com.efun.sdk.entrance.entity.EfunPayEntity;
import com.efun.sdk.entrance.entity.EfunPlatformEntity;
import com.efun.sdk.entrance.entity.EfunPushEntity;
import com.efun.sdk.entrance.entity.EfunRoleEntity;
import com.efun.sdk.entrance.entity.EfunShareEntity;
import com.efun.sdk.entrance.entity.EfunTrackingEventEntity;
import com.efun.sdk.entrance.entity.EfunWebPageEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EfunSDK {

    private static EfunSDK instance;

    /** Every entity handed in, and the name of every call that takes none, in order. */
    public final List<Object> calls = new ArrayList<>();
    /** Local pushes by key. */
    public final Map<String, EfunPushEntity> localPushes = new HashMap<>();
    private final Set<String> boundPhones = new HashSet<>();
    private final Map<String, Boolean> guildNotices = new HashMap<>();
    private LoginParameters account;
    private boolean paid;
    private int memberCenterState;
    private boolean globalNotice;

    public static synchronized EfunSDK getInstance() {
        if (instance == null) {
            instance = new EfunSDK();
        }
        return instance;
    }

    /** Starts over with a new instance, as a new process would. */
    public static synchronized void reset() {
        instance = null;
    }

    /** The player's account that the next login answers with. */
    public void setAccount(LoginParameters account) {
        this.account = account;
    }

    /** A billing stand-in answers unpaid until the caller says otherwise. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public void bindPhone(String roleId, String serverCode) {
        boundPhones.add(roleId + "@" + serverCode);
    }

    public void setMemberCenterState(int memberCenterState) {
        this.memberCenterState = memberCenterState;
    }

    public void initial(Context context) {
        calls.add("initial");
    }

    public void onCreate(Context context, Bundle bundle) {
        calls.add("onCreate");
    }

    public void efunApplicationOnCreate(Context application) {
        calls.add("efunApplicationOnCreate");
    }

    public void efunLogin(Context context, EfunLoginEntity entity) {
        calls.add(entity);
        // In this stub the login listener is called at once, inside efunLogin, with the account
        // set through setAccount, or else a code "1101" answer with no user, sign or timestamp;
        // the SDK itself answers only after its own login process has run.
        entity.listener.onFinishLoginProcess(
                account != null ? account : new LoginParameters("1101", null, null, null));
    }

    public void efunPay(Context context, EfunPayEntity entity) {
        calls.add(entity);
        // This stub answers at once from the flag set by setPaid, which is false until set, and
        // passes an empty Bundle, whereas the SDK answers only after a purchase has been made or
        // abandoned.
        if (paid) {
            entity.callBack.onPaySuccess(new Bundle());
        } else {
            entity.callBack.onPayFailure(new Bundle());
        }
    }

    public void efunLogout(Context context, EfunLogoutEntity entity) {
        calls.add(entity);
        entity.listener.afterLogout();
    }

    public void efunDestoryPlatform(Context context) {
        calls.add("efunDestoryPlatform");
    }

    public void efunRoleLogin(Context context, EfunRoleEntity entity) {
        calls.add(entity);
    }

    public void efunRoleLogout(Context context) {
        calls.add("efunRoleLogout");
    }

    public void efunShowPlatform(Context context, EfunPlatformEntity entity) {
        calls.add(entity);
    }

    public void efunTrackEvent(Context context, EfunTrackingEventEntity entity) {
        calls.add(entity);
    }

    public void efunBind(Context context, EfunBindEntity entity) {
        calls.add(entity);
        if (entity.bindType == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            boolean bound = boundPhones.contains(entity.roleId + "@" + entity.serverCode);
            entity.callback.onBindResult(bound ? 1 : 2, bound ? "bound" : "not bound");
        }
    }

    public void efunMemberCenter(Context context, EfunMemberCenterEntity entity) {
        calls.add(entity);
        entity.callback.onProcessFinished(memberCenterState, null);
    }

    /** Fails when the share lacks what it shares: a picture, or its text, link or URL. */
    public void efunShare(Context context, EfunShareEntity entity) {
        calls.add(entity);
        // Here the result rests only on local checks: any null picture, or a first text that is
        // null or empty, gives a failure; nothing is posted, unlike the SDK, which answers after
        // the platform does.
        boolean missing = (entity.pictures != null && Arrays.asList(entity.pictures).contains(null))
                || (entity.texts.length > 0 && TextUtils.isEmpty(entity.texts[0]));
        if (missing) {
            entity.callback.onShareFail(new Bundle());
        } else {
            entity.callback.onShareSuccess(new Bundle());
        }
    }

    public void efunOpenWebPage(Context context, EfunWebPageEntity entity) {
        calls.add(entity);
        entity.callback.onFinish();
    }

    public void efunCustomerService(Context context, EfunCustomerServiceEntity entity) {
        calls.add(entity);
    }

    public void efunPushActiveGroup(Context context, EfunPushEntity entity) {
        calls.add(entity);
    }

    public void efunPushTriggerGlobal(Context context, EfunPushEntity entity) {
        calls.add(entity);
        globalNotice = entity.noticeState;
    }

    public boolean efunPushGlobalState(Context context) {
        return globalNotice;
    }

    public void efunPushTriggerGuild(Context context, EfunPushEntity entity) {
        calls.add(entity);
        guildNotices.put(entity.guildId, entity.noticeState);
    }

    public boolean efunPushGuildState(Context context, EfunPushEntity entity) {
        return Boolean.TRUE.equals(guildNotices.get(entity.guildId));
    }

    public void efunPushScheduleLocal(Context context, EfunPushEntity entity) {
        calls.add(entity);
        localPushes.put(entity.key, entity);
    }

    public void efunPushCancelLocal(Context context, EfunPushEntity entity) {
        calls.add(entity);
        localPushes.remove(entity.key);
    }

    public void onRestart(Context context) {
        calls.add("onRestart");
    }

    public void onResume(Context context) {
        calls.add("onResume");
    }

    public void onPause(Context context) {
        calls.add("onPause");
    }

    public void onStop(Context context) {
        calls.add("onStop");
    }

    public void onDestroy(Context context) {
        calls.add("onDestroy");
    }

    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        calls.add("onActivityResult " + requestCode + " " + resultCode);
    }
}
