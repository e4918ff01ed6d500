// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.efun.sdk.callback.EfunShareCallback;
import com.efun.sdk.entrance.entity.EfunShareEntity;

public class EfunWechatShare {

    public enum WxShareType { WxFriend, WxFriendCircle }

    public static EfunShareEntity getWechatTextShareEntity(String message, String description,
            WxShareType type, EfunShareCallback callback) {
        return new EfunShareEntity("wechat", new String[]{message, description}, null, type,
                callback);
    }

    public static EfunShareEntity getWechatImageShareEntity(Bitmap picture, WxShareType type,
            EfunShareCallback callback) {
        return new EfunShareEntity("wechat", new String[0], new Bitmap[]{picture}, type,
                callback);
    }

    public static EfunShareEntity getWechatWebpageShareEntity(String url, String title,
            String description, Bitmap picture, WxShareType type, EfunShareCallback callback) {
        return new EfunShareEntity("wechat", new String[]{url, title, description},
                new Bitmap[]{picture}, type, callback);
    }
}
