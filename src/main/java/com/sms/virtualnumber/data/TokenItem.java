package com.sms.virtualnumber.data;

import java.io.Serializable;

/**
 * The user token that login answers with. App stores it in the shared preferences.
 */
public class TokenItem implements Serializable {
    public TokenItem(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * An empty token from login is never posted; the login stops there.
     */
    public String token;
}
