// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

import com.efun.platform.login.comm.callback.OnEfunLoginListener;

public class EfunLoginEntity {
    public final OnEfunLoginListener listener;
    public boolean autoLogin = true;

    public EfunLoginEntity(OnEfunLoginListener listener) {
        this.listener = listener;
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }
}
