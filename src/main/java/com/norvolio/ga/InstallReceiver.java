/*
 * Handles install-referrer broadcasts. It hands the "referrer" extra to AppInstallAnalytics, logs
 * and swallows any failure there, and then forwards the same intent to the Google Analytics
 * CampaignTrackingReceiver. parserReferrer, which onReceive does not call, turns a referrer string
 * into ordered key/value pairs.
 */
package com.norvolio.ga;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvolio.analytics.AppInstallAnalytics;
import com.norvolio.util.LogUtil;
import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class InstallReceiver extends BroadcastReceiver{
	
	private static String TAG = InstallReceiver.class.getCanonicalName();

	 @Override
  public void onReceive(Context context, Intent intent) {
		 // Throwable is caught so that even an Error from analytics still lets the forwarding
		 // below run.
		 try {	         
			 //获取referrer
	         AppInstallAnalytics.onAppInstall(context, intent.getStringExtra("referrer"));
		 } catch (Throwable e) {
	         LogUtil.e(TAG, "Parser Referrer Error", e);
		 }

		 // forward to Google Analytics campaign tracking
	  	new CampaignTrackingReceiver().onReceive(context, intent);
  }
	
  /**
   * The whole string is decoded once, split on "&", then each key and value is decoded again.
   * Example: "a%3D1%26b%3D2" becomes "a=1&b=2", giving {a=1, b=2}. A null or empty referrer gives
   * an empty map, and a repeated key keeps its first position but takes the later value. A token
   * without "=" makes substring throw, and that propagates to the caller.
   */
  public Map<String, String> parserReferrer(String referrer) throws Throwable {
  	Map<String, String> result = new LinkedHashMap<String, String>();
  	
  	// referrer格式为   key=value&key=value
  	if (referrer != null && !referrer.isEmpty()) {
  		String host = URLDecoder.decode(referrer,"UTF-8");
  		LogUtil.i(TAG, "Install Referrer URI = " + host);
  		final String [] tokens = host.split("&");
  		for(String token : tokens){
  			int pos = token.indexOf("=");
  			String key = URLDecoder.decode(token.substring(0, pos),"UTF-8");
  			String value = URLDecoder.decode(token.substring(pos+1),"UTF-8");
  			result.put(key, value);
  			LogUtil.i(TAG, "Install Referrer " + key + " = " + value);
  		}
  	}
  	return result;
  }
}
