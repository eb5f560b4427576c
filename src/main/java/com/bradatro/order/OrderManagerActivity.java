/*
 * Hosts the order manager screen: four tab pages for unpaid, awaiting receipt, awaiting review and
 * completed orders, shown in a ViewPager under a radio-button tab bar with an indicator image.
 * onCreate sets the header, then builds the fragment list, looks up the views, creates the tabs
 * and adapter, and attaches the listeners last, because each step uses what the one before
 * produced. Tab selection is handled by TabCheckedChangeListener and page swipes by
 * TabPageChangeListener, and both are given this activity.
 */
package com.bradatro.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.adapter.TabFragmentPagerAdapter;
import com.bradatro.fragment.CompleteFragment;
import com.bradatro.fragment.NoAssessFragment;
import com.bradatro.fragment.NoPayFragment;
import com.bradatro.fragment.NoReceiveFragment;
import com.bradatro.refresh.view.TabHorizontalScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends FragmentActivity{
	//标签栏的导航标题组
	private static String[] titles=new String[]{"待付款","待签收","待评价","已完成"};
	private ImageView headImage;
	private TextView titleText;
	ViewPager viewPager;
	ImageView indicatorImage;
	RadioGroup tabGroup;
	private int tabWidth;//指标签的宽度
	TabHorizontalScrollView scrollView;
	private int tabCount;//标签数
	int indicatorLeft=0;//指示条的左边位置(像素x)
	/** ViewPager的页面列表 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private View.OnClickListener clickListener=new ManagerBackClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		headImage=(ImageView)findViewById(R.id.head_img);
		titleText=(TextView)findViewById(R.id.head_tv);
		titleText.setText("订单管理");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(clickListener);
		initFragments();
		findViews();
		initTabs();
		bindListeners();
		
	}
	/**
	 * The list is cleared first, so it holds exactly these four pages, in title order.
	 */
	private void initFragments() {
		fragments.clear();
		fragments.add(new NoPayFragment());
		fragments.add(new NoReceiveFragment());
		fragments.add(new NoAssessFragment());
		fragments.add(new CompleteFragment());
		
	}
	/**
	 * Called last in onCreate, because both listeners work on the tab group and pager that
	 * findViews and initTabs prepare.
	 */
	private void bindListeners(){
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}
	@SuppressWarnings("deprecation")
	private void initTabs(){
		DisplayMetrics dm = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		// tabCount is the smaller of four and the number of titles. With four titles on a
		// 1080-pixel-wide screen, each tab and the indicator are 270 pixels wide; fewer titles
		// make each tab wider.
		tabCount=4;
		if(titles.length<4)
			tabCount=titles.length;
		tabWidth=dm.widthPixels/tabCount;
		ViewGroup.LayoutParams layoutParams=indicatorImage.getLayoutParams();
		layoutParams.width=tabWidth;
		indicatorImage.setLayoutParams(layoutParams);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		// Existing buttons are removed first, so calling this again does not duplicate the tabs.
		tabGroup.removeAllViews();
		for (int i=0;i<titles.length;i++) {
			RadioButton radioButton=(RadioButton)inflater.inflate(R.layout.nav_rg_item, null);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(tabWidth,LinearLayout.LayoutParams.FILL_PARENT);
			radioButton.setLayoutParams(lp);
			if(i==0)
				radioButton.setChecked(true);
			else 
				radioButton.setChecked(false);
			// Each button's id is its index, 0 to 3, so a checked id equals the page position it
			// stands for.
			radioButton.setId(i);
			radioButton.setText(titles[i]);
			tabGroup.addView(radioButton);
		}
		// 新建适配器
		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, fragments);
		viewPager.setAdapter(adapter);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	private void findViews(){
		scrollView=(TabHorizontalScrollView)findViewById(R.id.sv_nav);
		tabGroup=(RadioGroup)findViewById(R.id.rg_nav);
		indicatorImage=(ImageView)findViewById(R.id.iv_nav_indicator);
		viewPager=(ViewPager)findViewById(R.id.vp);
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
