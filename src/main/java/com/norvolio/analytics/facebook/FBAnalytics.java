/*
 * Sends Facebook App Events for login, page visits and the purchase flow through one
 * AppEventsLogger, held by a lazily created shared instance. Each event method builds a Bundle of
 * string parameters and logs one event, and returns at once when IS_ANALYTICS_ENABLE is false.
 * Login attribution spans calls: the login-button event saves the page name in Cocos2dx key-value
 * storage, and the later success, cancel or error event reads it back. The button event must
 * therefore come first, or the outcome reports NoPage. Purchase events likewise read a purchase
 * scene from the same storage and default to NoScene.
 */
package com.norvolio.analytics.facebook;

import android.os.Bundle;

import com.norvolio.facebook.AEFacebookAndroidSDK;
import com.facebook.appevents.AppEventsLogger;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lua.AppActivity;

public class FBAnalytics {
	private AppEventsLogger m_logger;
	private static FBAnalytics sInstance = null;
	private static String TAG = FBAnalytics.class.getName();
	/**
	 * This gate is checked at the top of every event method; setting it to false turns them all
	 * into no-ops.
	 */
	private static boolean IS_ANALYTICS_ENABLE = true;
	/**
	 * These are storage keys, not event parameters: they name values kept in Cocos2dx storage
	 * between calls.
	 */
	private static String KEY_LOGIN_PAGE = "FBAnalytics_FBLogin_Page";
	private static String KEY_PURCHASE_SCENE_NAME = "FBAnalytics_Purchase_Scene";

	// Event parameter keys
	private static String PAGE_NAME = "Page_Name";
	private static String SCENE_NAME = "Scene_Name";
	private static String REASON_NAME = "Reason_Name";
	private static String SUB_REASON_NAME = "Sub_Reason_Name";
	private static String PURCHASE_SCENE = "Purchase_Scene";
	private static String PURCHASE_TYPE = "Purchase_Type";
	private static String PURCHASE_RESULT = "Purchase_Result";
	private static String AE_VERIFY_RESULT = "Verify_Result";
	private static String AE_DELIVERY_PRODUCT = "Delivery_Product";
	private static String FB_PRODUCT_NAME = "Product_Name";
	private static String FB_LOGIN = "FB_Login";
	private static String FB_LOGIN_PAGE = "FBLogin_Page";
	private static String FB_LOGIN_RESULT = "FBLogin_Result";

	/**
	 * Creates the single instance on the first call and returns that same instance after that.
	 */
	public static FBAnalytics getInstance() {
		if(sInstance == null) {
			sInstance = new FBAnalytics();
		}
		return sInstance;
	}

	public FBAnalytics() {
		// The logger is bound to AppActivity.getInstance(), so the activity must exist before the
		// first getInstance call.
		m_logger = AppEventsLogger.newLogger(AppActivity.getInstance());
	}

	
  	public void onBtnFBLoginClickedEvent(String fbLoginPage)
  	{
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
  		// The page is saved so the later onFacebookLogin outcome events can report which page
  		// started the login. It stays until the next button click overwrites it.
  		Cocos2dxHelper.setStringForKey(KEY_LOGIN_PAGE, fbLoginPage);
  		Bundle parameters = new Bundle();
  		parameters.putString(FB_LOGIN_PAGE, fbLoginPage);
  		m_logger.logEvent("ae_btn_fb_login_clicked", parameters);
  	}
  
  	public void onFacebookLoginSuccess()
  	{
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
  		// Falls back to NoPage when no button click has stored a page yet.
  		String fbLoginPage = Cocos2dxHelper.getStringForKey(KEY_LOGIN_PAGE, "NoPage");
  		
		Bundle parameters = new Bundle();
		parameters.putString(FB_LOGIN_PAGE, fbLoginPage);
		// Success, cancel and error share the event name ae_fb_login_complete and differ only in
		// the FBLogin_Result value.
		parameters.putString(FB_LOGIN_RESULT, "Success");
		m_logger.logEvent("ae_fb_login_complete", parameters);
  	}
  	
  	public void onFacebookLoginCancel()
  	{
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		String sLoginPage = Cocos2dxHelper.getStringForKey(KEY_LOGIN_PAGE, "NoPage");
			
		Bundle parameters = new Bundle();
		parameters.putString(FB_LOGIN_PAGE, sLoginPage);
		parameters.putString(FB_LOGIN_RESULT, "Cancel");
		m_logger.logEvent("ae_fb_login_complete", parameters);
  	}
  	
  	public void onFacebookLoginError()
  	{
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		String sLoginPage = Cocos2dxHelper.getStringForKey(KEY_LOGIN_PAGE, "NoPage");
			
		Bundle parameters = new Bundle();
		parameters.putString(FB_LOGIN_PAGE, sLoginPage);
		parameters.putString(FB_LOGIN_RESULT, "Error");
		m_logger.logEvent("ae_fb_login_complete", parameters);
  	}
	
	public void onPageEnter(String sPageName) {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(PAGE_NAME, sPageName);
		// Login state is read at the moment of the event and sent as the string true or false.
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		m_logger.logEvent("ae_page_enter", parameters);
	}
	
	public void onPageEnterWithReason(String sPageName, String sReason) {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(PAGE_NAME, sPageName);
		parameters.putString(REASON_NAME, sReason);
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		m_logger.logEvent("ae_page_enter", parameters);
	}
	
	public void enterPurchasePageWithReason(String sPageName, String sReason, String sSubReason) {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		// Unlike the other page events, this one puts the page name under Scene_Name.
		parameters.putString(SCENE_NAME, sPageName);
		parameters.putString(FB_LOGIN,
				Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		parameters.putString(REASON_NAME, sReason);
		// An empty sub-reason leaves the parameter out entirely. sSubReason must not be null,
		// because isEmpty is called on it.
		if (!sSubReason.isEmpty())	{
			parameters.putString(SUB_REASON_NAME, sSubReason);
		}
		m_logger.logEvent("ae_purchase_page_enter", parameters);
	}
	
	public void onInitCheckout(String sProductName) {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(FB_PRODUCT_NAME, sProductName);
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin() ));
		// The purchase scene comes from storage under KEY_PURCHASE_SCENE_NAME and is NoScene when
		// nothing is stored.
		parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
		parameters.putString(PURCHASE_TYPE, "GooglePlay");
		// This uses Facebook's standard initiated-checkout event name, while the other events here
		// use custom ae_ names.
		m_logger.logEvent("fb_mobile_initiated_checkout", parameters);
	}
	
	public void onPurchaseSuccess(String sProductName) {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(FB_PRODUCT_NAME, sProductName );
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		parameters.putString(PURCHASE_SCENE,  Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
		// Success and failure share ae_purchase_complete and are told apart by Purchase_Result,
		// which is Success or Fail.
		parameters.putString(PURCHASE_RESULT, "Success");
		parameters.putString(PURCHASE_TYPE, "GooglePlay");
		m_logger.logEvent("ae_purchase_complete", parameters);
	}

	public void onPurchaseFailure(String sProductName) {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(FB_PRODUCT_NAME, sProductName);
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		parameters.putString(PURCHASE_SCENE,  Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
		parameters.putString(PURCHASE_TYPE, "GooglePlay");
		parameters.putString(PURCHASE_RESULT, "Fail");
		m_logger.logEvent("ae_purchase_complete", parameters);
	}
	
	public void onOrderVerifyValid() {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
		parameters.putString(PURCHASE_TYPE, "GooglePlay");
		// The three verify events share ae_order_verify: Valid and Repeat both report
		// Delivery_Product True.
		parameters.putString(AE_VERIFY_RESULT, "Valid");
		parameters.putString(AE_DELIVERY_PRODUCT, "True");
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		m_logger.logEvent("ae_order_verify", parameters);
	}
	
	public void onOrderVerifyRepeat() {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
		parameters.putString(PURCHASE_TYPE, "GooglePlay");
		parameters.putString(AE_VERIFY_RESULT, "Repeat");
		parameters.putString(AE_DELIVERY_PRODUCT, "True");
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		m_logger.logEvent("ae_order_verify", parameters);
	}
	
	public void onOrderVerifyError() {
		if (!IS_ANALYTICS_ENABLE) {
			return;
		}
		Bundle parameters = new Bundle();
		parameters.putString(PURCHASE_SCENE, Cocos2dxHelper.getStringForKey(KEY_PURCHASE_SCENE_NAME, "NoScene"));
		parameters.putString(PURCHASE_TYPE, "GooglePlay");
		parameters.putString(AE_VERIFY_RESULT, "Error");
		// Error is the only verify outcome that reports the product as not delivered.
		parameters.putString(AE_DELIVERY_PRODUCT, "False");
		parameters.putString(FB_LOGIN, Boolean.toString(AEFacebookAndroidSDK.isFacebookLogin()));
		m_logger.logEvent("ae_order_verify", parameters);
	}
}
