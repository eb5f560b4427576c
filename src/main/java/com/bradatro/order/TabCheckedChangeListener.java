/*
 * Keeps the tabs, a sliding indicator image, the pager and the tab strip's scroll position in step
 * when a tab is checked. checkedId serves as both a child index of tabGroup and the page index, so
 * each tab's id must equal its position.
 */
package com.bradatro.order;

import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;

class TabCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

	final OrderManagerActivity activity;

	TabCheckedChangeListener(OrderManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.tabGroup.check(checkedId);
		// translate
		TranslateAnimation slide = new TranslateAnimation(
				activity.indicatorLeft, activity.tabGroup
						.getChildAt(checkedId).getLeft(), 0f,
				0f);
		slide.setInterpolator(new LinearInterpolator());
		slide.setDuration(300);
		slide.setFillAfter(true);
		activity.indicatorImage.startAnimation(slide);

		// Saved only after the animation starts, so the next slide begins from this tab's left
		// edge.
		activity.indicatorLeft = activity.tabGroup.getChildAt(
				checkedId).getLeft();
		activity.viewPager.setCurrentItem(checkedId);

		// scroll so the checked tab sits where the second tab starts
		int x = 0;
		if (checkedId > 0)
			x = activity.tabGroup.getChildAt(checkedId)
					.getLeft();
		// Needs at least two tabs. Example: with lefts 0, 120 and 240, checking tab 2 gives 240 −
		// 120 = 120, and checking tab 0 gives 0 − 120 = −120.
		x = x
				- activity.tabGroup.getChildAt(1)
						.getLeft();
		activity.scrollView.smoothScrollTo(x, 0);

	}

}
