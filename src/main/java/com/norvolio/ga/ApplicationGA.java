/*
 * Each of the seven activity life cycle callbacks writes one debug line under this class's tag:
 * the event name, then the activity's local class name. None of them keeps state or touches the
 * activity, so the order in which they arrive does not matter here.
 */
package com.norvolio.ga;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norvolio.util.LogUtil;

/**
 * The application. Activities that are not registered for life cycle callbacks, such as
 * FacebookActivityEx, forward their life cycle here themselves.
 */
public class ApplicationGA extends Application implements Application.ActivityLifecycleCallbacks {
	/**
	 * The tag is the fully qualified class name, so these lines appear in the log as
	 * com.norvolio.ga.ApplicationGA.
	 */
	private static String TAG = ApplicationGA.class.getName();

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		LogUtil.d(TAG, "onActivityCreated " + activity.getLocalClassName());
	}

	@Override
	public void onActivityStarted(Activity activity) {
		LogUtil.d(TAG, "onActivityStarted " + activity.getLocalClassName());
	}

	@Override
	public void onActivityResumed(Activity activity) {
		LogUtil.d(TAG, "onActivityResumed " + activity.getLocalClassName());
	}

	@Override
	public void onActivityPaused(Activity activity) {
		LogUtil.d(TAG, "onActivityPaused " + activity.getLocalClassName());
	}

	@Override
	public void onActivityStopped(Activity activity) {
		LogUtil.d(TAG, "onActivityStopped " + activity.getLocalClassName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		LogUtil.d(TAG, "onActivitySaveInstanceState " + activity.getLocalClassName());
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		LogUtil.d(TAG, "onActivityDestroyed " + activity.getLocalClassName());
	}
}
