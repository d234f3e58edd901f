/*
 * Debug helper, reached through a lazily created single instance, that registers test device IDs
 * with the Google Mobile Ads request configuration. It also writes the ad-load state onto a video
 * button.
 */
package com.norvolio.ads.ironsrc;

import android.widget.Button;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IronSrcTester
{
    private static String TAG = IronSrcTester.class.getName();
    private static IronSrcTester sIntance = null;
    private Button mVideoButton;

    /**
     * Creates the instance on first call and returns that same object on every later call.
     */
    public static IronSrcTester getInstance() {
        if (sIntance == null) {
            sIntance = new IronSrcTester();
        }

        return sIntance;
    }

    public void onCreate(Cocos2dxActivity activity) {
        List<String> testDeviceIds = Arrays.asList("YOUR_TEST_DEVICE_ID");
        RequestConfiguration configuration = new
                RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        // The configuration applies to the Mobile Ads requests made after this call.
        MobileAds.setRequestConfiguration(configuration);
    }

    public void onAdVideoLoaded(final boolean bAdLoaded) {
        // If no button is attached, load updates are dropped.
        if (mVideoButton == null) {
            return;
        }

        ((Cocos2dxActivity)Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text is set inside a UI-thread runnable because Android views may only be
                // changed on that thread.
                if (bAdLoaded) {
                    mVideoButton.setText("Video: Ad is Loaded");
                } else {
                    mVideoButton.setText("Video: Ad is not Loaded");
                }
            }
        });
    }
}
