// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.efun.interfaces.feature.share.util.EfunWechatShare;
import com.efun.sdk.callback.EfunShareCallback;

/**
 * A share for Facebook or WeChat. texts holds the strings handed in, in order, the first being
 * what is shared (text, link or URL); pictures holds the pictures shared, or is null.
 */
public class EfunShareEntity {
    public final String platform;
    public final String[] texts;
    public final Bitmap[] pictures;
    public final EfunWechatShare.WxShareType wxShareType;
    public final EfunShareCallback callback;

    public EfunShareEntity(String platform, String[] texts, Bitmap[] pictures,
            EfunWechatShare.WxShareType wxShareType, EfunShareCallback callback) {
        this.platform = platform;
        this.texts = texts;
        this.pictures = pictures;
        this.wxShareType = wxShareType;
        this.callback = callback;
    }
}
