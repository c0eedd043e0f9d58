/*
 * Connects the game to the Xplode promotion SDK: Init registers a status listener and initializes
 * with the given handle and secret, and then promotions are cached and shown by breakpoint name.
 * OnPause and OnResume forward lifecycle events only after Init, and pausing also cancels a
 * pending promotion. The only listener event that reaches native code is a closed promotion, which
 * is passed on with its breakpoint.
 */
package com.pelribex;

import android.util.Log;

import com.quaderia.sdk.Xplode;
import com.quaderia.sdk.XplodeListener;

public class F84XplodeManager {

	/**
	 * Package-private; set true once initialize has been called, whatever success onSDKInitialized
	 * later reports.
	 */
	static boolean isInitialized = false;

	/**
	 * Creating an instance only logs; all behaviour is static.
	 */
	public F84XplodeManager() {
		Log.i("F84", "JAV: F84XplodeManager()");
	}

	public static void Init(String appHandle, String appSecret) {
		Log.i("F84", "JAV: F84XplodeManager.Init()");
		Log.i("F84", "JAV: Current thread ID: " + Thread.currentThread().getId() + " - " + Thread.currentThread().getName());

		XplodeListener listener = new XplodeListener() {
			// Success or failure is only logged and does not change isInitialized.
			public void onSDKInitialized(boolean success) {
				Log.i("F84", "JAV: F84XplodeManager.onSDKInitialized(" + success + ")");
			};
			public boolean onPromotionPresent(String breakpoint) {
				Log.i("F84", "JAV: F84XplodeManager.onPromotionPresent(" + breakpoint + ")");
				// Returns true for every breakpoint.
				return true;
			};
			public void onPromotionPresentCancelled(String breakpoint) {
				Log.i("F84", "JAV: F84XplodeManager.onPromotionPresentCancelled(" + breakpoint + ")");
			};
			public void onPromotionPresentFailed(String breakpoint) {
				Log.i("F84", "JAV: F84XplodeManager.onPromotionPresentFailed(" + breakpoint + ")");
			};
			public void onPromotionClosed(String breakpoint) {
				Log.i("F84", "JAV: F84XplodeManager.onPromotionClosed(" + breakpoint + ")");
				Log.i("F84", "JAV: Current thread ID: " + Thread.currentThread().getId() + " - " + Thread.currentThread().getName());

				// Called directly on the thread that delivers the callback, not through the
				// F84PlatformManager queue the other managers use.
				NativePromotionClosed(breakpoint);
			};
		};
		// The listener is added before initialize so it is already in place for the initialization
		// callback.
		Xplode.addStatusListener(listener);
		Xplode.initialize(F84Application.getMainActivity(), appHandle, appSecret);

		isInitialized = true;
	}

	public static void PresentPromotion(final String breakpoint) {
		Log.i("F84", "JAV: F84XplodeManager.PresentPromotion(" + breakpoint + ")");

		// Showing runs on the UI thread, while CachePromotion below runs on the caller's thread.
		F84Application.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Xplode.showPromotion(F84Application.getMainActivity(), breakpoint);
			}
		});
	}

	public static void CachePromotion(String breakpoint) {
		Log.i("F84", "JAV: F84XplodeManager.CachePromotion(" + breakpoint + ")");

		Xplode.cachePromotion(F84Application.getMainActivity(), breakpoint);
	}

	public static void OnPause() {
		if (isInitialized) {
			Xplode.onPause(F84Application.getMainActivity());
			// Cancels any promotion still waiting to be shown.
			Xplode.cancelShowPromotion();
		}
	}

	public static void OnResume() {
		if (isInitialized) {
			Xplode.onResume(F84Application.getMainActivity());
		}
	}

	public static native void NativePromotionDockShown(String breakpoint);
	public static native void NativePromotionDockHidden(String breakpoint);
	public static native void NativePromotionWillClose(String breakpoint);
	public static native void NativePromotionClosed(String breakpoint);
	public static native void NativePromotionWillOpen(String breakpoint);
	public static native void NativePromotionOpened(String breakpoint);
	public static native void NativePromotionWillLoad(String breakpoint);
	public static native void NativePromotionLoaded(String breakpoint);
	public static native void NativePromotionLoadFailed(String breakpoint);
	public static native void NativePromotionWillShowDock(String breakpoint);
	public static native void NativePromotionWillHideDock(String breakpoint);

}
