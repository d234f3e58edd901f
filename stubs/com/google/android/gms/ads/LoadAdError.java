// Stand-in for the Google Mobile Ads load error handed to AdListener.onAdFailedToLoad; nothing here reads it.
package com.google.android.gms.ads;

public final class LoadAdError {
}
