// Stand-in for the Google Mobile Ads SDK's InterstitialAd: with no ad server here every load
// answers "no fill" through the listener, and no ad is ever loaded or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		listener = adListener;
	}

	public void loadAd(AdRequest request) {
		Log.i("Ads", "No interstitial ad: there is no ad server");
		if (listener != null) {
			listener.onAdFailedToLoad(3); // 3: no fill
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
