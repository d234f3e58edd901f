/*
 * Runs Google Play in-app billing for the game: it sets up an IabHelper, queries owned products,
 * launches purchases, and hands each purchase to native code for verification. It then delivers
 * the purchase to Lua and consumes it with Play. A single shared instance holds the pending
 * purchases plus the sets of delivered and consumed order ids, and the two sets are saved in
 * SharedPreferences. Billing calls are queued onto the UI thread, while native and Lua calls go to
 * the GL thread. init must run before any other method, because every path uses the activity it
 * stores.
 */
package com.norvolio.pay;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import com.norvolio.analytics.AnalyticsHelper;
import com.norvolio.util.LogUtil;
import com.quavidor.games.bubblepirates.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.util.IabHelper;
import org.cocos2dx.util.IabResult;
import org.cocos2dx.util.Inventory;
import org.cocos2dx.util.Purchase;

public class GPlayPayDelegate implements PreferenceManager.OnActivityResultListener {

	static final String TAG = GPlayPayDelegate.class.getCanonicalName();
	/**
	 * These ids are merged into m_lstIAPID during init, so the inventory query covers them
	 * alongside any ids given through addProductDemand.
	 */
	private static final String[] allSkus =
		{	"com.norvolio.bubble.gems.10",
			"com.norvolio.bubble.gems.27",
			"com.norvolio.bubble.gems.55",
			"com.norvolio.bubble.gems.285",
			"com.norvolio.bubble.gems.618",
			"com.norvolio.bubble.gems.1stpackage" };

	private AppActivity m_oActivity = null;
	/**
	 * Stays null when setup fails or throws, and the query and purchase entry points check it to
	 * take their unavailable paths.
	 */
	private IabHelper mHelper = null;

	/**
	 * Listener callbacks reach the delegate through this field rather than through their enclosing
	 * instance.
	 */
	private static GPlayPayDelegate s_Instance = null;
	/**
	 * Product ids passed to queryInventoryAsync; addProductDemand and init both keep duplicates
	 * out.
	 */
	private ArrayList<String> m_lstIAPID = new ArrayList<String>();

	// purchases that have not been consumed yet
	private Vector<Purchase> m_vecUncomsumePurchase = new Vector<Purchase>();

	// (arbitrary) request code for purchase flow
	private static final int RC_REQUEST = 10001;

	/**
	 * Creates the instance lazily on the first call and returns the same one afterwards.
	 */
	public static GPlayPayDelegate getInstance() {
		if (s_Instance == null)
			s_Instance = new GPlayPayDelegate();

		return s_Instance;
	}

	/**
	 * Disposes the helper before dropping the instance, so the next getInstance builds a fresh
	 * delegate with empty state.
	 */
	public static void destoryInstance() {
		if (s_Instance != null) {
			if (s_Instance.mHelper != null) {
				s_Instance.mHelper.dispose();
				s_Instance.mHelper = null;
			}
		}
		s_Instance = null;
	}

	public void addProductDemand(String iapId) {
		if (!m_lstIAPID.contains(iapId)) {
			m_lstIAPID.add(iapId);
		}
	}

	/**
	 * Restores the saved order sets first, so orders delivered in earlier sessions are not
	 * delivered again, then completes the product list and starts billing setup.
	 */
	public void init(AppActivity app) {
		this.m_oActivity = app;

		mSharedPreferences = m_oActivity.getSharedPreferences(DELIVERED_ORDER_PREFERENCES_NAME, Activity.MODE_PRIVATE);

		// On API 11 and later the sets are stored whole; older releases store a count plus indexed
		// keys, so a count of 2 reads Key_Delivered_Order_0 and Key_Delivered_Order_1.
		if (Build.VERSION.SDK_INT >= 11) {
			// When the key is absent, the default argument returns the current empty set.
			m_setDeliveredOrderID = mSharedPreferences.getStringSet(KEY_DELIVERED_ORDER_SET, m_setDeliveredOrderID);
			m_setConsumeOrderID = mSharedPreferences.getStringSet(KEY_COMSUME_ORDER_SET, m_setConsumeOrderID);
		} else {
			int nCount = mSharedPreferences.getInt(KEY_DELIVERED_ORDER_COUNT, 0);
			String strTemp = "";
			for (int i = 0;i < nCount;++i) {
				strTemp = mSharedPreferences.getString(String.format(KEY_DELIVERED_ORDER_ID_FORMAT,i), "");
				// Empty or missing entries are skipped rather than added as ids.
				if (strTemp != null && !strTemp.isEmpty()) {
					m_setDeliveredOrderID.add(strTemp);
				}
			}

			nCount = mSharedPreferences.getInt(KEY_COMSUME_ORDER_COUNT, 0);
			for (int i = 0;i < nCount;++i) {
				strTemp = mSharedPreferences.getString(String.format(KEY_COMSUME_ORDER_ID_FORMAT,i), "");
				if (strTemp != null && !strTemp.isEmpty()) {
					m_setConsumeOrderID.add(strTemp);
				}
			}
		}

		for (int i = 0; i < allSkus.length; i++) {
			if (!m_lstIAPID.contains(allSkus[i])) {
				m_lstIAPID.add(allSkus[i]);
			}
		}

		// Setup starts only after a service query for the Play Store billing intent; if that query
		// returns null, mHelper stays null.
		Intent intent = new Intent(
				"com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");

		if (m_oActivity.getPackageManager().queryIntentServices(intent, 0) == null) {
			LogUtil.w(TAG, "The google play sever is not exist!");
			return;
		}

		// Any throwable from setup leaves mHelper null, which turns later queries and purchases
		// into their unavailable paths.
		try {
			startSetup(app);
		} catch (Throwable throwable) {
			mHelper = null;
			LogUtil.e(TAG, "There is a problem on init google play sever", throwable);
		}
	}

	/**
	 * The purchase flow launched with RC_REQUEST completes only once the helper sees this result;
	 * the method always returns false.
	 */
	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (mHelper != null) {
			mHelper.handleActivityResult(requestCode, resultCode, data);
		}

		return false;
	}

	/**
	 * Setup finishes asynchronously, and its result is routed to onSetupGPlayPaySuccess or
	 * onSetupGPlayPayFailed.
	 */
	public void startSetup(AppActivity app) {
		mHelper = new IabHelper(
				m_oActivity,
				"YOUR_BASE64_ENCODED_PUBLIC_KEY");
		LogUtil.d(TAG, "Starting setup.");
		mHelper.startSetup(app, new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				LogUtil.d(TAG, "Setup finished.");
				if (!result.isSuccess()) {
					// Oh noes, there was a problem.
					GPlayPayDelegate.this.onSetupGPlayPayFailed(result);
					return;
				} else {
					// Hooray, IAB is fully set up!
					GPlayPayDelegate.this.onSetupGPlayPaySuccess();
				}
			}
		});
	}

	public void onSetupGPlayPaySuccess() {
		if (mHelper == null) {
			LogUtil.w(TAG, "There is a error on setup gplay pay!");
			return;
		}

		LogUtil.d(TAG, "Setup finished.");
	}

	public void onSetupGPlayPayFailed(IabResult result) {
		LogUtil.w(TAG, "Problem setting up in-app billing: " + result);

		// Clearing the helper disables the later query and purchase entry points.
		mHelper = null;
	}

	public void startQueryInventory() {
		if (mHelper == null) {
			LogUtil.w(TAG,"It cannot query because there is a problem on setup iab!");
			return;
		}

		LogUtil.d(TAG, "Start query inventory!");
		m_oActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					// The true argument asks for SKU details of every id in m_lstIAPID, not only
					// for owned purchases.
					mHelper.queryInventoryAsync(true, m_lstIAPID,
							new IabHelper.QueryInventoryFinishedListener() {
								@Override
								public void onQueryInventoryFinished(
										IabResult result, Inventory inventory) {
									LogUtil.d(TAG, "Query inventory finished.");

									// Is it a failure?
									if (result.isFailure()) {
										GPlayPayDelegate.s_Instance.onQueryInventoryFailure(result);
										return;
									} else {
										GPlayPayDelegate.s_Instance.onQueryInventorySuccess(inventory);
									}
								}
			                });
				} catch (Throwable throwable) {
					LogUtil.e(TAG, "There is a problem on query", throwable);
				}
			}
		});
	}

	/**
	 * Store prices go to GPlayPayHelper, then every owned purchase re-enters the success path, so
	 * orders left unconsumed in earlier sessions are verified and handled again.
	 */
	public void onQueryInventorySuccess(Inventory inventory) {
		if (mHelper == null) {
			LogUtil.w(TAG, "there is a error on Query gplay pay!");
			return;
		}

		GPlayPayHelper.getInstance().updateGameStoreData(m_oActivity, inventory.getAllSkuDetails());

		pushPurchaseToVerifyList(inventory.getAllPurchases());
	}

	public void pushPurchaseToVerifyList(List<Purchase> list) {
		Iterator<Purchase> it = list.iterator();
		Purchase p;
		while (it.hasNext()) {
			p = it.next();
			this.onPurchaseSuccess(p);
		}
	}

	public void onQueryInventoryFailure(IabResult result) {
		LogUtil.d(TAG, "Failed to query inventory: " + result);
	}

	/**
	 * Without a helper the user sees a toast and failure is reported at once; otherwise the flow
	 * is launched on the UI thread and its result comes back through onActivityResult to the
	 * listener below.
	 */
	public void startPurchaseRequest(final String sku_, final String payload) {
		LogUtil.d(TAG, "purchaseProduct sku: " + sku_ + ", pld: " + payload);

		if (mHelper == null) {
			m_oActivity.showToastMsg(m_oActivity.getString(R.string.google_play_exception));
			onPurchaseError();
			return;
		}
		m_oActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String _payload = payload;
				try {
					mHelper.launchPurchaseFlow(
							m_oActivity,
							sku_,
							"inapp",
							RC_REQUEST,
							new IabHelper.OnIabPurchaseFinishedListener() {
								public void onIabPurchaseFinished(
										IabResult result, Purchase purchase) {
									LogUtil.d(TAG, "Purchase Finished");
									if (result.isFailure()) {
										onPurchaseFailed(result, purchase);
									} else {
										onPurchaseSuccess(purchase);
									}
								}
							}, _payload);
					// Checkout is logged only when launchPurchaseFlow returns without throwing.
					AnalyticsHelper.onInitCheckout(sku_);
				} catch (Throwable throwable) {
					LogUtil.e(TAG, "Purchase Error", throwable);
					m_oActivity.showToastMsg("Purchase Error");
					onPurchaseError();
				}
			}
		});
	}

	/**
	 * Null purchases are dropped. A purchase seen again, for example from a later inventory query,
	 * is added again, and lookups then return the first matching entry.
	 */
	public void onPurchaseSuccess(Purchase purchase) {
		if (purchase != null && verifyDeveloperPayload(purchase)) {
			m_vecUncomsumePurchase.add(purchase);
			verifyOrder(purchase);
			AnalyticsHelper.onPurchaseSuccess();
		}
	}

	public void onPurchaseFailed(IabResult result, Purchase purchase) {
		AnalyticsHelper.onPurchaseFailure();
		GPlayPayHelper.onPurchaseFailure();
	}

	public void onPurchaseError() {
		AnalyticsHelper.onPurchaseFailure();
		GPlayPayHelper.onPurchaseFailure();
	}

	//not implemented
	public boolean verifyDeveloperPayload(Purchase purchase) {
		// TODO: just return true now
		/*
		 * TODO: verify that the developer payload of the purchase is correct.
		 * It will be the same one that you sent
		 * when initiating the purchase.
		 * WARNING: Locally generating a random string when starting a
		 * purchase and verifying it here might
		 * seem like a good approach, but this will fail in the case where the
		 * user purchases an item on
		 * one device and then uses your app on a different device, because on
		 * the other device you will
		 * not have access to the random string you originally generated. So a
		 * good developer isPayloadVerified is
		 * to use a random isPayloadVerified from your server, or to simply set the
		 * developer payload to the
		 * empty string or null. To verify the developer payload of a purchase,
		 * you could do something like
		 * hash the account identifier with some random string and use that as
		 * the payload.
		 */
		return true;
	}

	// hand the order to native code for verification
	public void verifyOrder(Purchase p_oPurchase) {
		LogUtil.d(TAG, "verifyOrder " + p_oPurchase.getOriginalJson() + " sign = " + p_oPurchase.getSignature());
		final Purchase p = p_oPurchase;
		// The native verification call is queued to the GL thread rather than run on the caller's
		// thread.
		m_oActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(TAG, "java call nativeVerifyOrder");
				GPlayPayHelper.nativeVerifyOrder(p.getOriginalJson(),p.getSignature());
			}
		});
	}

	public void doExceptionHandingOnVerifyOrder(String reason) {
		LogUtil.d(TAG, "----- doExceptionHandingOnVerifyOrder -----");
		// Shows the generic Play error toast; the reason argument is not used in the message.
		m_oActivity.showToastMsg(m_oActivity.getResources().getString(R.string.google_play_exception));
	}

	public void onOrderValid(final String p_strOrderId) {
		LogUtil.d(TAG, "----- onOrderValid -----");
		// Delivery runs synchronously while the purchase is still in the pending vector;
		// consumption is queued after it, and a successful consume removes that entry.
		deliveryOrder(p_strOrderId);
		AnalyticsHelper.onOrderVerifyValid();
		m_oActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					sendConsumePurchase(p_strOrderId);
				} catch (Throwable throwable) {
					LogUtil.e(TAG, "There is a problem when comsume purchase" + p_strOrderId, throwable);
				}
			}
		});
	}

	public void onOrderRepeat(final String p_strOrderId) {
		LogUtil.d(TAG, "----- onOrderRepeat -----");
		// deliveryOrder skips ids already in the delivered set, so a repeated order is delivered
		// at most once per recorded id.
		deliveryOrder(p_strOrderId);
		AnalyticsHelper.onOrderVerifyRepeat();
		m_oActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					sendConsumePurchase(p_strOrderId);
				} catch (Throwable throwable) {
					LogUtil.e(TAG, "There is a problem when comsume purchase" + p_strOrderId, throwable);
				}
			}
		});
	}

	/**
	 * Nothing is delivered, but the order is still consumed, so it leaves Play's owned list and
	 * the pending vector.
	 */
	public void onOrderInValid(final String p_strOrderId) {
		LogUtil.d(TAG, "----- onOrderInValid -----");
		AnalyticsHelper.onOrderVerifyError();
		m_oActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					sendConsumePurchase(p_strOrderId);
				} catch (Throwable throwable) {
					LogUtil.e(TAG, "There is a problem when comsume purchase" + p_strOrderId, throwable);
				}
			}
		});
	}

	/**
	 * Returns without action when no pending purchase matches or the id was already delivered.
	 */
	public void deliveryOrder(final String orderId) {
		LogUtil.d(TAG, "----- deliveryOrder -----");
		final Purchase p = getPurchaseByOrderId(orderId);
		if (p == null) {
			LogUtil.w(TAG, "There is a problem on delivery " + orderId);
			return;
		} else {
			if (m_setDeliveredOrderID.contains(orderId)) {
				LogUtil.i(TAG, "The order has delivery!");
				return;
			}
		}

		// Builds the Lua argument with the raw order JSON embedded as an object; SKU
		// com.norvolio.bubble.gems.10 with payload abc gives {"pid":"com.norvolio.bubble.gems.10",
		// "pld":"abc","order":{...}}.
		final String params = "{\"pid\":\""+p.getSku()
				+ "\", \"pld\":\""+ p.getDeveloperPayload()
				+ "\",\"order\":"+ p.getOriginalJson()
				+ "}";
		m_oActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				LogUtil.d(TAG, "-----callLua onIAPPurchaseSuccessWithAndroid Begin -----" + "param = " + params);
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("onIAPPurchaseSuccessWithAndroid", params);
				LogUtil.d(TAG, "-----callLua onIAPPurchaseSuccessWithAndroid end -----");
			}
		});

		// The id is recorded and committed right after the Lua call is queued, before that call
		// has run on the GL thread.
		updateDeliveryRecordList(orderId);
	}

	/**
	 * Callers run this on the UI thread; the consume outcome is reported through s_Instance with
	 * the purchase found here.
	 */
	public void sendConsumePurchase(final String orderId) {
		final Purchase target = getPurchaseByOrderId(orderId);
		if (target == null) {
			LogUtil.w(TAG, "The purchase is null which order is " + orderId);
			return;
		}

		mHelper.consumeAsync(
				target,
				new IabHelper.OnConsumeFinishedListener() {
					public void onConsumeFinished(Purchase purchase,IabResult result) {
						LogUtil.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
						if (result.isFailure()) {
							GPlayPayDelegate.s_Instance.onConsumFailed(target);
						} else {
							GPlayPayDelegate.s_Instance.onConsumSuccess(target);
						}
					}
				});
	}

	public void onConsumFailed(Purchase purchase) {
		LogUtil.w(TAG, "There is a problem when comsum purchase" + purchase);
		// Failure moves on to the first delivered order not recorded as consumed, which can be
		// this same order again.
		sendComsumeMsgForDeliveryOrder();
	}

	public void onConsumSuccess(Purchase purchase) {
		LogUtil.i(TAG, "It is successful on comsume purchase" + purchase.getOrderId() );

		// The consumed id is saved before the pending entry is removed, and only the first entry
		// with that order id is removed.
		updateConsumeRecordList(purchase.getOrderId());

		for (int i = 0; i < m_vecUncomsumePurchase.size(); ++i) {
			Purchase p = m_vecUncomsumePurchase.get(i);
			if (p != null && p.getOrderId().equals(purchase.getOrderId())) {
				m_vecUncomsumePurchase.remove(i);
				break;
			}
		}

		// Each success starts the next delivered but unconsumed order, so backlogged orders are
		// consumed one at a time.
		sendComsumeMsgForDeliveryOrder();
	}

	public void sendComsumeMsgForDeliveryOrder() {
		LogUtil.d(TAG, "sendComsumeMsgForDeliveryOrder");
		// HashSet iteration order is unspecified, so which pending order is consumed next is not
		// fixed. If the chosen id has no pending purchase, sendConsumePurchase logs it and the
		// chain stops.
		Iterator<String> it = m_setDeliveredOrderID.iterator();
		String strOrderId = "";
		while (it.hasNext()) {
			strOrderId = it.next();
			LogUtil.d(TAG, strOrderId);
			if (!m_setConsumeOrderID.contains(strOrderId)) {
				LogUtil.d(TAG, "consume"+strOrderId);
				final String strTemp = strOrderId;
				m_oActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							sendConsumePurchase(strTemp);
						} catch (Throwable throwable) {
							LogUtil.e(TAG, "There is a problem when comsume purchase" + strTemp, throwable);
						}
					}
				});

				// only one delivered order is consumed per call
				break;
			}
		}
	}

	/**
	 * Adds the id when it is non-empty and new, then rewrites the whole saved set; commit writes
	 * synchronously.
	 */
	private void updateDeliveryRecordList(final String p_strOrderId) {
		if (p_strOrderId != null && !p_strOrderId.isEmpty()) {
			if (!m_setDeliveredOrderID.contains(p_strOrderId)) {
				m_setDeliveredOrderID.add(p_strOrderId);
			}
		}

		SharedPreferences.Editor editor = mSharedPreferences.edit();
		if (Build.VERSION.SDK_INT >= 11) {
			editor.putStringSet(KEY_DELIVERED_ORDER_SET, new HashSet<String>(m_setDeliveredOrderID));
		} else {
			// The older layout stores the size and then one indexed key per id, so three ids give
			// a count of 3 and indices 0 to 2.
			editor.putInt(KEY_DELIVERED_ORDER_COUNT, m_setDeliveredOrderID.size());
			Iterator<String> iterator = m_setDeliveredOrderID.iterator();
			int nCount = 0;
			while (iterator.hasNext()) {
				editor.putString(String.format(KEY_DELIVERED_ORDER_ID_FORMAT, nCount), iterator.next());
				++nCount;
			}
		}
		editor.commit();
	}

	/**
	 * Mirrors updateDeliveryRecordList for the consumed set, with the same non-empty and duplicate
	 * checks.
	 */
	private void updateConsumeRecordList(final String p_strOrderId) {
		if (p_strOrderId != null && !p_strOrderId.isEmpty()) {
			if (!m_setConsumeOrderID.contains(p_strOrderId)) {
				m_setConsumeOrderID.add(p_strOrderId);
			}
		}

		SharedPreferences.Editor editor = mSharedPreferences.edit();
		if (Build.VERSION.SDK_INT >= 11) {
			editor.putStringSet(KEY_COMSUME_ORDER_SET, new HashSet<String>(m_setConsumeOrderID));
		} else {
			editor.putInt(KEY_COMSUME_ORDER_COUNT, m_setConsumeOrderID.size());
			Iterator<String> iterator = m_setConsumeOrderID.iterator();
			int nCount = 0;
			while (iterator.hasNext()) {
				editor.putString(String.format(KEY_DELIVERED_ORDER_ID_FORMAT, nCount), iterator.next());
				++nCount;
			}
		}
		editor.commit();
	}


	/**
	 * Runs a linear search that skips null entries, returns the first purchase whose order id
	 * matches, and returns null when none matches.
	 */
	public Purchase getPurchaseByOrderId(String orderId) {
		Iterator<Purchase> iterator = m_vecUncomsumePurchase.iterator();
		Purchase p = null;
		while(iterator.hasNext()) {
			p = iterator.next();
			if (p != null && p.getOrderId().equals(orderId)) {
				return p;
			}
		}
		return null;
	}

	public void showAddDiamondMsg(final String p_strGemCount) {
		m_oActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Resources resources = m_oActivity.getResources();
				// The tips_get_gems string is formatted with the gem count given as a string and
				// shown on the UI thread.
				AppActivity.showMessage(String.format(resources.getString(R.string.tips_get_gems),p_strGemCount));
			}
		});
	}

	private static final String BASE64ENCODED_PUBLICKEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	private SharedPreferences mSharedPreferences = null;
	private static int CHECK_INTERVAL = 60 * 1000;
	private static int MSG_CHECK_PURCHASE = 1;
	private static final String DELIVERED_ORDER_PREFERENCES_NAME = "com.quavidor.games.bubblepirates.DeliveredOrderList";
	private static final String KEY_DELIVERED_ORDER_SET = "Key_Delivered_Order_Set";
	private static final String KEY_DELIVERED_ORDER_COUNT = "Key_Delivered_Order_COUNT";
	private static final String KEY_COMSUME_ORDER_SET = "Key_Comsume_Order_Set";
	private static final String KEY_COMSUME_ORDER_COUNT = "Key_Comsume_Order_Count";
	private static final String KEY_COMSUME_ORDER_ID_FORMAT = "Key_Delivered_Order_%d";
	private static final String KEY_DELIVERED_ORDER_ID_FORMAT = "Key_Delivered_Order_%d";
	/**
	 * Holds ids handed to Lua; ids in this set but not in the consumed set are still owed a
	 * consume call.
	 */
	private Set<String> m_setDeliveredOrderID = new HashSet<String>();
	/**
	 * Holds ids that Play reported as consumed successfully.
	 */
	private Set<String> m_setConsumeOrderID = new HashSet<String>();
}
