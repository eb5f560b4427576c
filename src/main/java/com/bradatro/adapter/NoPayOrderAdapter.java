/*
 * Binds orders to rows of the shared order layout, each row with a selection checkbox, a pay
 * button and a delete button. Checkbox states live in a static map from row position to Boolean,
 * which is exposed through static accessors and recreated with every entry false by each
 * constructor. Clicks go through NoPayClickListener. Pay opens the payment activity via the
 * fragment. Delete shows a confirmation dialog whose NoPayDeleteListener calls deleteOrder, which
 * posts the request and hands the reply to NoPayDeleteCallback, which then calls reloadData.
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

import com.bradatro.R;
import com.bradatro.entity.OrderInfo;
import com.bradatro.fragment.NoPayFragment;
import com.bradatro.order.OrderPayActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.HashMap;
import java.util.List;

public class NoPayOrderAdapter extends BaseAdapter {

	/**
	 * One static map serves every instance, and each constructor replaces it; keys are list
	 * positions, not order ids, so an entry describes whichever order sits at that index.
	 */
	private static HashMap<Integer, Boolean> checkedStates;
	
	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}

	public static void setCheckedStates(HashMap<Integer, Boolean> checkedStates) {
		NoPayOrderAdapter.checkedStates = checkedStates;
	}

	public NoPayOrderAdapter(Context context, List<OrderInfo> orders , NoPayFragment fragment) {
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
		// The map is created before initCheckedStates fills it, so three orders give {0=false,
		// 1=false, 2=false}.
		checkedStates = new HashMap<Integer, Boolean>();
		initCheckedStates();
	}

	private void initCheckedStates() {
		for (int i = 0; i < orders.size(); i++) {
			getCheckedStates().put(i, false);
		}
	}

	private LayoutInflater inflater;
	private PayViewHolder holder;
	private List<OrderInfo> orders;
	private OrderInfo order;
	Context context;
	NoPayFragment fragment;

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * A single listener serves all rows and tells them apart by the position tag.
	 */
	private View.OnClickListener clickListener = new NoPayClickListener(this);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		OrderInfo order = orders.get(position);
		holder = null;
		// Inflate and look up widgets only when no recycled row is offered; otherwise reuse the
		// holder stored in the row's tag.
		if (convertView == null) {
			holder = new PayViewHolder();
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
			holder.payButton = (Button) convertView.findViewById(R.id.order_lv_item_btgopay);
			holder.deleteButton = (Button) convertView.findViewById(R.id.order_lv_item_btdelorder);
			holder.orderName = (TextView) convertView.findViewById(R.id.order_lv_item_wp_name);
			convertView.setTag(holder);
		} else {
			holder = (PayViewHolder) convertView.getTag();
		}
		if(checkedStates.size()==0){
			holder.checkBox.setChecked(false);
		}
		holder.image.setBackgroundResource(R.drawable.ums_url_image);
		holder.image.setTag(order.getPic1());
		holder.orderName.setText(order.getOrdername());
		holder.orderId.setText("订单号:" + order.getOrderid());
		holder.orderTime.setText(order.getAppointment_time());
		holder.weight.setText(order.getOrder_weight() + "KG");
		holder.receiverName.setText("收件人:" + order.getTarget_name());
		holder.receiverPhone.setText("手机号码:" + order.getTarget_mobileno());
		holder.receiverAddress.setText("收件地址:" + order.getTarget_addr());
		holder.orderPrice.setText("价格:" + order.getOrder_price());

		// Positions are written on every bind so that a recycled row never reports the index it
		// showed before.
		holder.deleteButton.setTag(position);
		holder.payButton.setTag(position);
		holder.checkBox.setTag(position);
		holder.deleteButton.setOnClickListener(clickListener);
		holder.payButton.setOnClickListener(clickListener);
		// A click listener is used rather than a checked-change listener, so the setChecked call
		// below restores state without writing back to the map.
		holder.checkBox.setOnClickListener(clickListener);
		String url=(String) holder.image.getTag();
		if (url!=null&&!url.equals(order.getPic1()))
			bitmapUtils.display(holder.image, url);
		else
			bitmapUtils.display(holder.image, order.getPic1());
		// Each shown position needs a map entry: a missing key returns null, and unboxing that
		// null to boolean throws NullPointerException.
		holder.checkBox.setChecked(getCheckedStates().get(position));
		return convertView;
	}

	public static class PayViewHolder {
		TextView orderName;
		public CheckBox checkBox;
		TextView orderId, orderTime, weight, receiverName, receiverPhone, receiverAddress, orderNum, orderPrice;
		TextView extraView;
		ImageView image;
		Button payButton, deleteButton;
	}

	final void cancelBatchPay() {
		fragment.cancelBatchPay();
	}
	
	/**
	 * Sends the single order under "order" with "ordernum" set to 1, and starts the activity from
	 * the fragment with request code 5 so the fragment gets the result.
	 */
	void payOrder(int position){
		OrderInfo order = orders.get(position);
		Intent intent = new Intent(context, OrderPayActivity.class);
		intent.putExtra("order", order);
		intent.putExtra("ordernum",1);
		fragment.startActivityForResult(intent, 5);
	}

	public void clearState() {
		
	}

	/**
	 * The position is fixed when the dialog is built; the negative button has no listener, so it
	 * only dismisses the dialog.
	 */
	final void confirmDelete(int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("订单删除").setMessage("确定要删除订单吗?");
		builder.setPositiveButton("确定", new NoPayDeleteListener(this, position)).setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Uses the token saved in the private userInfo preferences, or an empty string if none is
	 * saved; HttpUtils.send runs asynchronously and hands the reply to NoPayDeleteCallback.
	 */
	final void deleteOrder(int position) {
		// 删除订单,更新页面
		String token = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("token", "");
		OrderInfo orderInfo = orders.get(position);
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", "delete");
		params.addBodyParameter("orderid", orderInfo.getOrderid());
		params.addBodyParameter("token", token);

		HttpUtils httpUtils = new HttpUtils();

		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new NoPayDeleteCallback(this));
	}

	/**
	 * Called by NoPayDeleteCallback after any reply that reaches onSuccess: the fragment reloads
	 * the orders and the list redraws.
	 */
	final void reloadData() {
		fragment.loadOrders();
		notifyDataSetChanged();
	}

}
