/*
 * Holds one banner, one interstitial and one rewarded-video ad in static fields shared across the
 * app, each created and loaded by its own setup call. initAdmob adds a smart banner to the
 * activity's content view, while stepSpotAd and stepRewardVideo build the full-screen ads and
 * register listeners that request a new ad after each close or failed load, so one is ready for
 * the next show call. The show and visibility methods act on those fields, so the matching setup
 * call must come first; the two show methods do nothing while their field is null.
 */
package com.pelvelor.king;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * 管理AdmobUtils广告的类
 */
public class AdmobUtils
{
	public static final String ADMOB_BANNER_ID = "ca-app-pub-0000000000000000/0000000001";
	public static final String ADMOB_SPOT_ID = "ca-app-pub-0000000000000000/0000000003";
	public static final String ADMOB_REWARD_ID = "ca-app-pub-0000000000000000/0000000002";
	private static AdView adView;
	private static InterstitialAd interstitial;
	private static RewardedVideoAd mRewardedVideoAd;
	public static void initAdmob(Activity pActivity, boolean isBottom)
	{
		adView = new AdView(pActivity);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(ADMOB_BANNER_ID);

		// Full width and only as tall as the loaded ad; when isBottom is false no gravity is set,
		// so the banner sits at the frame's default top position.
		FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT); // layout params for the banner ad
		if(isBottom){
			adLayoutParams.bottomMargin = 0;//距底部的px高度
			adLayoutParams.gravity = Gravity.BOTTOM;
		}
		pActivity.addContentView(adView, adLayoutParams); // add the banner ad to the activity
		// Loading starts only after the view is attached, using a request with no extra targeting.
		adView.loadAd(new AdRequest.Builder().build());
	}

	public static void stepSpotAd(Activity pActivity){
		interstitial = new InterstitialAd(pActivity);
		interstitial.setAdUnitId(ADMOB_SPOT_ID);
		interstitial.loadAd(new AdRequest.Builder().build());
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Reloading on close prepares the next interstitial, since a shown interstitial
				// cannot be shown again.
				interstitial.loadAd(new AdRequest.Builder().build());
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				// A failed load is retried at once, with no delay or retry limit.
				interstitial.loadAd(new AdRequest.Builder().build());
			}
		});
	}

	public static void stepRewardVideo(Activity pActivity){
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(pActivity);
		mRewardedVideoAd.loadAd(ADMOB_REWARD_ID,
				new AdRequest.Builder().build());
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
			@Override
			public void onRewardedVideoAdLoaded() {

			}

			@Override
			public void onRewardedVideoAdOpened() {

			}

			@Override
			public void onRewardedVideoStarted() {

			}

			@Override
			public void onRewardedVideoAdClosed() {
				// Same reload-after-close pattern as the interstitial, guarded against the field
				// being null.
				if(mRewardedVideoAd != null){
					mRewardedVideoAd.loadAd(ADMOB_REWARD_ID,
							new AdRequest.Builder().build());
				}
			}

			@Override
			public void onRewarded(RewardItem rewardItem) {

			}

			@Override
			public void onRewardedVideoAdLeftApplication() {

			}

			@Override
			public void onRewardedVideoAdFailedToLoad(int errorCode) {
				if(mRewardedVideoAd != null){
					mRewardedVideoAd.loadAd(ADMOB_REWARD_ID,
							new AdRequest.Builder().build());
				}
			}
		});
	}

	public static void showRewardVideo(){
		// isLoaded prevents showing before a video is ready; when it is false the call is silently
		// dropped.
		if(mRewardedVideoAd != null && mRewardedVideoAd.isLoaded()){
			mRewardedVideoAd.show();
		}
	}

	public static void showSpotAd(){
		if(interstitial != null){
			interstitial.show();
		}
	}

	/**
	 * 隐藏或显示admob banner
	 */
	public static void setAdViewVisibility(boolean isVisible)
	{
		// Requires initAdmob to have run, since adView is used here without a null check.
		if(isVisible)
		{
			adView.setVisibility(View.VISIBLE);
			adView.invalidate();
		}
		else
		{
			// GONE, unlike INVISIBLE, also frees the layout space the banner took.
			adView.setVisibility(View.GONE);
		}
	}

	public static AdView getAdView()
	{
		return adView;
	}

	public static void destroy()
	{
		// Only the banner is destroyed; the interstitial and rewarded-video fields are left as
		// they are.
		if (adView != null)
			adView.destroy();
	}
}
