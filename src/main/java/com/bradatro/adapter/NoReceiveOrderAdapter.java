/*
 * Binds orders to rows of the shared order layout, with the checkbox hidden and the two buttons
 * relabelled for tracking and cancelling. getView caches each row's widgets in a ReceiveViewHolder
 * and tags both buttons with the row position, which NoReceiveClickListener reads. Tracking opens
 * the tracking activity with the order id. Cancelling first shows a confirmation dialog whose
 * NoReceiveCancelListener calls requestRefund, which posts a status change;
 * NoReceiveRefundCallback then calls refresh on success.
 */
package com.bradatro.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.ExpressTrackingActivity;
import com.bradatro.R;
import com.bradatro.entity.OrderInfo;
import com.bradatro.fragment.NoReceiveFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

public class NoReceiveOrderAdapter extends BaseAdapter {

	/**
	 * Keeps the caller's list by reference, so changes the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	public NoReceiveOrderAdapter(Context context, List<OrderInfo> orders, NoReceiveFragment fragment) {
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
	}

	/**
	 * Package-private so that NoReceiveRefundCallback can show its toasts with this context.
	 */
	Context context;
	private LayoutInflater inflater;
	private List<OrderInfo> orders;
	private ReceiveViewHolder holder;
	/**
	 * Set by requestRefund to the order whose refund was last requested.
	 */
	private OrderInfo order;
	private NoReceiveFragment fragment;

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the OrderInfo held at that position.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A single listener serves all rows and tells them apart by the position tag.
	 */
	private View.OnClickListener clickListener = new NoReceiveClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		OrderInfo order = orders.get(position);
		holder = null;
		// Inflate and look up widgets only when no recycled row is offered; otherwise reuse the
		// holder stored in the row's tag.
		if (convertView == null) {
			holder = new ReceiveViewHolder();
			convertView = inflater.inflate(R.layout.layout_order_lv_item, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.order_item_ischeck);
			holder.orderId = (TextView) convertView.findViewById(R.id.order_lv_item_orderid);
			holder.orderTime = (TextView) convertView.findViewById(R.id.order_lv_item_ordertime);
			holder.image = (ImageView) convertView.findViewById(R.id.order_lv_item_img);
			holder.weight = (TextView) convertView.findViewById(R.id.order_lv_item_weight);
			holder.receiverName = (TextView) convertView.findViewById(R.id.order_lv_item_receviername);
			holder.receiverPhone = (TextView) convertView.findViewById(R.id.order_lv_item_recevierphone);
			holder.receiverAddress = (TextView) convertView.findViewById(R.id.order_lv_item_recevieraddress);
			holder.orderNum = (TextView) convertView.findViewById(R.id.order_lv_item_ordernum);
			holder.orderPrice = (TextView) convertView.findViewById(R.id.order_lv_item_orderprice);
			holder.cancelButton = (Button) convertView.findViewById(R.id.order_lv_item_btgopay);
			holder.trackButton = (Button) convertView.findViewById(R.id.order_lv_item_btdelorder);
			holder.orderName = (TextView) convertView.findViewById(R.id.order_lv_item_wp_name);
			convertView.setTag(holder);
		} else {
			holder = (ReceiveViewHolder) convertView.getTag();
		}
		holder.image.setBackgroundResource(R.drawable.ums_url_image);
		holder.image.setTag(order.getPic1());
		// This list offers no selection, so the checkbox from the shared layout is hidden.
		holder.checkBox.setVisibility(View.GONE);
		holder.orderId.setText("订单号:" + order.getOrderid());
		holder.orderTime.setText(order.getAppointment_time());
		holder.weight.setText(order.getOrder_weight() + "KG");
		holder.receiverName.setText("收件人:" + order.getTarget_name());
		holder.receiverPhone.setText("手机号码:" + order.getTarget_mobileno());
		holder.receiverAddress.setText("收件地址:" + order.getTarget_addr());

		holder.orderName.setText(order.getOrdername());
		holder.orderPrice.setText("价格:" + order.getOrder_price());

		// Positions are written on every bind so that a recycled row never reports the index it
		// showed before.
		holder.trackButton.setTag(position);
		holder.cancelButton.setTag(position);
		String url = (String) holder.image.getTag();
		if (url != null && !url.equals(order.getPic1()))
			bitmapUtils.display(holder.image, url);
		else
			bitmapUtils.display(holder.image, order.getPic1());

		// Labels are set in code because the same layout serves the other order lists, whose
		// buttons carry other texts.
		holder.trackButton.setText("跟踪快件");
		holder.cancelButton.setText("取消订单");

		holder.trackButton.setOnClickListener(clickListener);
		holder.cancelButton.setOnClickListener(clickListener);
		return convertView;
	}

	class ReceiveViewHolder {
		TextView orderName;
		CheckBox checkBox;
		TextView orderId, orderTime, weight, receiverName, receiverPhone, receiverAddress, orderNum, orderPrice;
		TextView extraView;
		ImageView image;
		Button cancelButton, trackButton;
	}

	final void trackOrder(Integer position) {
		OrderInfo order = orders.get(position);
		Intent intent = new Intent(context, ExpressTrackingActivity.class);
		intent.putExtra("orderid", order.getOrderid());
		context.startActivity(intent);
	}

	/**
	 * The position is captured when the dialog is built and only the positive button acts; the
	 * negative button has no listener and just dismisses the dialog.
	 */
	final void confirmCancel(Integer position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("取消订单").setMessage("您确定要申请退款吗?");
		builder.setPositiveButton("确定",  new NoReceiveCancelListener(this, position)).setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Posts an alter request carrying order_status "7" for the order, using the saved token (empty
	 * if none is saved); the reply arrives asynchronously in NoReceiveRefundCallback.
	 */
	final void requestRefund(Integer position) {
		order = orders.get(position);
		// 更新订单状态至已申请退款,更新页面
		String token = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", "");

		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", "alter");
		params.addBodyParameter("orderid", order.getOrderid());
		params.addBodyParameter("token", token);
		params.addBodyParameter("order_status", "7");

		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new NoReceiveRefundCallback(this));
	}

	/**
	 * Called by NoReceiveRefundCallback only when the server reports status 0.
	 */
	final void refresh() {
		fragment.loadOrders();
		notifyDataSetChanged();
	}

}
