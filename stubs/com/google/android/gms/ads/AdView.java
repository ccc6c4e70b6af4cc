// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
	}
	public void setAdSize(AdSize adSize) {}
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	public String getAdUnitId() {
		return adUnitId;
	}
	/**
	 * Fetches nothing, unlike the SDK, which loads an ad.
	 */
	public void loadAd(AdRequest adRequest) {}
	public void destroy() {
		destroyed = true;
	}
	public boolean isDestroyed() {
		return destroyed;
	}
}
