/*
 * Pages through a fixed list of image views. It adds the view for a position to the pager when
 * asked, removes it when the pager discards it, and uses each view as its own key. The
 * state-saving and update hooks do nothing, so no paging state is kept across a restore.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class RollAdapter extends PagerAdapter {
	private Context context;
	private List<ImageView> images;

	public RollAdapter(Context context, List<ImageView> images) {
		this.context = context;
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	/**
	 * Uses the View-based overloads and casts the container to ViewPager, so the adapter must be
	 * hosted by a ViewPager.
	 */
	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(images.get(arg1));
		return images.get(arg1);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView((View) arg2);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// A page matches its key only by identity, which works because instantiateItem returns the
		// view itself.
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null tells the pager there is no saved state for this adapter.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}

	@Override
	public void finishUpdate(View arg0) {

	}

}
