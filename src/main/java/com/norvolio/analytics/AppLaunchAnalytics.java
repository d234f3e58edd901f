/*
 * Captures launch attribution when the activity is created. It reads an app-link target URL from
 * the launching intent, then Facebook app-link data, then asks Facebook for deferred link data,
 * and writes the results to AnalyticsCache under keys prefixed with launch_. A target URL is
 * parsed by scheme into seven UTM-style values, which are always rewritten as a full set so no
 * value from an older link survives. State is shared through a lazily created singleton holding
 * the activity, the last target URL and the last ref data. The static getters read the cached
 * entries back.
 */
package com.norvolio.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import bolts.AppLinks;

import com.norvolio.analytics.appsflyer.AFAnalytics;
import com.norvolio.util.LogUtil;
import com.facebook.applinks.AppLinkData;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppLaunchAnalytics {

	private static String TAG = AppLaunchAnalytics.class.getName();

	public static final String LAUNCH_SCHEME = "bubblepirates://";
	public static final String DEEP_SCHEME = "bubblepirates://";
	public static final String FACEBOOK_LAUNCH_SCHEME = "https://www.facebook.com/ExampleGamePage?";
	/**
	 * Target URLs starting with this prefix are parsed as query parameters; the prefix includes
	 * the '?', so what follows is the query itself.
	 */
	public static final String FACEBOOK_SCHEME = "https://apps.facebook.com/examplegameapp?";

	public static final String KEY_PREFIX = "launch_";
	public static final String KEY_TARGET_URL = "target_url";
	public static final String KEY_DEEP_LINK = "deep_link";
	public static final String KEY_FB_REF_DATA = "fb_ref_data";
	public static final String KEY_UTM_SOURCE = "utm_source";
	public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
	public static final String KEY_UTM_MEDIUM = "utm_medium";
	public static final String KEY_UTM_TERM = "utm_term";
	public static final String KEY_UTM_CONTENT = "utm_content";
	public static final String KEY_ANID = "anid";
	public static final String KEY_GCLID = "gclid";

	public static final String[] paramterArr = new String[] {
			AppLaunchAnalytics.KEY_UTM_SOURCE,
			AppLaunchAnalytics.KEY_UTM_CAMPAIGN,
			AppLaunchAnalytics.KEY_UTM_MEDIUM,
			AppLaunchAnalytics.KEY_UTM_TERM,
			AppLaunchAnalytics.KEY_UTM_CONTENT,
			AppLaunchAnalytics.KEY_ANID,
			AppLaunchAnalytics.KEY_GCLID,
	};

	private static AppLaunchAnalytics sInstance = null;

	private Activity mActivity;
	/**
	 * Holds the last target URL found by either the intent or Facebook data; it is not cleared
	 * between calls, and parseTargetUrl reads it after each fetch.
	 */
	private String mStrTargetUrl;
	private String mStrRefData;

	public static AppLaunchAnalytics getInstance() {
		if (sInstance == null) {
			sInstance = new AppLaunchAnalytics();
		}
		return sInstance;
	}

	public static String getLaunchDeepLink(Context context) {
		// Get Link Data
		String refData = AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_FB_REF_DATA);
		if (refData.isEmpty()) {
			return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_TARGET_URL);
		} else {
			return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_TARGET_URL) + "&fb_ref=" + refData;
		}
	}

	public static String getUTMSource(Context context) {
		return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_UTM_SOURCE);
	}

	public static String getUTMCampaign(Context context) {
		return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_UTM_CAMPAIGN);
	}

	public static String getUTMMedium(Context context) {
		return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_UTM_MEDIUM);
	}

	public static String getUTMTerm(Context context) {
		return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_UTM_TERM);
	}

	public static String getContent(Context context) {
		return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_UTM_CONTENT);
	}

	public static String getANID(Context context) {
		return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_ANID);
	}

	public static String getGCLID(Context context) {
		return AnalyticsCache.getFromCache(context, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_GCLID);
	}

	public static void onActivityCreate(Activity activity) {
		// Launch
		AppLaunchAnalytics appLaunchAnalytics = AppLaunchAnalytics.getInstance();
		// The activity must be stored first: fetchAppLink uses it for the target-URL lookup and
		// the cache writes, and the Facebook step returns early without it.
		appLaunchAnalytics.mActivity = activity;
		appLaunchAnalytics.fetchAppLink(activity);
		// Facebook data runs second so that, when it has a ref or target URI, it overrides what
		// the intent step cached.
		appLaunchAnalytics.fetchAppLinkFromFB(activity);
		if (appLaunchAnalytics.mStrTargetUrl != null ) {
			appLaunchAnalytics.parseTargetUrl(appLaunchAnalytics.mStrTargetUrl);
		}
		// The deferred fetch is asynchronous; its handler may overwrite the cached values and
		// parse again after this method has returned.
		appLaunchAnalytics.fetchDeferredAppLinkFromFB();
		// Appsflyer Launch
		AFAnalytics.onCreate(activity);
	}

	// Parser App Link
	private void fetchAppLink(Activity activity) {
		Intent intent = activity.getIntent();

		LogUtil.i(TAG, "App Link intent Info "+  intent.toString());
		Bundle applinkData= AppLinks.getAppLinkExtras(intent);
		if (applinkData != null) {
			LogUtil.i(TAG, "App Link Info "+ applinkData.toString());
		}

		Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(mActivity, intent);
		if (targetUrl != null) {
			try {
				mStrRefData = null;
				// The URL is decoded once here and again when it is parsed.
				mStrTargetUrl =  URLDecoder.decode(targetUrl.toString(), "UTF-8");

				// Save Cache
				AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_TARGET_URL, mStrTargetUrl);
				// An intent target URL clears any cached Facebook ref, so getLaunchDeepLink does
				// not append a stale one.
				AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_FB_REF_DATA, "");
			} catch (Exception e) {
				LogUtil.i(TAG, "App Link Target URL error");
			}
			LogUtil.i(TAG, "App Link Target URL: " + targetUrl.toString());
		} else {
			LogUtil.i(TAG, "App Link Target URL: " + "empty");
		}
	}

	// Parser App Link Data
	private void fetchAppLinkFromFB(Activity activity) {
		AppLinkData appLinkData = AppLinkData.createFromActivity(activity);
		fetchAppLinkFromAppLinkData(appLinkData);
	}

	private void fetchAppLinkFromAppLinkData(AppLinkData appLinkData) {

		if (appLinkData == null) {
			LogUtil.i(TAG, "App Link FB: " + "empty");
			return;
		}

		if (mActivity == null) {
			LogUtil.i(TAG, "App Link FB: " + "Activity is Null");
			return;
		}

		// If either field is present, both cached entries are cleared first, so a link carrying
		// only one of them does not keep the other from an earlier link; with neither present the
		// cache is left as it was.
		if (appLinkData.getRef() != null || appLinkData.getTargetUri() != null) {
			AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_TARGET_URL, "");
			AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_FB_REF_DATA, "");
		}

		if (appLinkData.getRef() != null) {
			mStrRefData = appLinkData.getRef();
			// Save Cache
			AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_FB_REF_DATA, mStrRefData);
			LogUtil.i(TAG, "App Link FB Ref: " + appLinkData.getRef());
		} else {
			LogUtil.i(TAG, "App Link FB REF: " + "empty");
		}

		try {
			if (appLinkData.getTargetUri() != null) {
				mStrTargetUrl = URLDecoder.decode(appLinkData.getTargetUri().toString(), "UTF-8");
				AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + AppLaunchAnalytics.KEY_TARGET_URL, mStrTargetUrl);
				LogUtil.i(TAG, "App Link FB Target Url: " + mStrTargetUrl);
			} else {
				LogUtil.i(TAG, "App Link FB Target Url: " + "empty");
			}
		} catch (UnsupportedEncodingException e) {
			LogUtil.e(TAG, "App Link FB Target Url Error", e);
		}
	}

	private void fetchDeferredAppLinkFromFB() {
		AppLinkData.fetchDeferredAppLinkData(mActivity, new AppLinkData.CompletionHandler() {
			@Override
			public void onDeferredAppLinkDataFetched(AppLinkData data) {
				AppLaunchAnalytics applaunchAnatics = AppLaunchAnalytics.getInstance();
				if (applaunchAnatics != null) {
					applaunchAnatics.fetchAppLinkFromAppLinkData(data);
				}
				// This parses mStrTargetUrl even when the deferred data is null, so a URL found
				// earlier in onActivityCreate is parsed a second time.
				if (applaunchAnatics != null && applaunchAnatics.mStrTargetUrl != null) {
					applaunchAnatics.parseTargetUrl(applaunchAnatics.mStrTargetUrl);
				}
				LogUtil.i(TAG, "App Link FB Target Url(deferred):" + (data == null || data.getTargetUri() == null ? "empty" : data.getTargetUri().toString()));
			}
		});
	}


	private void parseTargetUrl(String targetURL) {
		// Empty input returns before the reset below, so cached values stay. Otherwise all seven
		// values are cleared before parsing, so a URL with an unknown scheme leaves them empty
		// rather than keeping an older link's values.
		if (targetURL == null || targetURL.isEmpty()) {
			LogUtil.i(TAG, "App Link Target URL: " + "empty");
			return;
		}

		// Reset the UTM
		saveUTMPairs(mActivity, null);

		// Deep Link
		if (targetURL.startsWith(DEEP_SCHEME)) {
			parseTargetUrlWithDeepScheme(targetURL);
		}
		// Facebook
		else if (targetURL.startsWith(FACEBOOK_SCHEME)) {
			// Both scheme checks use the URL as stored; each parser decodes it again and checks
			// its prefix a second time.
			parseTargetUrlWithFBActionScheme(targetURL);
		}
	}

	private void parseTargetUrlWithDeepScheme(String targetURL) {
		if (targetURL == null || targetURL.isEmpty()) {
			LogUtil.i(TAG, "App Link Target URL: " + "empty");
			return;
		}

		try {
			Map<String, String> valueMap = new LinkedHashMap<String, String>();

			String strTargetURLDecode = URLDecoder.decode(targetURL, "UTF-8");
			LogUtil.i(TAG, "App Link Target URL(UTF8): " + strTargetURLDecode);

			// If the decoded URL no longer starts with the scheme, the map stays empty and all
			// seven values are saved as empty.
			if (strTargetURLDecode.startsWith(DEEP_SCHEME)) {
				String strParam = strTargetURLDecode.substring(DEEP_SCHEME.length());

				// Path segments map to the UTM keys in order; each is decoded as UTF-8
				String[] paramArr = strParam.split("/");
				for (int i = 0; i < paramterArr.length; ++i) {
					String value = "";
					if (i < paramArr.length) {
						value =	URLDecoder.decode(paramArr[i], "UTF-8");
					}
					valueMap.put(paramterArr[i], value);

					LogUtil.i(TAG, "App Link Target URL(UTF8): " + paramterArr[i] + " = " + value);
				}
			}

			saveUTMPairs(mActivity, valueMap);
		} catch (Exception e) {
			LogUtil.i(TAG, "App Link Target URL error");
		}
		LogUtil.i(TAG, "App Link Target URL: " + targetURL);
	}

	private void parseTargetUrlWithFBActionScheme(String targetURL) {
		if (targetURL == null || targetURL.isEmpty()) {
			LogUtil.i(TAG, "App Link Target URL: " + "empty");
			return;
		}

		try {
			Map<String, String> valueMap = new LinkedHashMap<String, String>();

			String strTargetURLDecode = URLDecoder.decode(targetURL, "UTF-8");
			LogUtil.i(TAG, "App Link Target URL(UTF8): " + strTargetURLDecode);

			if (strTargetURLDecode.startsWith(FACEBOOK_SCHEME)) {
				String strParam = strTargetURLDecode.substring(FACEBOOK_SCHEME.length());

				// Decode each key and value as UTF-8; a parameter without "=" carries no value and
				// is skipped
				String[] pairArray = strParam.split("&");
				// Decoding the whole URL before this split means an encoded '&' or '=' inside a
				// value acts as a separator.
				for (String pair : pairArray) {
					int pos = pair.indexOf("=");
					if (pos < 0) {
						continue;
					}
					String key = URLDecoder.decode(pair.substring(0, pos), "UTF-8");
					String value = URLDecoder.decode(pair.substring(pos + 1), "UTF-8");
					valueMap.put(key, value);

					LogUtil.i(TAG, "App Link Target URL: " + key + " = " + value);

					// fb_action_types, matched in any case, also sets utm_source, and a utm_source
					// pair later in the query overrides it again. For example,
					// fb_action_types=share&utm_campaign=x gives utm_source share and utm_campaign
					// x.
					if (key.equalsIgnoreCase("fb_action_types")) {
						// Reassign the utm_source
						valueMap.put(KEY_UTM_SOURCE, value);
					}
				}
			}

			saveUTMPairs(mActivity, valueMap);
		} catch (Exception e) {
			LogUtil.i(TAG, "App Link Target URL error");
		}
		LogUtil.i(TAG, "App Link Target URL: " + targetURL);
	}

	/**
	 * Always writes all seven keys: a null map or a missing key stores an empty string. Writes go
	 * through mActivity, not the context argument.
	 */
	private void saveUTMPairs(Context context, Map<String, String> valueMap) {
		try {
			for (String paramter : paramterArr) {
				String value = "";
				if (valueMap != null) {
					value = valueMap.get(paramter);
				}
				if (value != null) {
					AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + paramter, value);
				} else {
					AnalyticsCache.saveToCache(mActivity, AppLaunchAnalytics.KEY_PREFIX + paramter, "");
				}
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "saveUTMPairs Error", e);
		}
	}
}
