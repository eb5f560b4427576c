/*
 * Shows a paged screen of three guide images, handing the drawable ids to ADAdapter to build the
 * pages, and reports resume and pause to the Umeng analytics agent.
 */
package com.bradatro;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bradatro.adapter.ADAdapter;
import com.umeng.analytics.MobclickAgent;

/**
 * 第一次启动时的引导页，最后一页的按钮进入主界面
 */
public class ADActivity extends Activity {
	private ViewPager guidePager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad);

		guidePager = (ViewPager) findViewById(R.id.vp_guide);
		guidePager.setAdapter(new ADAdapter(this, new int[] {
				R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 }));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The agent is told of each resume here and of the matching pause in onPause, so the two
		// calls stay paired.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
