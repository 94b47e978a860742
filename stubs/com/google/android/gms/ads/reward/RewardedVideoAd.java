// Stand-in for the Google Mobile Ads SDK's RewardedVideoAd: with no ad server here every load
// answers "no fill" through the listener; no video is loaded or shown and no reward is granted.
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private RewardedVideoAdListener listener;

	public void setRewardedVideoAdListener(RewardedVideoAdListener rewardedVideoAdListener) {
		listener = rewardedVideoAdListener;
	}

	public void loadAd(String adUnitId, AdRequest request) {
		Log.i("Ads", "No rewarded video ad: there is no ad server");
		if (listener != null) {
			listener.onRewardedVideoAdFailedToLoad(3); // 3: no fill
		}
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
