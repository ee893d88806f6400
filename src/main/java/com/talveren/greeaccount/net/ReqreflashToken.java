/*
 * Request body carrying a refresh token and nothing else.
 */
package com.talveren.greeaccount.net;

public class ReqreflashToken {
    private String RefreshToken;

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }
}
