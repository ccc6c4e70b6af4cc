/*
 * Shows a promotion picture full screen from the DiggInfo in the "digg" extra. Tapping the picture
 * opens the store page for gamePackage and finishes the screen. When "isAutoClose" is true, the
 * screen also finishes after AUTO_CLOSE_DELAY milliseconds.
 */
package com.pelvelor.king;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class DiggActivity extends Activity implements DiggConstant{
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		DiggInfo diggInfo = (DiggInfo) getIntent().getSerializableExtra("digg");
		ImageView imageView = new ImageView(this);
		imageView.setOnClickListener(v -> {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + diggInfo.gamePackage)));
			finish();
		});
		setContentView(imageView);
		new Thread(() -> {
			try(InputStream in = new URL(diggInfo.gamePictureUrl).openStream()){
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// Network reads can't run on the main thread, so the bitmap is decoded here and
				// only the view update is posted back to the UI thread.
				runOnUiThread(() -> imageView.setImageBitmap(bitmap));
			}catch(Exception e){
				e.printStackTrace();
			}
		}).start();
		if(getIntent().getBooleanExtra("isAutoClose", false)){
			new Handler().postDelayed(this::finish, AUTO_CLOSE_DELAY);
		}
	}
}
