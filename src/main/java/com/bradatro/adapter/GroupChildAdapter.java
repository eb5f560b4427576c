/*
 * Shows a two-level expandable list built from plain string arrays. groups[i] is the title of
 * group i, and children[i] holds that group's child labels. Group and child views are inflated
 * fresh on every call, and children are shown but cannot be selected.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bradatro.R;

/*
 * 分组列表适配器
 */
public class GroupChildAdapter extends BaseExpandableListAdapter {
	private LayoutInflater inflater;
	private String[] groups;
	/**
	 * Must have at least as many rows as groups has entries. An empty row gives that group no
	 * children; for example, groups of length 2 with children {{"a"},{}} gives the second group
	 * zero children.
	 */
	private String[][] children;

	public GroupChildAdapter(Context context, String[] groups,
			String[][] children) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	// 提供child的参数
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return this.children[groupPosition][childPosition];
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the child's index inside its group, so child 0 of every group gets id 0.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// convertView is replaced by a new inflation each time, so no holder is needed.
		convertView = inflater.inflate(R.layout.layout_child, null);
		TextView textView = (TextView) convertView
				.findViewById(R.id.child_text);
		textView.setText(this.children[groupPosition][childPosition]);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return this.children[groupPosition].length;
	}

	// 提供group的参数
	@Override
	public Object getGroup(int groupPosition) {
		return this.groups[groupPosition];
	}

	@Override
	public int getGroupCount() {
		return this.groups.length;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	class GroupViewHolder {
		TextView titleView;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.layout_group, null);
		TextView textView = (TextView) convertView.findViewById(R.id.group_title);
		textView.setText(this.groups[groupPosition]);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning false keeps every child row from being selected.
		return false;
	}

}
