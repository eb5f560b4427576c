/*
 * Keeps the dot indicators and the activity's rollIndex in step with the top news pager. On each
 * page selection the previously highlighted dot, remembered in currentPosition, is reset and the
 * new one is highlighted. When the scroll state changes, a rollIndex above 2 wraps back to 0.
 */
package com.bradatro;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
        currentPosition = 0;
    }

    private int currentPosition;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.rollIndex = position;
        activity.dotViews.get(currentPosition).setBackgroundResource(R.drawable.dot_normal);
        activity.dotViews.get(position).setBackgroundResource(R.drawable.dot_focused);
        currentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (activity.rollIndex > 2) {
            activity.rollIndex = 0;
        }
    }
}
