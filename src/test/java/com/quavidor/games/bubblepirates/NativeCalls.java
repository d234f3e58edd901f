/*
 * Records what the Java side hands back to the game. Each shadow replaces static methods of an ad
 * helper, the payment helper or the Cocos2d-x Lua bridge with one that appends a "name(args)"
 * string to the shared calls list. Tests compare that list with expected strings, so the exact
 * text built here is part of every assertion. The list is static and survives between tests;
 * GameTest clears it before each one.
 */
package com.quavidor.games.bubblepirates;

import com.norvolio.ads.admob.AdmobAdsHelper;
import com.norvolio.ads.applovin.AppLovinAdsHelper;
import com.norvolio.ads.facebook.FacebookAdsHelper;
import com.norvolio.ads.ironsrc.IronSrcAdsHelper;
import com.norvolio.ads.unity.UnityAdsHelper;
import com.norvolio.ads.vungle.VungleAdsHelper;
import com.norvolio.pay.GPlayPayHelper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The game's side: records each native callback and Lua bridge call as "name(args)". */
public class NativeCalls {
    /**
     * Entries stay in call order with duplicates kept, so tests can assert both order and counts.
     */
    public static final List<String> calls = new ArrayList<>();

    static void add(String call) {
        calls.add(call);
    }

    @Implements(AdmobAdsHelper.class)
    public static class Admob {
        /**
         * The argument is concatenated as it is, so a null argument is recorded as the text null.
         */
        @Implementation protected static void onAdmobBannerAdLoadFail(String s) { add("onAdmobBannerAdLoadFail(" + s + ")"); }
        @Implementation protected static void onAdmobBannerAdLoadSuccess(String s) { add("onAdmobBannerAdLoadSuccess(" + s + ")"); }
        @Implementation protected static void onAdmobInterstitialAdClosed(String s) { add("onAdmobInterstitialAdClosed(" + s + ")"); }
        /**
         * Prefixed with Admob because the Unity and Vungle shadows record a method of the same
         * name.
         */
        @Implementation protected static void onVideoAdClosed(String s) { add("Admob.onVideoAdClosed(" + s + ")"); }
    }

    @Implements(AppLovinAdsHelper.class)
    public static class AppLovin {
        @Implementation protected static void onAppLovinInterstitialAdLoadFail(String s) { add("onAppLovinInterstitialAdLoadFail(" + s + ")"); }
        @Implementation protected static void onAppLovinVideoAdClosed(String s) { add("onAppLovinVideoAdClosed(" + s + ")"); }
    }

    @Implements(FacebookAdsHelper.class)
    public static class Facebook {
        @Implementation protected static void onFacebookBannerAdLoadSuccess() { add("onFacebookBannerAdLoadSuccess()"); }
        @Implementation protected static void onFacebookBannerAdLoadFail() { add("onFacebookBannerAdLoadFail()"); }
        @Implementation protected static void onFacebookInterstitialAdLoadFail() { add("onFacebookInterstitialAdLoadFail()"); }
        @Implementation protected static void onFacebookInterstitialAdClosed() { add("onFacebookInterstitialAdClosed()"); }
    }

    @Implements(IronSrcAdsHelper.class)
    public static class IronSrc {
        /**
         * The boolean is recorded as true or false inside the parentheses.
         */
        @Implementation protected static void onIronSrcVideoAdClose(boolean b) { add("onIronSrcVideoAdClose(" + b + ")"); }
    }

    @Implements(UnityAdsHelper.class)
    public static class Unity {
        @Implementation protected static void onVideoAdClosed(String s) { add("Unity.onVideoAdClosed(" + s + ")"); }
    }

    @Implements(VungleAdsHelper.class)
    public static class Vungle {
        @Implementation protected static void onVideoAdClosed(String s) { add("Vungle.onVideoAdClosed(" + s + ")"); }
    }

    @Implements(GPlayPayHelper.class)
    public static class Pay {
        /**
         * The two arguments are joined by a comma with no space, for example
         * nativeVerifyOrder(j,s).
         */
        @Implementation protected static void nativeVerifyOrder(String json, String signature) { add("nativeVerifyOrder(" + json + "," + signature + ")"); }
        @Implementation protected static void nativeUpdateStoreData(String sku, String price) { add("nativeUpdateStoreData(" + sku + "," + price + ")"); }
        @Implementation protected static void nativePurchaseFailure() { add("nativePurchaseFailure()"); }
    }

    @Implements(Cocos2dxLuaJavaBridge.class)
    public static class Lua {
        /**
         * Every bridge method returns 0 without running any Lua, so the Java caller gets the same
         * result for any id.
         */
        @Implementation protected static int callLuaFunctionWithString(int id, String s) { add("callLua(" + id + "," + s + ")"); return 0; }
        /**
         * The record is named after the global function itself: a call for name onX with argument
         * a is recorded as onX(a).
         */
        @Implementation protected static int callLuaGlobalFunctionWithString(String name, String s) { add(name + "(" + s + ")"); return 0; }
        /**
         * No reference count is kept; retains and releases show only as list entries, so tests
         * check their pairing.
         */
        @Implementation protected static int retainLuaFunction(int id) { add("retain(" + id + ")"); return 0; }
        @Implementation protected static int releaseLuaFunction(int id) { add("release(" + id + ")"); return 0; }
    }
}
