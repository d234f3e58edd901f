// Stand-in for the Audience Network native ad: the placeholder load in NativeAdBase, and views registered for clicks.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    /** Registers the whole view for clicks. */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView) {
        registerViewForInteraction(view, mediaView, adIconView, null);
    }

    /**
     * Makes the clickable views, or the whole view when none are given, answer a click with
     * onAdClicked(this). The media and icon views are left as they are: nothing is downloaded.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView adIconView, List<View> clickableViews) {
        registerViews(clickableViews != null ? clickableViews : Collections.singletonList(view));
    }
}
