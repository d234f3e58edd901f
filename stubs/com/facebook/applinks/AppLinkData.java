// Stand-in for the Facebook SDK's app-link data: reads the launch intent's al_applink_data bundle; there is never a deferred link.
package com.facebook.applinks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AppLinkData {
    private final Bundle data;

    private AppLinkData(Bundle data) {
        this.data = data;
    }

    public static AppLinkData createFromActivity(Activity activity) {
        Intent intent = activity == null ? null : activity.getIntent();
        Bundle data = intent == null ? null : intent.getBundleExtra("al_applink_data");
        return data == null ? null : new AppLinkData(data);
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.onDeferredAppLinkDataFetched(null);
            }
        });
    }

    public Uri getTargetUri() {
        String target = data.getString("target_url");
        return target == null ? null : Uri.parse(target);
    }

    public String getRef() {
        return data.getString("ref");
    }

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}
