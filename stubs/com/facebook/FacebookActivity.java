// Stand-in for the Facebook SDK's activity: a plain Activity with no Facebook behaviour.
package com.facebook;

import android.app.Activity;

public class FacebookActivity extends Activity {
}
