// Stand-in for the Efun SDK, which no registry serves (see README).
package com.efun.platform.login.comm.bean;

/** The answer of a login: its code and, on success, the user, sign and timestamp. */
public class LoginParameters {
    private final String code;
    private final Long userId;
    private final String sign;
    private final Long timestamp;

    public LoginParameters(String code, Long userId, String sign, Long timestamp) {
        this.code = code;
        this.userId = userId;
        this.sign = sign;
        this.timestamp = timestamp;
    }

    public String getCode() {
        return code;
    }

    public Long getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public Long getTimestamp() {
        return timestamp;
    }
}
