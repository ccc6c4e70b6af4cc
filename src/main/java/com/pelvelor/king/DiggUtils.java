/*
 * Checks whether a package is installed, and reads or writes the last display time in the private
 * preferences file named DiggAPI.TAG.
 */
package com.pelvelor.king;

import android.content.Context;
import android.content.pm.PackageManager;

public class DiggUtils{
	public static boolean isInstalled(Context context, String packageName){
		try{
			// Flags 0 asks for no extra info; an unknown package throws, which gives false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}catch(PackageManager.NameNotFoundException e){
			return false;
		}
	}

	public static long getLastDisplayTime(Context context){
		return context.getSharedPreferences(DiggAPI.TAG, Context.MODE_PRIVATE).getLong("lastDisplayTime", 0);
	}

	public static void setLastDisplayTime(Context context, long time){
		context.getSharedPreferences(DiggAPI.TAG, Context.MODE_PRIVATE).edit().putLong("lastDisplayTime", time).apply();
	}
}
