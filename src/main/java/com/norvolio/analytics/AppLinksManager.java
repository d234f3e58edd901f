/*
 * Reads marketing deep links at startup from two sources: the intent that launched the activity,
 * and deferred app link data that the Facebook SDK fetches asynchronously. Both paths pass a URI
 * to FetchDeeplink. It URL-decodes the URI and, when the result begins with sInstallScheme, splits
 * the rest on slashes into six attribution fields that are only logged. init must run first
 * because it stores the activity that every other method reads.
 */
package com.norvolio.analytics;

import android.net.Uri;
import android.os.Bundle;

import bolts.AppLinks;

import com.norvolio.util.LogUtil;
import com.facebook.applinks.AppLinkData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.cocos2dx.lua.AppActivity;

public class AppLinksManager {
	private static AppActivity mActivity;
	private final static String APPLINKS_TAG = AppLinksManager.class.getName();

	// 紀錄廣告來源資訊之facebook deep link連結
	public static String sInstallScheme = "bubblepirates://";
	
	public static void init(AppActivity activity) {
		LogUtil.i(APPLINKS_TAG, "init AppLinks");
		mActivity = activity;
		
		// The inbound intent is checked right away, while the deferred lookup reports back later
		// through a callback.
		fetchDeeplink();
		fetchDeferredAppLinkData();
	}
	
	private static void fetchDeeplink() {
		LogUtil.i(APPLINKS_TAG, "App Link intoent Info " + mActivity.getIntent().toString());		
		Bundle appLinkData = AppLinks.getAppLinkExtras(mActivity.getIntent());
		if(appLinkData != null)
			LogUtil.i(APPLINKS_TAG, "App Link Info "+appLinkData.toString());
		
		Uri targetUrl =
            AppLinks.getTargetUrlFromInboundIntent(mActivity, mActivity.getIntent());
        if (targetUrl != null) {
        	try {
        		FetchDeeplink(targetUrl);
        	} catch (Exception ex) {
        		LogUtil.i(APPLINKS_TAG, "App Link Target URL error");
        	}        		        	
        	LogUtil.i(APPLINKS_TAG, "App Link Target URL: " + targetUrl.toString());
        } else {
        	LogUtil.i(APPLINKS_TAG, "App Link Target URL: empty");
        }
	}
	
	private static void FetchDeeplink(Uri targetUri) throws UnsupportedEncodingException {
		if(targetUri != null) {
			// The whole URI is decoded before the prefix check, so percent-escaped characters are
			// matched and split in their decoded form.
			String DeepLinkUrl = URLDecoder.decode(targetUri.toString(), "UTF-8");
			LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData DeepLink: "+DeepLinkUrl);
			
			
            //解析出所有參數
            if(DeepLinkUrl.startsWith(sInstallScheme))
            {
                String[] params = DeepLinkUrl.substring(sInstallScheme.length()).split("/");
                
                LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData Source: "+params[0]);
                LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData Campaign: "+params[1]);
                LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData Medium: "+params[2]);
                LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData Term: "+params[3]);
                LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData Content: "+params[4]);
                LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData GcLid: "+params[5]);
            }
			
        }
	}
	
	private static void fetchDeferredAppLinkData() {
		AppLinkData.fetchDeferredAppLinkData(mActivity, 
	            new AppLinkData.CompletionHandler() {
					// Invoked when the Facebook SDK finishes its lookup; a null result skips
					// parsing and is logged as empty.
					public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
						if(appLinkData != null) {
							try {
								FetchDeeplink(appLinkData.getTargetUri());
							} catch (Exception ex) {
								LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData error");
							}
						}
						
						LogUtil.i(APPLINKS_TAG, "AppActivity Deep Link fetchDeferredAppLinkData: " + (appLinkData == null || appLinkData.getTargetUri() == null ? "empty" : appLinkData.getTargetUri().toString()));
					}					
				});
	}
}
