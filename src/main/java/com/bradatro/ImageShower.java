/*
 * Shows one image full screen from the intent's "path" extra, loaded through xUtils BitmapUtils,
 * and closes itself when the image is tapped; resume and pause are reported to Umeng analytics.
 */
package com.bradatro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 全屏显示图片（extra "path" 为网址或文件路径），点击关闭
 */
public class ImageShower extends Activity {
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_shower);

		imageView = (ImageView) findViewById(R.id.image_shower);
		String path = getIntent().getStringExtra("path");
		// A missing or empty path skips loading, so the screen shows an empty image view that
		// still closes on tap.
		if (path != null && path.length() > 0) {
			new BitmapUtils(this).display(imageView, path);
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
