// Stand-in for the SlidingMenu library's SlidingMenu: a frame holding the menu (behind) view under the content view; toggle() shows the menu and slides the content aside, or hides it again.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;

	private View content;
	private View menu;
	private int behindOffset;
	private int shadowWidth;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** Only LEFT is offered: the menu lies at the left. */
	public void setMode(int mode) {
	}

	/** The width of the content left in view while the menu shows. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
		fit();
	}

	/** The content casts a shadow of this width on the menu. */
	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		fit();
	}

	/** Swipes are not rebuilt: the menu opens and closes by toggle(). */
	public void setTouchModeAbove(int mode) {
	}

	/** Shows the menu if hidden, else hides it. */
	public void toggle() {
		if (menu != null) {
			menu.setVisibility(menu.getVisibility() == VISIBLE ? GONE : VISIBLE);
			slide();
		}
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view);
		fit();
	}

	public void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		view.setVisibility(GONE);
		addView(view, 0);
		fit();
	}

	private void fit() {
		if (menu != null) {
			((MarginLayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
			menu.requestLayout();
		}
		if (content != null) {
			content.setElevation(shadowWidth);
		}
		slide();
	}

	/** Moves the content right of the shown menu, or back. */
	private void slide() {
		if (content != null) {
			boolean open = menu != null && menu.getVisibility() == VISIBLE;
			content.setTranslationX(open ? Math.max(0, getWidth() - behindOffset) : 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		slide();
	}
}
