/*
 * Drives Vungle video ads: Init starts the SDK with a fixed app ID, turns off auto-rotation and
 * registers listeners, and after that OnPause and OnResume forward lifecycle events. The
 * availability check and ShowAd call the SDK without checking whether Init has run.
 */
package com.pelribex;

import android.util.Log;

import com.vungle.sdk.VunglePub;

public class F84VungleManager {

	private static boolean isInitialized = false;

	public static void OnPause() {
		if (isInitialized) {
			VunglePub.onPause();
		}	
	}

	public static void OnResume() {
		if (isInitialized) {
			VunglePub.onResume();
		}
	}

	public static void Init(String androidID) {
		String appID = "YOUR_VUNGLE_APP_ID";

		Log.i("F84", "JAV: F84VungleManager.Init - " + appID);
		VunglePub.init(F84Application.getMainActivity(), appID);
		VunglePub.setAutoRotation(false);
		setupEventListeners();

		// Set last, so lifecycle forwarding starts only once the SDK and its listeners are ready.
		isInitialized = true;
	}

	public static boolean IsAdAvailable() {
		return VunglePub.isVideoAvailable();
	}

	public static void ShowAd() {
		VunglePub.displayAdvert();
	}

	public static void setupEventListeners() {

		VunglePub.setEventListener(new VunglePub.EventListener() {
			@Override
			public void onVungleView(double timeWatched, double totalTime) {
			}

			@Override
			public void onVungleAdStart() {
				Log.i("F84", "onVungleAdStart ");
			}

			@Override
			public void onVungleAdEnd() {
				// The end of an ad is passed to native code through F84PlatformManager's queue, so
				// NativeOnClosed runs on the thread that drains that queue.
				F84PlatformManager.addTask(new Runnable() {
					@Override
					public void run() {
						Log.i("F84", "onVungleAdEnd ");

						Log.i("F84", "JAV: Current thread ID: " + Thread.currentThread().getId() + " - " + Thread.currentThread().getName());

						NativeOnClosed();
					}
				});
			}
		});
	}

	private static native void NativeOnClosed();
}
