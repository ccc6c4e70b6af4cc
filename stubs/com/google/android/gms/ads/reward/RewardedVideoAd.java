// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
	private String adUnitId;
	private RewardedVideoAdListener listener;
	private boolean loaded;

	/**
	 * Marks the ad loaded at once; the SDK loads asynchronously.
	 */
	public void loadAd(String adUnitId, AdRequest adRequest) {
		this.adUnitId = adUnitId;
		loaded = true;
	}
	public String getAdUnitId() {
		return adUnitId;
	}
	public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
		this.listener = listener;
	}
	public RewardedVideoAdListener getRewardedVideoAdListener() {
		return listener;
	}
	public boolean isLoaded() {
		return loaded;
	}
	public void show() {
		loaded = false;
	}
}
