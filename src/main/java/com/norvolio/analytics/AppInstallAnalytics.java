/*
 * Records install referrer data. onAppInstall parses the referrer string into key/value pairs and
 * stores the raw string plus seven UTM-style parameters in AnalyticsCache under keys prefixed with
 * install_. The static getters read those entries back by the same prefixed keys. State lives on a
 * lazily created singleton, and saveUTMPairs writes through the context stored there.
 */
package com.norvolio.analytics;

import android.content.Context;

import com.norvolio.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppInstallAnalytics {

	private static String TAG = AppInstallAnalytics.class.getName();

	public static final String KEY_PREFIX = "install_";
	public static final String KEY_REFERRER = "referrer";
	public static final String KEY_UTM_SOURCE = "utm_source";
	public static final String KEY_UTM_CAMPAIGN = "utm_campaign";
	public static final String KEY_UTM_MEDIUM = "utm_medium";
	public static final String KEY_UTM_TERM = "utm_term";
	public static final String KEY_UTM_CONTENT = "utm_content";
	public static final String KEY_ANID = "anid";
	public static final String KEY_GCLID = "gclid";

	/**
	 * The parameters copied from a parsed referrer into the cache; keys outside this list are
	 * parsed but never stored.
	 */
	public static final String[] paramterArr = new String[] {
			AppInstallAnalytics.KEY_UTM_SOURCE,
			AppInstallAnalytics.KEY_UTM_CAMPAIGN,
			AppInstallAnalytics.KEY_UTM_MEDIUM,
			AppInstallAnalytics.KEY_UTM_TERM,
			AppInstallAnalytics.KEY_UTM_CONTENT,
			AppInstallAnalytics.KEY_ANID,
			AppInstallAnalytics.KEY_GCLID,
	};

	private static AppInstallAnalytics sInstance;

	private String mReferrer;
	private Context mContext;

	public static AppInstallAnalytics getInstance() {
		if (sInstance == null) {
			sInstance = new AppInstallAnalytics();
		}
		return sInstance;
	}

	public static String getInstallReferrer(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_REFERRER);
	}

	public static String getUTMSource(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_UTM_SOURCE);
	}

	public static String getUTMCampaign(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_UTM_CAMPAIGN);
	}

	public static String getUTMMedium(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_UTM_MEDIUM);
	}

	public static String getUTMTerm(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_UTM_TERM);
	}

	public static String getContent(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_UTM_CONTENT);
	}

	public static String getANID(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_ANID);
	}

	public static String getGCLID(Context context) {
		return AnalyticsCache.getFromCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_GCLID);
	}

	public static void onAppInstall(Context context, String referrer) {
		AppInstallAnalytics appInstallAnalytics = AppInstallAnalytics.getInstance();

		appInstallAnalytics.mContext = context;
		// Both fields are overwritten on every call, even when the referrer is empty and nothing
		// is parsed.
		appInstallAnalytics.mReferrer = referrer;

		// Parser
		try {
			// Null or empty input stores nothing, so earlier cached values stay.
			if (referrer == null || referrer.isEmpty()) {
				return;
			}

			// Install Referrer
			Map<String, String> valueMap = appInstallAnalytics.parserReferrer(referrer);

			// Save Cache
			AnalyticsCache.saveToCache(context, AppInstallAnalytics.KEY_PREFIX + AppInstallAnalytics.KEY_REFERRER, referrer);
			// Parsing runs before either save, so an exception from it is caught below and leaves
			// the cache unchanged, including the raw referrer.
			appInstallAnalytics.saveUTMPairs(context, valueMap);
		} catch (Throwable e) {
			LogUtil.e(TAG, "Parser Referrer Error", e);
		}
	}

	public Map<String, String> parserReferrer(String referrer) throws UnsupportedEncodingException {
		Map<String, String> valueMap = new LinkedHashMap<String, String>();

		if (referrer == null || referrer.isEmpty()) {
			return valueMap;
		}

		// Decode the whole referrer, then each key and value again
        LogUtil.i(TAG, "Install Referrer URI = " + referrer);
        // Decoding before the split turns encoded separators into real ones:
        // utm_source%3Dgoogle%26utm_medium%3Dcpc becomes utm_source=google&utm_medium=cpc, which
        // yields utm_source google and utm_medium cpc.
        referrer = URLDecoder.decode(referrer, "UTF-8");
		LogUtil.i(TAG, "Install Referrer URI = " + referrer);

        String[] pairArray = referrer.split("&");
        for (String pair : pairArray) {
            // The pair is split at its first '='. A pair without '=' gives -1 here, the substring
            // call then throws, and onAppInstall catches it.
            int pos = pair.indexOf("=");
            String key = URLDecoder.decode(pair.substring(0, pos), "UTF-8");
            String value = URLDecoder.decode(pair.substring(pos + 1), "UTF-8");

            // A repeated key keeps its first position in the LinkedHashMap but takes the later
            // value.
            valueMap.put(key, value);

            LogUtil.i(TAG, "Install Referrer Param " + key + " = " + value);
        }

		return valueMap;
	}

	public void saveUTMPairs(Context context, Map<String, String> valueMap) {
		try {
			for (String paramter : AppInstallAnalytics.paramterArr) {
				String value = valueMap.get(paramter);
				if (value != null) {
					// Writes through mContext, the context set by onAppInstall, not the context
					// argument; a key missing from the map leaves its cached value untouched.
					AnalyticsCache.saveToCache(mContext, AppInstallAnalytics.KEY_PREFIX + paramter, value);
				}
			}
		} catch (Throwable e) {
			LogUtil.e(TAG, "saveUTMPairs Error", e);
		}
	}
}
