// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.platform.login.comm.callback;

public interface EfunLogoutListener {
    void afterLogout();
}
