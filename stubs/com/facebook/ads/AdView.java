// Stand-in for the Audience Network banner view: an empty RelativeLayout whose load answers its listener without any network.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import org.cocos2dx.utils.PSNetwork;

public class AdView extends RelativeLayout implements Ad {
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Posts onAdLoaded(this) on the main looper, or onError with code 1000 when offline. The
     * listener set when the answer runs receives it; with none, nobody does.
     */
    public void loadAd() {
        final boolean online = PSNetwork.isInternetConnectionAvailable(getContext());
        StubAdLoads.post(() -> {
            AdListener l = listener;
            if (l == null) {
                return;
            }
            if (online) {
                l.onAdLoaded(AdView.this);
            } else {
                l.onError(AdView.this, StubAdLoads.networkError());
            }
        });
    }

    /** Drops the listener, so answers still pending reach nobody. */
    public void destroy() {
        listener = null;
    }
}
