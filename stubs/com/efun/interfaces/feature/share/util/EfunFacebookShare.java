// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.efun.sdk.callback.EfunShareCallback;
import com.efun.sdk.entrance.entity.EfunShareEntity;

public class EfunFacebookShare {

    public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] pictures,
            EfunShareCallback callback) {
        return new EfunShareEntity("facebook", new String[0], pictures, null, callback);
    }

    public static EfunShareEntity getFBOnlineShareEntity(String linkUrl, String pictureUrl,
            String caption, String description, EfunShareCallback callback) {
        return new EfunShareEntity("facebook",
                new String[]{linkUrl, pictureUrl, caption, description}, null, null, callback);
    }
}
