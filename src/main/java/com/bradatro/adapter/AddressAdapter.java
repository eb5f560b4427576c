/*
 * Feeds a list of saved addresses into a list view, one row per entry. Row views are recycled, and
 * their child views are cached in a holder kept in the view tag, so id lookups run only when a row
 * is first inflated. Each row shows the first character of the person's name, the name, phone and
 * address, plus an icon chosen from the address type and the default flag.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.entity.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private List<Address> addresses;
	private LayoutInflater inflater;

	public AddressAdapter(Context context, List<Address> addresses) {
		// 创建填充器
		inflater = LayoutInflater.from(context);
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer rather than the Address at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class AddressViewHolder {
		TextView initialView;// 姓名的首字
		TextView nameView;// 姓名
		TextView phoneView;// 电话
		TextView addressView;// 地址
		ImageView statusIcon;// 标识默认地址的图标
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// child views are cached in a new holder; recycled rows read that holder back from the
		// tag.
		if (convertView == null) {
			holder = new AddressViewHolder();
			convertView = inflater
					.inflate(R.layout.layout_address_lv_item, null);
			holder.initialView = (TextView) convertView
					.findViewById(R.id.address_tv);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.address_tv_name);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.address_tv_phone);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.address_tv_address);
			holder.statusIcon = (ImageView) convertView
					.findViewById(R.id.address_img);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}

		// Only an empty list is guarded here; otherwise position is expected to fall inside the
		// list.
		if (addresses.size() > 0) {
			Address address = addresses.get(position);

			// 地址类型
			String addressType = address.getAddrtype();
			// 1表示默认
			String isDefault = address.getIs_default();
			// 取出姓名
			String name = address.getPersonname();
			// The name must be non-null and at least one character long, or substring throws.
			String firstChar = name.substring(0, 1);
			// 设置名字首字
			holder.initialView.setText(firstChar);
			// 设置姓名
			holder.nameView.setText(name);
			// 设置电话
			holder.phoneView.setText(address.getMobileno());
			// 设置地址
			holder.addressView.setText(address.getAddrname());
			// Visibility is reset on every bind because a recycled row may have been hidden for an
			// earlier entry.
			holder.statusIcon.setVisibility(View.VISIBLE);// 显示默认图标
			// 显示对应的图标
			if (addressType.equals("0") && isDefault.equals("1")) {
				holder.statusIcon.setImageResource(R.drawable.fashou);
			} else if (addressType.equals("1") && isDefault.equals("1")) {
				holder.statusIcon.setImageResource(R.drawable.fa);
			} else {
				holder.statusIcon.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

}
