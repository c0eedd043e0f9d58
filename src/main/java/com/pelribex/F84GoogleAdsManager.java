/*
 * Shows and removes one AdMob smart banner over the main activity's content, with every view
 * change done on the UI thread. The static adView is the shared state: ShowAd builds, loads and
 * attaches it only when it is null, and HideAd detaches, destroys and clears it. OnPause and
 * OnResume forward lifecycle calls to the banner while it exists.
 */
package com.pelribex;

import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class F84GoogleAdsManager {

	/**
	 * Null means no banner is attached; it is set and cleared on the UI thread.
	 */
	private static AdView adView;

	public static void OnPause() {
		if (adView != null) {
			adView.pause();
		}
	}

	public static void OnResume() {
		if (adView != null) {
			adView.resume();
		}
	}

	private static void ShowAd() {
		Log.i("F84", "JAV: F84GoogleAdsManager.ShowAd");
		F84Application.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A banner already showing stays the one banner.
				if (adView != null) {
					return;
				}

				// Full display width and content height, so the banner spans the screen;
				// addContentView places it on top of the existing layout.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(F84Application.getMainActivity()
						.getWindowManager().getDefaultDisplay().getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);

				adView = new AdView(F84Application.getMainActivity());
				adView.setAdSize(AdSize.SMART_BANNER);
				adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
				
				adView.setAdListener(new AdListener() {
			        @Override
			        public void onAdLoaded() {
			        	Log.i("F84", "onAdLoaded");

			        	super.onAdLoaded();

			            F84Application.getMainActivity().runOnUiThread(new Runnable() {
			                @Override
			                public void run() {
			                	// The banner's background is made transparent once an ad has
			                	// loaded into it.
			                	adView.setBackgroundColor(Color.TRANSPARENT);
			                }
			            });
			        }
			    });

				AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("35850BA7313561DF1F1CDBC4E08D6140")
				.addTestDevice("ABAFC15FAB73B6EAC3F665B392EE349E")
				.addTestDevice("70EF951003604F16E41D05A63D36D2C2")
				.build();

				// Start loading the ad in the background.
				adView.loadAd(adRequest);
				F84Application.getMainActivity().addContentView(adView, params);
			}
		});
	}

	private static void HideAd() {
		Log.i("F84", "JAV: F84GoogleAdsManager.HideAd");
		// This check runs on the calling thread and only skips posting work when nothing is shown;
		// the check inside the Runnable decides.
		if (adView != null) {
			F84Application.getMainActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// A second HideAd posted before this ran finds the banner already gone.
					if (adView != null) {
						((ViewGroup) adView.getParent()).removeView(adView);
						adView.destroy();
						adView = null;
					}
				}
			});
		}	
	}
}
