// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

import com.efun.sdk.callback.EfunWebviewCallback;

public class EfunWebPageEntity {
    public final String page;
    public final EfunWebviewCallback callback;

    private EfunWebPageEntity(String page, EfunWebviewCallback callback) {
        this.page = page;
        this.callback = callback;
    }

    public static EfunWebPageEntity getAnnounceEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity("announce", callback);
    }

    public static EfunWebPageEntity getAdsWallEntity(EfunWebviewCallback callback) {
        return new EfunWebPageEntity("adsWall", callback);
    }
}
