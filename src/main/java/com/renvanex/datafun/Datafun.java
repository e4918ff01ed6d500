/*
 * Reads the device's ANDROID_ID from secure settings through the context's content resolver.
 */
package com.renvanex.datafun;

import android.content.Context;
import android.provider.Settings;

public class Datafun {

    /** The device's id, Settings.Secure.ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
