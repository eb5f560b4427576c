/*
 * Lists address search results as two-line rows with a place name and detail text, taken from each
 * Address in the list and bound through a holder cached in the view tag.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.entity.Address;

import java.util.List;

/*
 * 地址poi列表适配器
 */
public class PoiAddressAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 填充器
	private List<Address> addresses;

	public PoiAddressAdapter(Context context, List<Address> addresses) {
		inflater = LayoutInflater.from(context);// 获得填充器
		this.addresses = addresses;
	}

	class PoiViewHolder {
		TextView nameView;// 地点名字
		TextView infoView;// 地点信息
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the Address.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiViewHolder holder;
		// The row is inflated and its views looked up only when there is nothing to recycle.
		if (convertView == null) {
			holder = new PoiViewHolder();
			// 填充
			convertView = inflater
					.inflate(R.layout.layout_address_poi_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.address_poi_item_tv);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.address_poi_item_tvinfo);
			convertView.setTag(holder);
		} else {
			holder = (PoiViewHolder) convertView.getTag();
		}
		Address address = addresses.get(position);
		String name = address.getAddrname();
		String info = address.getAddrinfo();
		// Both text views are written on every bind, so a recycled row shows only the current
		// place.
		holder.nameView.setText(name);
		holder.infoView.setText(info);
		return convertView;
	}

}
