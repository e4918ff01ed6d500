// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.platform.login.comm.callback;

import com.efun.platform.login.comm.bean.LoginParameters;

public interface OnEfunLoginListener {
    void onFinishLoginProcess(LoginParameters loginParams);
}
