/*
 * Builds a swipeable set of full-page views, one for each background drawable id, and hands them
 * to a pager when it asks for a position. Only the last page shows its go button, which is wired
 * to a shared click listener that holds this adapter so it can reach the context.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.bradatro.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 广告页适配器
 */
public class ADAdapter extends PagerAdapter {
	private List<View> pages;// 引导页视图
	private LayoutInflater inflater;// 布局填充器
	/**
	 * Package-private so GoButtonListener can start the next activity and finish the current one
	 * through it.
	 */
	Context context;// 上下文
	private int[] backgroundResIds;// 背景图

	/**
	 * Created during field initialization, before the constructor assigns context; the listener
	 * only reads context when a click arrives, and by then it is set.
	 */
	private OnClickListener itemClickListener = new GoButtonListener(this);

	public ADAdapter(Context context, int[] backgroundResIds) {
		this.context = context;
		this.backgroundResIds = backgroundResIds;
		// 布局填充器
		this.inflater = LayoutInflater.from(context);
		pages = new ArrayList<View>();
		// Every page is inflated up front and kept for the adapter's lifetime, so three ids give
		// three views and an empty array gives zero pages.
		for (int id : backgroundResIds) {
			View view = this.inflater.inflate(R.layout.item_ad, null);
			view.setBackgroundResource(id);
			pages.add(view);
		}
	}

	@Override
	public int getCount() {
		return this.pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;// key是View
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(this.pages.get(position));
		// Only the final index reveals the button. For example, with three pages only position 2
		// does, and the other pages keep the visibility their layout declares.
		if (position == this.pages.size() - 1) {
			Button btnGo = (Button) this.pages.get(position).findViewById(
					R.id.item_go);
			btnGo.setVisibility(View.VISIBLE);
			// 增加监听器
			btnGo.setOnClickListener(this.itemClickListener);
		}
		return pages.get(position);// key是View
	}

}
