/*
 * Schedules a repeating come-back notification every 72 hours, counted from a stored exit time.
 * startAlarmPeriod stores that time in shared preferences and sets a repeating wake-up alarm that
 * first fires one period after it. Each alarm broadcast reaches onReceive, which shows one of four
 * random messages. After a boot the alarm is rebuilt from the stored time. A package update
 * cancels the alarm and stores 0, which means no alarm.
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

import java.util.Random;

import org.cocos2dx.lua.AppActivity;

/*
 * 关闭游戏时开始计时，之后每3天（72小时）发出一次提示
 * 
 * 使用alarmmanager，
 * 为此，加了booted广播，开机后重新设置
 */
public class LosedUserTaskReceiver extends BroadcastReceiver {
    /**
     * startAlarmPeriod and stopAlarmPeriod both build the alarm intent with this action, so their
     * PendingIntents match.
     */
    public static final String  ALARM_INTENT_FILTER = "com.norvolio.notification.ALARM_LOSED_USER";    
    /**
     * Shared preferences file that holds the exit time under the key "exit".
     */
    public static final String  KEY_PRE            	= "losed_user_alarm_start";    
    public static final String TAG = "LosedUserTaskReceiver";
    
	@Override 
	public void onReceive(Context context, Intent intent) {
		// Only these three actions are acted on; any other is logged and ignored.
		String action = intent.getAction();
		LogUtil.d(TAG, "LosedUserTaskReceiver.onReceive, intent.getAction = " + action);
		if (action.equals(ALARM_INTENT_FILTER)) {
            onAlarmUp(context, intent);
        } else if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
            onBootCompleted(context);
        } else if (action.equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
        	// The stored time is cleared as well, so the next boot does not restart the alarm
        	// either.
        	stopAlarmPeriod(context);
        }
	}
	
	/**
	 * Alarms do not survive a reboot, so the alarm is rescheduled from the stored exit time. A
	 * stored 0 means the alarm was stopped or never set, so nothing is scheduled.
	 */
	public static void onBootCompleted(Context context)
	{
		long last_exit = getGameExitTime(context.getApplicationContext());
		if (last_exit == 0) {
			return;
		}
		// Passing the stored time back keeps the period anchored to the original exit rather than
		// to the boot time.
		startAlarmPeriod(context, last_exit);
	}
	
	
	/*****
	 * start a period repeating alarm
	 * 
	 */
	public static void startAlarmPeriod(Context context, long last_exit) {
		LogUtil.d(TAG, "LosedUserTaskReceiver.startAlarmPeriod, exitTime = " + last_exit);
		
		// Stored before scheduling so that a later boot can rebuild the alarm; the value comes
		// back unchanged.
		long exit_time = recordGameExitTime(context.getApplicationContext(), last_exit);	

        AlarmManager alarmMgr = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);		
        Intent intent = new Intent(context, LosedUserTaskReceiver.class);
        intent.setAction(LosedUserTaskReceiver.ALARM_INTENT_FILTER);
        // Request code 0 with this action matches the PendingIntent in stopAlarmPeriod.
        // FLAG_CANCEL_CURRENT replaces any earlier one, so one alarm remains.
        PendingIntent pending = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        
        // 3 x 24 x 60 x 60 x 1000 = 259,200,000 ms, and the 3l literal makes the product a long.
        // With an exit at time T, the alarm fires at T+72h, T+144h, and so on.
        long rate = 3l*24*60*60*1000;//毫秒数
        // This will fire up the alarm with specified alarm period
        alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, exit_time + rate,
        		rate, pending);
	}
	
	public static void stopAlarmPeriod(Context context) {
		LogUtil.d(TAG, "LosedUserTaskReceiver.stopAlarmPeriod");
		
		// Storing 0 first makes onBootCompleted skip rescheduling once the alarm is stopped.
		recordGameExitTime(context.getApplicationContext(), 0);	
		
		Intent intent = new Intent(context, LosedUserTaskReceiver.class);
        intent.setAction(LosedUserTaskReceiver.ALARM_INTENT_FILTER);        
        // Built with the same component, action and request code 0 as in startAlarmPeriod, so
        // cancel targets that alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
        if (sender != null) {
        	AlarmManager alarm = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);        
        	alarm.cancel(sender);
        	LogUtil.d(TAG, "LosedUserTaskReceiver alarm canceled.");
        }
	}
	
	
	/**********
	 * this method work on execute alarm motion
	 * and show the local push
	 * 
	 */
	public static void onAlarmUp(Context context, Intent intent) {
		LogUtil.d(TAG, "LosedUserTaskReceiver.onAlarmUp");
		
		Context appContext = context.getApplicationContext();
	    
		//随机本地推数据
		String notifis[] = {
				appContext.getResources().getString(com.quavidor.games.bubblepirates.R.string.alarm_come_back1),
				appContext.getResources().getString(com.quavidor.games.bubblepirates.R.string.alarm_come_back2),
				appContext.getResources().getString(com.quavidor.games.bubblepirates.R.string.alarm_come_back3),
				appContext.getResources().getString(com.quavidor.games.bubblepirates.R.string.alarm_come_back4),
		};
	    
	    // Seeded with the current time; nextInt(4) yields 0 to 3, so any of the four messages can
	    // be picked.
	    Random ran = new Random(System.currentTimeMillis());
		int i = ran.nextInt(notifis.length);
		
		//notify
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
 
        builder.setSmallIcon(com.quavidor.games.bubblepirates.R.drawable.icon);
        builder.setContentTitle(notifis[i]);
		
		// The custom layout shows the icon and the same chosen message as the title.
		RemoteViews notiView = new RemoteViews(appContext.getPackageName(), com.quavidor.games.bubblepirates.R.layout.notification_layout);
		notiView.setImageViewResource(com.quavidor.games.bubblepirates.R.id.imageNo, com.quavidor.games.bubblepirates.R.drawable.icon);		
		notiView.setTextViewText(com.quavidor.games.bubblepirates.R.id.titleNo, notifis[i]);
		              
		builder.setContent(notiView);
		// cancel the notification automatically when user OPEN it
		builder.setAutoCancel(true);
		// DEFAULT_ALL asks for the default sound, vibration and lights.
		builder.setDefaults(Notification.DEFAULT_ALL);
		        
        Intent    resultIntent = new Intent(context, AppActivity.class); 
        resultIntent.setAction("OPEN_FROM_ALARM");
        // A tap starts AppActivity in a new task, clearing any existing one, and tags the launch
        // with the action OPEN_FROM_ALARM.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

		// FLAG_UPDATE_CURRENT reuses a matching PendingIntent and updates its extras.
		PendingIntent re = PendingIntent.getActivity(context.getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		builder.setContentIntent(re);
		
		// Fixed id 2, so each firing replaces the previous come-back notification instead of
		// stacking; the heart notification uses id 1, so the two can coexist.
		int notifiId = 2;
		NotificationManager notification = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		notification.notify(notifiId, builder.getNotification());
	 }
	
	
	/***********
	 * record game exit time
	 * 
	 */
    public static long recordGameExitTime(Context context, long exit_time) {
		
    	// commit writes synchronously, so the value is saved before the alarm is set or cancelled.
    	SharedPreferences.Editor editor = context.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE).edit();
		editor.putLong("exit", exit_time);
		editor.commit();
		
		LogUtil.d(TAG, "recordGameExitTime exitTime = " + exit_time);
		return exit_time;
	}

	public static long getGameExitTime(Context context) {
		SharedPreferences pref = context.getSharedPreferences(KEY_PRE, Context.MODE_PRIVATE);
		// A missing key reads as 0, the same as a stopped alarm.
		long exitTime = pref.getLong("exit", 0);
		LogUtil.d(TAG, "getGameExitTime exitTime = " + exitTime);
		
		return exitTime;
	}

}
