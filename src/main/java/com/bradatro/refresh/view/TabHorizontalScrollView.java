package com.bradatro.refresh.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

/**
 * Shows left and right arrows when tabs run past the view. setup must run before any scroll, since
 * onScrollChanged dereferences activity.
 */
public class TabHorizontalScrollView extends HorizontalScrollView {

	private View contentView;
	private ImageView leftArrow;
	private ImageView rightArrow;
	private Activity activity;
	private int screenWidth = 0;
	
	public TabHorizontalScrollView(Context context) {
		super(context);
	}

	public TabHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TabHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	

	public void setup(View contentView, ImageView leftArrow, ImageView rightArrow, Activity activity) {
		this.activity = activity;
		this.contentView = contentView;
		this.leftArrow = leftArrow;
		this.rightArrow = rightArrow;
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		this.activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		this.screenWidth = outMetrics.widthPixels;
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Arrows change only when a scroll happens.
		if(activity.isFinishing() || contentView == null || leftArrow == null || rightArrow == null) {
			return;
		}
		

		
		//如果都放得下，就都不显示
		if(contentView.getWidth() < getWidth()) {
			leftArrow.setVisibility(View.GONE);
			rightArrow.setVisibility(View.GONE);
			
		} else {
			if(l == 0) {
				leftArrow.setVisibility(View.GONE);
				rightArrow.setVisibility(View.VISIBLE);
			} else {
				// Exact equality marks the right end. For example, content 1500 and a view 1080
				// wide hide the right arrow only at l = 420.
				if(contentView.getWidth() - l == getWidth()) {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.GONE);
				} else {
					leftArrow.setVisibility(View.VISIBLE);
					rightArrow.setVisibility(View.VISIBLE);
				}
				
			}
		}
		
	}
	
}
