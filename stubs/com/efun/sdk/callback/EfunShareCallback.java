// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.callback;

import android.os.Bundle;

public interface EfunShareCallback {
    void onShareSuccess(Bundle extra);

    void onShareFail(Bundle extra);
}
