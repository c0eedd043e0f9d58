/*
 * Registers itself with F84Application as soon as it is created and shows an empty FrameLayout as
 * its content. It then relays its lifecycle to static manager calls: start and stop go to one pair
 * of managers, pause and resume to the other three, and activity results to F84GooglePlayManager.
 * OpenURL hands an address to whatever app can view it.
 */
package com.pelribex.airbeargrylls;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.pelribex.F84Application;
import com.pelribex.F84FlurryManager;
import com.pelribex.F84GoogleAdsManager;
import com.pelribex.F84GooglePlayManager;
import com.pelribex.F84VungleManager;
import com.pelribex.F84XplodeManager;

/**
 * The launcher. The native engine draws the game; this activity registers itself with the
 * application and forwards its lifecycle to the managers.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stored before onStart and onResume run, so it is in place by the time the manager calls
		// below are made.
		F84Application.setMainActivity(this);
		setContentView(new FrameLayout(this));
	}

	@Override
	protected void onStart() {
		super.onStart();
		F84GooglePlayManager.OnStart();
		F84FlurryManager.OnStartSession();
	}

	@Override
	protected void onStop() {
		super.onStop();
		F84GooglePlayManager.OnStop();
		F84FlurryManager.OnStopSession();
	}

	@Override
	protected void onPause() {
		super.onPause();
		F84GoogleAdsManager.OnPause();
		F84VungleManager.OnPause();
		F84XplodeManager.OnPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		F84GoogleAdsManager.OnResume();
		F84VungleManager.OnResume();
		F84XplodeManager.OnResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		F84GooglePlayManager.OnActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the address in whatever app views it.
	 */
	public void OpenURL(String url) {
		// startActivity throws ActivityNotFoundException when no installed app handles the
		// address, and that exception reaches the caller.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
