// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.entity;

import com.efun.core.callback.EfunPayCallBack;
import com.efun.sdk.entrance.constant.EfunPayType;

public class EfunPayEntity {
    public final EfunPayType payType;
    public final String userId, serverCode, roleId, roleName, roleLevel;
    public final String tradeCode, productId, productCount, productPrice;
    public final EfunPayCallBack callBack;

    public EfunPayEntity(EfunPayType payType, String userId, String serverCode, String roleId,
            String roleName, String roleLevel, String tradeCode, String productId,
            String productCount, String productPrice, EfunPayCallBack callBack) {
        this.payType = payType;
        this.userId = userId;
        this.serverCode = serverCode;
        this.roleId = roleId;
        this.roleName = roleName;
        this.roleLevel = roleLevel;
        this.tradeCode = tradeCode;
        this.productId = productId;
        this.productCount = productCount;
        this.productPrice = productPrice;
        this.callBack = callBack;
    }
}
