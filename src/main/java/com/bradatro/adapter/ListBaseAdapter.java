/*
 * A generic base for list adapters that keeps a context and a list of items, answers count, item
 * and id from that list, and leaves row building to subclasses through getView.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

abstract public class ListBaseAdapter <T> extends BaseAdapter {
	private Context context;
	private List<T> items;
	public ListBaseAdapter(Context context,List<T> items){
		this.context = context;
		this.items =items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the element itself; position must lie within 0..size-1.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	abstract public View getView(int position, View convertView, ViewGroup parent);

}
