package com.pelribex;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public class F84RateMeManager {

	public static void ShowRatePage() {

		// The market scheme opens the store app directly.
		Uri uri = Uri.parse("market://details?id=" + F84Application.getMainActivity().getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			F84Application.getMainActivity().startActivity(goToMarket);
		} 
		catch (ActivityNotFoundException e) {
			F84Application.getMainActivity().startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + F84Application.getMainActivity().getPackageName())));
		}
	}
}
