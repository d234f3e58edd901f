/*
 * Receives the Facebook SDK's share result and passes each outcome (success, cancel or error) to
 * the FacebookSharer given at construction, after logging it. The result object and the exception
 * are not passed on.
 */
package com.norvolio.facebook;

import com.norvolio.util.LogUtil;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

public class FacebookShareDelegate implements FacebookCallback<Sharer.Result> {

	private static String TAG = FacebookShareDelegate.class.getCanonicalName();
	
	private FacebookSharer  mFacebookSharer = null;
	
	public FacebookShareDelegate( FacebookSharer facebookSharer){
		mFacebookSharer = facebookSharer;
	}
	
	@Override
	public void onSuccess(Sharer.Result result) {
        LogUtil.d(TAG, "Share Success!");
        mFacebookSharer.onShareSuccess();
	}

	@Override
	public void onCancel() {
		LogUtil.d(TAG, "Share Cancel!");
		mFacebookSharer.onShareCancel();
	}

	@Override
	public void onError(FacebookException error) {
		// The exception is only logged here, with its stack trace.
		LogUtil.e(TAG, "Share error!", error);
		mFacebookSharer.onShareError();
	}

}
