package com.pelrinex.wavebrain.model;

/**
 * Answer of organization/login; expireTime comes from Result.
 */
public class LoginResult extends Result {
    private String token;
    private String logoPath;

    public String getToken() {
        return token;
    }

    public String getLogoPath() {
        return logoPath;
    }
}
