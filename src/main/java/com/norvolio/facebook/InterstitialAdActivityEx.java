/*
 * Declares only an ApplicationGA field, with no methods.
 */
package com.norvolio.facebook;

import com.norvolio.ga.ApplicationGA;

public class InterstitialAdActivityEx {

	private ApplicationGA mApplication;
}
