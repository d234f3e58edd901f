// Stand-in for the Facebook SDK's share API: nobody is signed in, so every share fails at once through onError.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareOpenGraphContent;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareOpenGraphContent content, FacebookCallback<Sharer.Result> callback) {
        if (callback != null) {
            callback.onError(new FacebookException("Cannot share: no access token, not logged in to Facebook"));
        }
    }
}
