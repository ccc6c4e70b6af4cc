/*
 * Robolectric tests of AdmobUtils through MainActivity, whose setup before each test initialises
 * the banner and preloads both ads. The ad classes used here mark an ad loaded on loadAd and
 * unloaded on show, so isLoaded reveals whether a reload followed a show. The interstitial is read
 * by reflection from its static field.
 */
package com.pelvelor.king;

import static org.junit.Assert.*;

import android.view.*;
import android.widget.FrameLayout;

import com.google.android.gms.ads.*;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.lang.reflect.Field;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AdmobUtilsTest {
	private ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	private MainActivity activity;
	private Field interstitial;

	@Before
	public void start() throws Exception {
		activity = controller.setup().get();
		interstitial = AdmobUtils.class.getDeclaredField("interstitial");
		interstitial.setAccessible(true);
	}

	@Test
	public void startShowsBannerAndLoadsAds() throws Exception {
		assertEquals("com.pelvelor.king", activity.getPackageName());
		// The banner is expected to be the activity's content view itself.
		assertEquals(AdmobUtils.ADMOB_BANNER_ID, ((AdView) Shadows.shadowOf(activity).getContentView()).getAdUnitId());
		assertTrue(((InterstitialAd) interstitial.get(null)).isLoaded());
		assertTrue(MobileAds.getRewardedVideoAdInstance(activity).isLoaded());
	}

	@Test
	public void bannerSitsAtBottomOrTop() {
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) AdmobUtils.getAdView().getLayoutParams()).gravity);
		AdmobUtils.initAdmob(activity, false);
		// -1 is FrameLayout.LayoutParams' unspecified gravity, so false leaves gravity unset,
		// unlike true's BOTTOM.
		assertEquals(-1, ((FrameLayout.LayoutParams) AdmobUtils.getAdView().getLayoutParams()).gravity);
	}

	@Test
	public void bannerHidesShowsAndIsDestroyed() {
		AdView adView = AdmobUtils.getAdView();
		AdmobUtils.setAdViewVisibility(false);
		assertEquals(View.GONE, adView.getVisibility());
		AdmobUtils.setAdViewVisibility(true);
		assertEquals(View.VISIBLE, adView.getVisibility());
		// Destroying the activity runs MainActivity.onDestroy, which must destroy this same
		// AdView.
		controller.destroy();
		assertTrue(adView.isDestroyed());
	}

	@Test
	public void interstitialShowsAndReloads() throws Exception {
		InterstitialAd ad = (InterstitialAd) interstitial.get(null);
		assertEquals(AdmobUtils.ADMOB_SPOT_ID, ad.getAdUnitId());
		AdmobUtils.showSpotAd();
		assertFalse(ad.isLoaded());
		// The listener AdmobUtils set is kept, so a close can be fired by hand; the close must
		// reload the ad.
		ad.getAdListener().onAdClosed();
		assertTrue(ad.isLoaded());
		AdmobUtils.showSpotAd();
		// A failed load must retry, so the ad ends up loaded again.
		ad.getAdListener().onAdFailedToLoad(3);
		assertTrue(ad.isLoaded());
		// With no interstitial, showSpotAd must return without throwing.
		interstitial.set(null, null);
		AdmobUtils.showSpotAd();
	}

	@Test
	public void rewardedVideoShowsAndReloads() {
		RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
		// The id is recorded by loadAd, so this checks that the preload used ADMOB_REWARD_ID.
		assertEquals(AdmobUtils.ADMOB_REWARD_ID, ad.getAdUnitId());
		AdmobUtils.showRewardVideo();
		assertFalse(ad.isLoaded());
		ad.getRewardedVideoAdListener().onRewardedVideoAdClosed();
		assertTrue(ad.isLoaded());
		AdmobUtils.showRewardVideo();
		ad.getRewardedVideoAdListener().onRewardedVideoAdFailedToLoad(3);
		assertTrue(ad.isLoaded());
	}
}
