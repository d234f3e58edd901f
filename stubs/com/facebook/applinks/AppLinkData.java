// Stand-in for the Facebook SDK's app-link data: reads the launch intent's data and al_applink_data bundle; there is never a deferred link.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    private final Uri target;
    private final Bundle data;

    private AppLinkData(Uri target, Bundle data) {
        this.target = target;
        this.data = data;
    }

    public static AppLinkData createFromActivity(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        Bundle data = intent == null ? null : intent.getBundleExtra("al_applink_data");
        if (data == null && (intent == null || intent.getData() == null)) {
            return null;
        }
        return new AppLinkData(intent.getData(), data == null ? new Bundle() : data);
    }

    /**
     * Hands null to the handler on the main looper without making any request; the real SDK asks
     * Facebook's servers for a deferred link recorded before the install.
     */
    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(null);
            }
        });
    }

    public Uri getTargetUri() {
        String url = data.getString("target_url");
        return target != null ? target : url == null ? null : Uri.parse(url);
    }

    public String getRef() {
        Bundle referer = data.getBundle("referer_data");
        return referer == null ? null : referer.getString("fb_ref");
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
