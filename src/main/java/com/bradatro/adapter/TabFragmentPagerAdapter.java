/*
 * Supplies fragments to a tabbed pager, pairing the title array and the fragment list by index.
 */
package com.bradatro.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments;// PagerAdapter所管理的子项
	private String[] titles;// 选项卡的标题

	/**
	 * 有参构造器
	 */
	public TabFragmentPagerAdapter(FragmentManager fragmentManager,
			String[] titles, List<Fragment> fragments) {
		super(fragmentManager);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);// 返回子项
	}

	@Override
	public int getCount() {
		// The count comes from titles, not from fragments, so the fragment list must be at least
		// as long as titles; null titles give zero pages.
		return titles != null ? titles.length : 0;
	}

}
