/*
 * Fetches a promotion record from URL_DIGG on a background thread and, when it names an app that
 * is not installed, opens DiggActivity to show it. startDiggApp stores the context and starts
 * downloadRun, which parses the JSON into the shared diggAppItem and posts DIGG_MESSAGE to
 * mHandler. The handler's thread then runs showDiggActivity, which rechecks installation and waits
 * until diggTime milliseconds have passed since the last display.
 */
package com.pelvelor.king;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import org.json.JSONObject;

public class DiggAPI implements DiggConstant{
	public static final String TAG = "DiggAPI";
	public static final boolean DEBUG = false;
	public static final boolean DEBUG_IN_LOCAL = false;
	public static String URL_DIGG = "";

	public static Context mContext;
	
	public static DiggInfo diggAppItem;
	
	public static final int UPDATE_MESSAGE = 0;
	public static final int DIGG_MESSAGE = 1;

	/**
	 * Created with no looper argument, so it delivers on the thread that first loads this class;
	 * this moves the activity launch off the download thread.
	 */
	private static Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			if(message.what == UPDATE_MESSAGE){
				showUpdateActivity();
			}
			else if(message.what == DIGG_MESSAGE){
				showDiggActivity();
			}
		}
	};

	private static void showUpdateActivity() {
	}

	private static void showDiggActivity() {
		if(mContext == null || diggAppItem == null){
			return;
		}
		
		String packageName = diggAppItem.gamePackage;
		long nowTime = System.currentTimeMillis();
		boolean isInstalled = false;
		boolean isOverShowTime = false;
        
		if(packageName != null && !packageName.equals("")){
        	isInstalled = DiggUtils.isInstalled(mContext, packageName);
        }
        
        // Elapsed time is in milliseconds: a last display at 1,000,000 and now 1,500,000 with
        // diggTime 300,000 gives 500,000 > 300,000, so the promotion is shown.
        if(nowTime - DiggUtils.getLastDisplayTime(mContext) > diggAppItem.diggTime){
        	isOverShowTime = true;
        }
        
		if(!isInstalled && isOverShowTime){
			// The time is saved before launching, so any further message within diggTime is
			// skipped.
			DiggUtils.setLastDisplayTime(mContext, nowTime);

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			{// 获取开屏app信息
				bundle.putSerializable("digg", diggAppItem);
			}
			intent.putExtras(bundle);
			// Needed because mContext may be a non-activity context, which cannot start an
			// activity outside a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	intent.setClass(mContext,DiggActivity.class);
        	intent.putExtra("isAutoClose", true);
			mContext.startActivity(intent);
		}
	}

	private static Runnable downloadRun = new Runnable(){  
		@Override
	    public void run() {
			try{
				String diggTxt = Utils.getURLContent(URL_DIGG);
				// An empty reply or the text "0" means there is nothing to promote.
				if(diggTxt == null || diggTxt.trim().equals("") || diggTxt.trim().equals("0")){
					return;
				}
				JSONObject json = new JSONObject(diggTxt);
				
				// Every key is required: getString or getLong throws on a missing one, the catch
				// below prints it, and diggAppItem keeps the partly filled object.
				diggAppItem = new DiggInfo();
				diggAppItem.digg = json.getString("digg");
				diggAppItem.diggTime = json.getLong("diggTime");
				diggAppItem.gamePackage = json.getString("gamePackage");
				diggAppItem.gamePictureUrl = json.getString("gamePictureUrl");
				diggAppItem.updateUrl = json.getString("updateUrl");
				diggAppItem.updateDesc = json.getString("updateDesc");
				diggAppItem.isForce = json.getString("isForce").equals("1");
				
				if(diggAppItem.digg == null || diggAppItem.digg.equals("no")){
					return;
				}
				
				// Only the exact value "yes" triggers the display, so values other than "yes" and
				// "no" are ignored as well.
				if(diggAppItem.gamePackage != null && !diggAppItem.gamePackage.equals("") && diggAppItem.digg != null && diggAppItem.digg.equals("yes") && !DiggUtils.isInstalled(mContext, diggAppItem.gamePackage) ){
					mHandler.sendEmptyMessage(DIGG_MESSAGE);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};

	public static void startDiggApp(Context context){
		mContext = context;
		new Thread(downloadRun).start();
	}
}
