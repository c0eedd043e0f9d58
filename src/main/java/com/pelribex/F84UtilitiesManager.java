/*
 * Small device helpers: OpenURL hands the URL to MainActivity, so the main activity must be that
 * type or the cast fails. IsDeviceLowQuality logs the display size and returns true for every
 * device.
 */
package com.pelribex;

import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.pelribex.airbeargrylls.MainActivity;

public class F84UtilitiesManager {

	
	public static void OpenURL(String url) {
		((MainActivity)F84Application.getMainActivity()).OpenURL(url);
	}

	public static boolean IsDeviceLowQuality() {
		WindowManager wm = (WindowManager)F84Application.getMainActivity().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();
		
		Log.i("F84", "Width:" + w + " Height:" + h);
		
		return true;
	}

	
}
