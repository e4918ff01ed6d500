// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.callback;

public interface EfunMemberCenterCallback {
    void onProcessFinished(int state, Object object);
}
