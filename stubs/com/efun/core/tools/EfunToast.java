// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.core.tools;

import android.content.Context;
import android.widget.Toast;

public class EfunToast {
    public static void showS(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
