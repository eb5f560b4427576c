/*
 * Handles group taps on the FAQ list by returning false, which tells ExpandableListView the click
 * was not consumed, so its default expand and collapse still runs.
 */
package com.bradatro.about;

import android.view.View;
import android.widget.ExpandableListView;

class FaqGroupClickListener implements ExpandableListView.OnGroupClickListener {

	final FAQActivity activity;
	
	FaqGroupClickListener(FAQActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
				int groupPosition, long id) {

		return false;
	}

}
