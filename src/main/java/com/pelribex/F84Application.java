/*
 * Holds, in a static field, the activity that other code reads back with getMainActivity; it stays
 * null until MainActivity's onCreate stores itself.
 */
package com.pelribex;

import android.app.Activity;
import android.app.Application;

/**
 * The game's application; holds the main activity that the managers run their work on.
 */
public class F84Application extends Application {
	private static Activity mainActivity;

	public static Activity getMainActivity() {
		return mainActivity;
	}

	/**
	 * Called by MainActivity in its onCreate.
	 */
	public static void setMainActivity(Activity activity) {
		mainActivity = activity;
	}
}
