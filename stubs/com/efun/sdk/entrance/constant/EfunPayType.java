// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.sdk.entrance.constant;

public enum EfunPayType {
    PAY_GOOGLE, PAY_THIRD_PLATFORM
}
