package com.norvolio.facebook;

import com.facebook.AccessToken;

public class AEFacebookAndroidSDK {
	/**
	 * True while the Facebook SDK holds an access token.
	 */
	public static boolean isFacebookLogin() {
		return AccessToken.getCurrentAccessToken() != null;
	}
}
