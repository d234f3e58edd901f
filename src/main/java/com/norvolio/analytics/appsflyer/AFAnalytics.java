/*
 * Initializes the AppsFlyer SDK with the activity's application context and reports completed
 * purchases to it as af_purchase events.
 */
package com.norvolio.analytics.appsflyer;

import android.app.Activity;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppActivity;

public class AFAnalytics {
    public static void onCreate(Activity activity) {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null,
                activity.getApplicationContext());
    }

    public static void onPurchaseSuccess(String contentType, String contentId, String revenue, String currencyId) {
        Log.e("AppsFlyer", String.format("Purchse %s %s %s %s", contentType, contentId, revenue, currencyId));

        // All four arguments are stored as strings, revenue included, under AppsFlyer's predefined
        // af_ parameter names.
        Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", revenue);
        eventValue.put("af_content_type", contentType);
        eventValue.put("af_content_id", contentId);
        eventValue.put("af_currency", currencyId);

        // The event is logged with AppActivity's static context, not the activity passed to
        // onCreate.
        AppsFlyerLib.getInstance().logEvent(AppActivity.getContext(),"af_purchase",eventValue);
    }

}
