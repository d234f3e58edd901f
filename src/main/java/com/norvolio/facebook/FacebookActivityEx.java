/*
 * Forwards every life-cycle callback of the Facebook SDK's FacebookActivity to the application
 * object, so the application sees this activity's events the way it sees its own activities. Each
 * override runs the superclass step first, then notifies the application with this activity and,
 * where there is one, the bundle.
 */
package com.norvolio.facebook;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.norvolio.ga.ApplicationGA;
import com.facebook.FacebookActivity;

/**
 * Hooks the FacebookActivity life cycle and forwards it to the application.
 */
public class FacebookActivityEx extends FacebookActivity {

	/**
	 * Set in onCreate and read by every later callback, so it must be assigned before any of them
	 * runs.
	 */
	private ApplicationGA mApplication;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The cast requires the manifest's application class to be ApplicationGA; any other class
		// makes it throw ClassCastException.
		mApplication = (ApplicationGA) getApplication();
		mApplication.onActivityCreated(this, savedInstanceState);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		mApplication.onActivityStarted(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mApplication.onActivityResumed(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mApplication.onActivityPaused(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		mApplication.onActivityStopped(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mApplication.onActivitySaveInstanceState(this, outState);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState){
		super.onSaveInstanceState(outState, outPersistentState);
		// Only outState goes to the application; the persistable bundle is handled by the
		// superclass alone.
		mApplication.onActivitySaveInstanceState(this, outState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mApplication.onActivityDestroyed(this);
	}
}
