/*
 * Mirrors a page swipe back onto the tabs. When the pager selects a page, the tab button at that
 * index is clicked, which checks it as a tap would.
 */
package com.bradatro.order;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {

	final OrderManagerActivity activity;

	TabPageChangeListener(OrderManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int index) {
		if (activity.tabGroup != null) {
			activity.tabGroup.getChildAt(index).performClick();
		}

	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
