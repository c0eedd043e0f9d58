/*
 * Signs the player into Google Play Games and, once signed in, submits scores, unlocks
 * achievements and opens the leaderboard and achievement screens. AuthenticateLocalPlayer is the
 * entry point: it creates the shared GameHelper on the UI thread, wires up the sign-in listener
 * and connects. Until that succeeds, the score and achievement calls return early because helper
 * is null or not signed in. Sign-in results reach native code through the F84PlatformManager task
 * queue instead of being called directly.
 */
package com.pelribex;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

public class F84GooglePlayManager {
	/**
	 * Stays null when Play services are unavailable, and then every lifecycle and game call here
	 * does nothing.
	 */
	private static GameHelper helper;
	
	public static void AuthenticateLocalPlayer() {
		Log.i("F84", "JAV: F84GooglePlayManager.AuthenticateLocalPlayer()");
		Log.i("F84", "JAV: Current thread ID: " + Thread.currentThread().getId() + " - " + Thread.currentThread().getName());

		int response = GooglePlayServicesUtil.isGooglePlayServicesAvailable(F84Application.getMainActivity());

		if(response != ConnectionResult.SUCCESS) {
			Log.i("F84", "JAV: F84GooglePlayManager.isGooglePlayServicesAvailable: FALSE");
			return;
		}

		Log.i("F84", "JAV: F84GooglePlayManager.isGooglePlayServicesAvailable: TRUE");
		F84Application.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.i("F84", "JAV: F84GooglePlayManager.AuthenticateLocalPlayer().run()");
				Log.i("F84", "JAV: Current thread ID: " + Thread.currentThread().getId() + " - " + Thread.currentThread().getName());

				// 1 = games client only
				helper = new GameHelper(F84Application.getMainActivity(), 1);
				helper.setup(listener);
				
				// Connects at once instead of waiting for the next activity start.
				OnStart();
			}
		});
	}

	public static void ReportScore(int amount, String category) {
		Log.i("F84", "JAV: F84GooglePlayManager.ReportScore");

		if(helper == null || !helper.isSignedIn()) {
			return;
		}
		
		// Every score goes to this one fixed leaderboard ID.
		Games.Leaderboards.submitScore(helper.getApiClient(), "CgkI1PrS564KEAIQAA", amount);
	}	

	public static void ShowLeaderboard() {
		Log.i("F84", "JAV: F84GooglePlayManager.ShowLeaderboard");

		if(helper == null || !helper.isSignedIn()) {
			return;
		}

		// Uses request code 0; the result comes back through OnActivityResult if the activity
		// forwards it there.
		F84Application.getMainActivity().startActivityForResult(
				Games.Leaderboards.getLeaderboardIntent(helper.getApiClient(), "CgkI1PrS564KEAIQAA"), 0);
	}

	public static void UnlockAchievement(final String achievementID) {
		Log.i("F84", "JAV: F84GooglePlayManager.UnlockAchievement: " + achievementID);

		if(helper == null || !helper.isSignedIn()) {
			return;
		}

		// achievementID is final so the posted Runnable can capture it; the unlock itself runs on
		// the UI thread.
		F84Application.getMainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Games.Achievements.unlock(helper.getApiClient(), achievementID);
			}
		});
	}	

	public static void ShowAchievements() {
		Log.i("F84", "JAV: F84GooglePlayManager.ShowAchievements");

		if(helper == null || !helper.isSignedIn()) {
			return;
		}

		F84Application.getMainActivity().startActivityForResult(Games.Achievements.getAchievementsIntent(helper.getApiClient()), 0);
	}

	public static void OnStart() {
		if(helper != null) {
			helper.onStart(F84Application.getMainActivity());
		}
	}
	
	public static void OnStop() {
		if(helper != null) {
			helper.onStop();
		}
	}

	public static void OnActivityResult(int requestCode, int responseCode, Intent intent) {
		if(helper != null) {
			Log.i("F84", "JAV: F84GooglePlayManager.OnActivityResult()");
			helper.onActivityResult(requestCode, responseCode, intent);
		}
	}

	/**
	 * A static field is set when the class loads, so it already exists when
	 * AuthenticateLocalPlayer passes it to setup, even though it is declared below.
	 */
	private static GameHelper.GameHelperListener listener = new GameHelper.GameHelperListener() {

		@Override
		public void onSignInSucceeded() {
			// The result is queued rather than handled here, so the native callback runs on
			// whichever thread drains F84PlatformManager's queue; if that queue was never created,
			// the result is dropped.
			F84PlatformManager.addTask(new Runnable() {
				@Override
				public void run() {
					Log.i("F84", "JAV: F84GooglePlayManager.onSignInSucceeded()");
					NativeAuthenticateSuccessful();
				}
			});


		}

		@Override
		public void onSignInFailed() {
			F84PlatformManager.addTask(new Runnable() {
				@Override
				public void run() {
					Log.i("F84", "JAV: F84GooglePlayManager.onSignInFailed()");
					NativeAuthenticateFailed();
				}
			});
		}
	};

	public static native void NativeAuthenticateSuccessful();
	public static native void NativeAuthenticateFailed();
}
