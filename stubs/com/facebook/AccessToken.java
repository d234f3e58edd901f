// Stand-in for the Facebook SDK's access token: there is no login here, so there is never a current token.
package com.facebook;

public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
