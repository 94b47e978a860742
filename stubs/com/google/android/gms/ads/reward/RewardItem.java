// Stand-in for the Google Mobile Ads SDK's RewardItem: the stand-in grants no reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
