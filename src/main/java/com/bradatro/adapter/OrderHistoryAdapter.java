/*
 * Binds past orders to two-line rows with the appointment time and the order id. It uses the usual
 * holder kept in the view tag, so recycled rows skip repeated view lookups.
 */
package com.bradatro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.entity.OrderInfo;

import java.util.List;

/**
 * 历史订单适配器
 */
public class OrderHistoryAdapter extends BaseAdapter {
	private LayoutInflater inflater;// 填充器
	private List<OrderInfo> orders;

	public OrderHistoryAdapter(Context context, List<OrderInfo> orders) {
		inflater = LayoutInflater.from(context);
		this.orders = orders;
	}

	class OrderHistoryViewHolder {
		TextView dateView;// 显示日期
		TextView orderIdView;// 显示订单号
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position as an Integer, not the OrderInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderHistoryViewHolder holder;
		// Inflates and caches the views only when there is no row to recycle.
		if (convertView == null) {
			holder = new OrderHistoryViewHolder();
			convertView = inflater.inflate(R.layout.layout_history_lv_item,
					null);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.history_lv_tvdate);
			holder.orderIdView = (TextView) convertView
					.findViewById(R.id.history_lv_tvorderid);
			convertView.setTag(holder);
		} else {
			holder = (OrderHistoryViewHolder) convertView.getTag();
		}
		OrderInfo order = orders.get(position);
		String dateString = order.getAppointment_time();
		// 显示日期和订单ID
		holder.dateView.setText(dateString);
		// The label is joined to the id by string concatenation, so a null id shows as the text
		// null.
		holder.orderIdView.setText("订单号: " + order.getOrderid());
		return convertView;
	}

}
