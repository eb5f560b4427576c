/*
 * Shows orders in list rows built from the shared order layout, with the selection checkbox hidden
 * and the two buttons relabelled for tracking and assessing. getView inflates or recycles a row,
 * caches its widgets in an AssessViewHolder, fills them from the order at that position and stores
 * the position in each button's tag. One NoAssessClickListener reads that tag and calls trackOrder
 * or assessOrder. Tracking starts its activity from the context, while assessing starts from the
 * fragment so that the fragment receives the result.
 */
package com.bradatro.adapter;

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
import com.bradatro.fragment.NoAssessFragment;
import com.bradatro.order.OrderAssessActivity;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class NoAssessOrderAdapter extends BaseAdapter {

	/**
	 * Keeps the caller's list by reference, so changes the caller makes to it show after
	 * notifyDataSetChanged.
	 */
	public NoAssessOrderAdapter(Context context, List<OrderInfo> orders,NoAssessFragment fragment) {
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
	}

	private LayoutInflater inflater;
	private AssessViewHolder holder;
	private List<OrderInfo> orders;
	private OrderInfo order;
	private Context context;
	private NoAssessFragment fragment;

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself, not the OrderInfo; code that needs the order reads it from
		// orders directly.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * One listener serves every row and tells rows apart only by the position tag, so it keeps no
	 * per-row state.
	 */
	private View.OnClickListener clickListener = new NoAssessClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// With no recycled row, the layout is inflated and its widgets are looked up once; a
		// recycled row reuses the holder kept in its tag.
		if (convertView == null) {
			holder = new AssessViewHolder();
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
			holder.assessButton = (Button) convertView.findViewById(R.id.order_lv_item_btgopay);
			holder.trackButton = (Button) convertView.findViewById(R.id.order_lv_item_btdelorder);
			holder.orderName = (TextView) convertView.findViewById(R.id.order_lv_item_wp_name);
			convertView.setTag(holder);
		} else {
			holder = (AssessViewHolder) convertView.getTag();
		}
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		OrderInfo order = orders.get(position);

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

		// Tags are rewritten on every bind because a recycled row still carries the position it
		// last showed, and the listener casts the tag to Integer.
		holder.trackButton.setTag(position);
		holder.assessButton.setTag(position);
		String url=(String) holder.image.getTag();
		if (url!=null&&!url.equals(order.getPic1()))
			bitmapUtils.display(holder.image, url);
		else
			bitmapUtils.display(holder.image, order.getPic1());

		// Labels are set in code because the same layout serves the other order lists, whose
		// buttons carry other texts.
		holder.trackButton.setText("快件记录");
		holder.assessButton.setText("我要评价");

		holder.trackButton.setOnClickListener(clickListener);
		holder.assessButton.setOnClickListener(clickListener);
		return convertView;
	}

	class AssessViewHolder {
		TextView orderName;
		CheckBox checkBox;
		TextView orderId, orderTime, weight, receiverName, receiverPhone, receiverAddress, orderNum, orderPrice;
		TextView extraView;
		ImageView image;
		Button trackButton, assessButton;
	}

	final void trackOrder(Integer position) {
		OrderInfo order = orders.get(position);
		Intent intent = new Intent(context, ExpressTrackingActivity.class);
		intent.putExtra("orderid", order.getOrderid());
		context.startActivity(intent);
	}

	/**
	 * putExtra stores the whole OrderInfo, so OrderInfo must be Serializable or Parcelable;
	 * starting from the fragment with request code 5 sends the result to the fragment's
	 * onActivityResult.
	 */
	final void assessOrder(Integer position) {
		OrderInfo order = orders.get(position);
		Intent intent = new Intent(context, OrderAssessActivity.class);
		intent.putExtra("order", order);
		fragment.startActivityForResult(intent, 5);
	}

	/**
	 * The fragment reloads the orders first, and the list then redraws from the current contents
	 * of orders.
	 */
	private void refresh() {
		fragment.loadOrders();
		notifyDataSetChanged();
	}
}
