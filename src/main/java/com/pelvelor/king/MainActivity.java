/*
 * Sets up AdMob (true places the banner at the bottom, as AdmobUtilsTest checks), preloads both
 * ads, starts the promotion check, and frees the ads on destroy.
 */
package com.pelvelor.king;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		AdmobUtils.initAdmob(this, true);
		AdmobUtils.stepSpotAd(this);
		AdmobUtils.stepRewardVideo(this);
		DiggAPI.startDiggApp(this);
	}

	@Override
	protected void onDestroy()
	{
		AdmobUtils.destroy();
		super.onDestroy();
	}
}
