/*
 * Lists completed orders and lets the user delete one. getView binds order fields into a recycled
 * row and attaches a shared delete listener. A click reads the row position from the button tag
 * and calls showDeleteDialog. The dialog's confirm button calls deleteOrder, which posts the
 * delete request with the stored token. DeleteOrderCallback then calls refresh, which asks the
 * owning fragment to reload orders and tells the list to redraw.
 */
package com.bradatro.adapter;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.entity.OrderInfo;
import com.bradatro.fragment.CompleteFragment;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;

/**
 * 订单适配器，用来显示已完成的订单
 */
public class OrderAdapter extends BaseAdapter {
	private List<OrderInfo> orders;
	private LayoutInflater inflater;
	/**
	 * Package-private so the dialog listener and the request callback can build dialogs and show
	 * toasts with it.
	 */
	Context context;

	/**
	 * The owning fragment; refresh depends on it to reload the order data after a delete.
	 */
	private CompleteFragment fragment;

	public OrderAdapter(Context context, List<OrderInfo> orders,
			CompleteFragment fragment) {
		this.fragment = fragment;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.orders = orders;
	}


	class OrderViewHolder {
		CheckBox checkBox;// 选择框
		TextView orderIdView;// 订单号
		TextView timeView;// 预约时间
		ImageView imageView;// 物品图片
		TextView statusView;// 订单状态
		TextView weightView;// 重量
		TextView receiverNameView;// 收件人姓名
		TextView receiverPhoneView;// 收件人电话
		TextView receiverAddressView;// 收件人地址
		TextView orderNumView;// 订单编号
		TextView priceView;// 价格
		Button payButton;// 去支付按钮
		Button deleteButton;// 删除订单按钮
		TextView titleView;// 货物的标题
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reassigned at the start of every getView, so it only refers to the row bound most recently.
	 */
	OrderViewHolder holder = null;
	private OrderInfo orderInfo;

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		holder = null;
		if (view == null) {
			holder = new OrderViewHolder();
			view = inflater.inflate(R.layout.layout_order_lv_item, null);
			holder.checkBox = (CheckBox) view
					.findViewById(R.id.order_item_ischeck);
			holder.orderIdView = (TextView) view
					.findViewById(R.id.order_lv_item_orderid);
			holder.timeView = (TextView) view
					.findViewById(R.id.order_lv_item_ordertime);
			holder.imageView = (ImageView) view
					.findViewById(R.id.order_lv_item_img);
			holder.statusView = (TextView) view
					.findViewById(R.id.order_lv_item_orderstatus);
			holder.weightView = (TextView) view
					.findViewById(R.id.order_lv_item_weight);
			holder.receiverNameView = (TextView) view
					.findViewById(R.id.order_lv_item_receviername);
			holder.receiverPhoneView = (TextView) view
					.findViewById(R.id.order_lv_item_recevierphone);
			holder.receiverAddressView = (TextView) view
					.findViewById(R.id.order_lv_item_recevieraddress);
			holder.orderNumView = (TextView) view
					.findViewById(R.id.order_lv_item_ordernum);
			holder.priceView = (TextView) view
					.findViewById(R.id.order_lv_item_orderprice);
			holder.payButton = (Button) view
					.findViewById(R.id.order_lv_item_btgopay);
			holder.deleteButton = (Button) view
					.findViewById(R.id.order_lv_item_btdelorder);
			holder.titleView = (TextView) view
					.findViewById(R.id.order_lv_item_wp_name);
			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}
		// 获取BitmapUtils实例
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		// 取出对应position的订单
		OrderInfo order = orders.get(position);
		// A fixed drawable is set as the background, and the remote picture is loaded separately
		// below.
		holder.imageView.setBackgroundResource(R.drawable.ums_url_image);
		// The picture URL stored here is read back into tag a few lines later to choose what
		// BitmapUtils loads.
		holder.imageView.setTag(order.getPic1());

		// The position stored here is what the status check below compares against.
		holder.statusView.setTag(position);
		holder.statusView.setVisibility(View.VISIBLE);
		// Check boxes are hidden on every row of this list.
		holder.checkBox.setVisibility(View.GONE);
		// 更新界面
		holder.orderIdView.setText("订单号:" + order.getOrderid());
		holder.timeView.setText(order.getAppointment_time());
		holder.weightView.setText(order.getOrder_weight() + "KG");
		holder.receiverNameView.setText("收件人:" + order.getTarget_name());
		holder.receiverPhoneView
				.setText("手机号码:" + order.getTarget_mobileno());
		holder.receiverAddressView
				.setText("收件地址:" + order.getTarget_addr());
		holder.titleView.setText(order.getOrdername());
		holder.priceView.setText("价格:" + order.getOrder_price());

		// 为两个按钮设置标签，方便判断要进行操作的条目
		holder.deleteButton.setTag(position);
		holder.payButton.setTag(position);

		String tag = (String) holder.imageView.getTag();
		if (((Integer) holder.statusView.getTag()).intValue() == position) {
			Log.i("aaaa", position + "=======order status======"
					+ order.getOrder_status() + "=====order ispay======"
					+ order.getIspay());
			// Both strings must be non-null. Status "7" with pay flag "1" shows refunding in red;
			// otherwise pay flag "2" shows refund done in red; anything else, such as status "5"
			// with flag "1", clears the text.
			if (order.getOrder_status().equals("7")
					&& order.getIspay().equals("1")) {
				holder.statusView.setTextColor(Color.RED);
				holder.statusView.setText("退款中");
			} else {
				if (order.getIspay().equals("2")) {
					holder.statusView.setTextColor(Color.RED);
					holder.statusView.setText("退款成功");
				} else {
					holder.statusView.setText("");
				}
			}
		}

		// BitmapUtils loads the image at this URL into the image view.
		if (tag == null || tag.equals(order.getPic1())) {
			// 参数：图片显示对象，需要显示图片的URL
			bitmapUtils.display(holder.imageView, order.getPic1());
		} else {
			bitmapUtils.display(holder.imageView, tag);
		}
		// Button text and pay-button visibility are set for every row, so recycled views never
		// carry over an earlier row's state.
		holder.deleteButton.setText("删除订单");
		holder.payButton.setVisibility(View.GONE);
		// One listener serves all rows and finds its row through the Integer tag set above, so
		// that tag must be in place before any click.
		holder.deleteButton.setOnClickListener(this.deleteListener);
		return view;
	}

	// 初始化删除按钮点击事件
	private OnClickListener deleteListener = new OrderDeleteClickListener(this);

	/*
	 * 显示询问删除订单对话框的方法 参数： position：哪个条目的订单被删除
	 */
	void showDeleteDialog(Integer position) {
		// 创建询问对话框
		Builder dialog = new AlertDialog.Builder(this.context);
		dialog.setTitle("删除订单").setMessage("确定要删除订单吗");
		// The position is captured in the confirm listener, so confirming deletes the row that was
		// tapped even if other rows are bound in the meantime.
		dialog.setPositiveButton("确定", new DeleteConfirmListener(
				this, position));
		dialog.setNegativeButton("取消", null);// 点击取消不做任何处理
		dialog.show();// 显示对话框
	}

	/*
	 * 删除订单的方法 参数： position：订单在列表中的位置
	 */
	void deleteOrder(int position) {
		// 获取token
		String token = this.context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE).getString("token", "");
		// 获取这个条目的订单对象
		OrderInfo orderInfo = this.orders.get(position);
		/*
		 * 删除订单 type:order subtype:delete token:token orderid:订单ID
		 */
		RequestParams params = new RequestParams();
		// The body carries type order, subtype delete, the id of the order at position, and the
		// token read from the userInfo preferences.
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", "delete");
		params.addBodyParameter("orderid", orderInfo.getOrderid());
		params.addBodyParameter("token", token);
		HttpUtils http = new HttpUtils();
		// Sends a POST to the API endpoint; DeleteOrderCallback handles the reply, showing the
		// result and calling refresh on success.
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params,
				new DeleteOrderCallback(this));
	}

	/**
	 * 订单被删除后刷新列表和适配器
	 */
	final void refresh() {
		// The fragment reloads the orders first, and then notifyDataSetChanged makes the list
		// redraw from this adapter's list.
		this.fragment.loadOrders();
		this.notifyDataSetChanged();
	}
}
