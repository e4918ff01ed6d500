// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.callback;

public interface EfunWebviewCallback {
    void onFinish();
}
