/*
 * Schedules a one-shot notification that tells the player the hearts are full. The timing is
 * stored in shared preferences as a pair: "now" is when the alarm was set, and "rest" is the delay
 * in ms. Static fields mirror this pair, and getRedHeartTime must fill them before they are read.
 * startAlarmPeriod records the pair and sets a one-shot wake-up alarm. onAlarmUp and
 * stopAlarmPeriod reset the pair to (0, 0). After a boot the pair is used to reschedule for the
 * time left, or at once if that time has passed.
 */
package com.norvolio.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.norvolio.util.LogUtil;

import org.cocos2dx.lua.AppActivity;

public class RedHeartTaskReceiver extends BroadcastReceiver {

    /**
     * The start and stop methods both use this action, so their PendingIntents match.
     */
    public static final String  ALARM_INTENT_FILTER = "com.norvolio.notification.ALARM_RED_HEART";    
    /**
     * Shared preferences file holding the keys "now" and "rest".
     */
    public static final String  KEY_PRE             = "red_heart_full_time";    
    
    public static final String TAG = "RedHeartTaskReceiver";
    /**
     * These hold whatever pair this process last read or wrote; only recordRedHeartTime and
     * getRedHeartTime set them.
     */
    public static long mRedHeartNow = 0;
	public static long mRedHeartRest = 0;
    
	@Override 
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil.d(TAG, "RedHeartTaskReceiver.onReceive, intent.getAction = " + action);
		if (action.equals(ALARM_INTENT_FILTER)) {
            onAlarmUp(context, intent);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            onBootCompleted(context);
        } else if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            // nothing to do when the package is replaced
        }
	}
	
    public static void onBootCompleted(Context context) {
    	long refill_time_now = 0;
    	long refill_time_after = 0;
    	long refill_time = 0;
    	
    	// Loads the stored pair into the static fields read just below; without this call they
    	// hold whatever the process last set.
    	RedHeartTaskReceiver.getRedHeartTime(context.getApplicationContext());
    	refill_time_now = RedHeartTaskReceiver.mRedHeartNow;
    	refill_time_after = RedHeartTaskReceiver.mRedHeartRest;
    	
		/*
		 * nothing recorded, no refill pending
		 * 
		 */
		if (refill_time_now == 0 || refill_time_after == 0) {
			return;
		}

		/*
		 * refill time not reached yet
		 * start the alarm for the time that is left
		 * 
		 */
		refill_time = refill_time_now + refill_time_after;
		// Example: now = 1,000,000 and rest = 600,000 give refill = 1,600,000. At 1,200,000, the
		// alarm is set 400,000 ms ahead; at 1,700,000 the branch is skipped and the alarm fires at
		// once.
		long time_now = System.currentTimeMillis();
		if (time_now < refill_time) {
			// startAlarmPeriod records a new pair (current time, time left), so a further boot
			// counts from this reschedule.
			startAlarmPeriod(context, refill_time - time_now);
			return;
		}

		/*
		 * refill time passed
		 * start the alarm
		 * 
		 */ 
		startAlarmPeriod(context, 0);
    }
	
	/**
	 * after_time is a delay in ms from the current time, not an absolute time. Example: 0 makes
	 * the alarm fire at once.
	 */
	public static void startAlarmPeriod(Context context, long after_time) {
		LogUtil.d(TAG, "RedHeartTaskReceiver.startAlarmPeriod, call after this time --> " + after_time);

		long begin = System.currentTimeMillis();
		// Recorded before scheduling so a boot can rebuild the alarm; begin is read separately
		// from the trigger time below, so the two can differ by a few ms.
		recordRedHeartTime(context.getApplicationContext(), begin, after_time);
		AlarmManager alarmMgr = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, RedHeartTaskReceiver.class);
        intent.setAction(RedHeartTaskReceiver.ALARM_INTENT_FILTER);
		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent, so one refill alarm remains.
		PendingIntent pending = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // set schedules a single firing that does not repeat.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + after_time, pending);
	}
	
	public static void stopAlarmPeriod(Context context) {
		LogUtil.d(TAG, "RedHeartTaskReceiver.stopAlarmPeriod");
		
		Intent intent = new Intent(context, RedHeartTaskReceiver.class);
        intent.setAction(RedHeartTaskReceiver.ALARM_INTENT_FILTER);        
        // Built with the same component, action and request code 0 as in startAlarmPeriod, so
        // cancel targets that alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (pending != null) {
        	// Clearing the pair keeps onBootCompleted from scheduling the alarm again.
        	recordRedHeartTime(context.getApplicationContext(), 0, 0);	
        	
        	AlarmManager alarmMgr = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);        
        	alarmMgr.cancel(pending);
        	LogUtil.d(TAG, "RedHeartTaskReceiver alarm canceled.");
        }
	}
	
	public static void onAlarmUp(Context context, Intent intent) {
		// The pair is cleared before notifying, so a boot after the alarm has fired does not set
		// it again.
		LogUtil.d(TAG, "RedHeartTaskReceiver.onAlarmUp");
		
		/*
		 * reset the recorded time to (0, 0)
		 * 
		 */
		recordRedHeartTime(context.getApplicationContext(), 0, 0);
		
		Context appContext = context.getApplicationContext();
	    
		String notiString = appContext.getResources().getString(com.quavidor.games.bubblepirates.R.string.alarm_heart_full);
		LogUtil.d(TAG, "RedHeartTaskReceiver notiString = " + notiString);
		
		// Id 1 differs from the come-back notification's 2, so both can show; a later heart
		// notification replaces an earlier one.
		int notifiId = 1;
	    NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setSmallIcon(com.quavidor.games.bubblepirates.R.drawable.icon);
	        
		//notify
		RemoteViews notiView = new RemoteViews(appContext.getPackageName(), com.quavidor.games.bubblepirates.R.layout.notification_layout);
		notiView.setImageViewResource(com.quavidor.games.bubblepirates.R.id.imageNo, com.quavidor.games.bubblepirates.R.drawable.icon);		
		notiView.setTextViewText(com.quavidor.games.bubblepirates.R.id.titleNo, notiString);     
		
		builder.setContent(notiView);
		// cancel the notification automatically when user OPEN it
		builder.setAutoCancel(true);
		builder.setDefaults(Notification.DEFAULT_ALL);        
        
        Intent    resultIntent = new Intent(context, AppActivity.class); 
        resultIntent.setAction("OPEN_FROM_ALARM");
        // A tap starts AppActivity in a new task, clearing any existing one, with the action
        // OPEN_FROM_ALARM.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent re = PendingIntent.getActivity(context.getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(re);
		NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		notification.notify(notifiId, builder.getNotification());
		
	}
	
    /**
     * commit saves synchronously; the statics are then updated so readers in this process see the
     * new pair without reloading it.
     */
    public static void recordRedHeartTime(Context context, long now, long rest) {
		SharedPreferences.Editor editor = context.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE).edit();
		editor.putLong("now", now);
		editor.putLong("rest", rest);
		editor.commit();
		
		RedHeartTaskReceiver.mRedHeartNow = now;
		RedHeartTaskReceiver.mRedHeartRest = rest;
		LogUtil.d(TAG, "recordRedHeartTime now = " + RedHeartTaskReceiver.mRedHeartNow + ", rest = " + RedHeartTaskReceiver.mRedHeartRest);
	}
    
    /**
     * Returns nothing: the result lands in the static fields. Missing keys read as 0, which
     * onBootCompleted treats as nothing pending.
     */
    public static void getRedHeartTime(Context context) {
    	SharedPreferences pref = context.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
    	
		long now = pref.getLong("now", 0);
		long rest = pref.getLong("rest", 0);
		RedHeartTaskReceiver.mRedHeartNow = now;
		RedHeartTaskReceiver.mRedHeartRest = rest;
		LogUtil.d(TAG, "getRedHeartTime now = " + RedHeartTaskReceiver.mRedHeartNow + ", rest = " + RedHeartTaskReceiver.mRedHeartRest);
	}

}
