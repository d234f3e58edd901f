package com.norvolio.analytics;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the attribution values in the app's private preferences, so they survive a restart.
 */
public class AnalyticsCache {
	private static final String PREFERENCES_NAME = "com.norvolio.analytics.AnalyticsCache";

	/**
	 * Returns "" for a key that was never saved.
	 */
	public static String getFromCache(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static void saveToCache(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
