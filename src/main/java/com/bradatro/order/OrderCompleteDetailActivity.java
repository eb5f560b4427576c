/*
 * Shows a finished order's details, read from the launching intent, and lets the user delete its
 * record. onCreate binds every view in bindViews, sets the header, and then calls showOrder, which
 * needs the views bound and stores the OrderInfo in the order field. The delete button leads to
 * confirmDelete's dialog, whose confirm action goes to CompleteDetailDialogListener. deleteOrder
 * posts the order id with the saved token and sends the reply to DeleteOrderCallback. One
 * CompleteDetailClickListener handles the back image, the delete button and each picture that is
 * shown.
 */
package com.bradatro.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.entity.OrderInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class OrderCompleteDetailActivity extends Activity {
	private ImageView headImage;
	private TextView titleText;

	/**
	 * Package-private, unlike the other views; each is wired for clicks only when its picture URL
	 * is present.
	 */
	ImageView pic1View, pic2View, pic3View;

	private TextView orderIdText;
	private TextView payStatusText;
	private TextView sendNameText, receiverNameText;
	private TextView sendPhoneText, receiverPhoneText;
	private TextView sendAddressText, receiverAddressText;
	private TextView goodsNameText;
	private TextView goodsWeightText;
	private TextView remarkText;
	private TextView orderTypeText;
	private TextView sendTimeText;
	private TextView distanceText;
	private TextView weightText;
	private TextView discountText;
	private TextView priceText;
	private Button payButton, deleteButton;
	private OrderInfo order;
	/**
	 * Built at field initialisation and shared by the header image, the pictures and the delete
	 * button.
	 */
	private View.OnClickListener clickListener = new CompleteDetailClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_complete_detail);
		bindViews();
		titleText.setText("订单详情");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(clickListener);
		// Runs after bindViews because it writes into the bound views.
		showOrder();
	}

	private void showOrder() {
		// The order field is set here, so deleteOrder depends on this having run first.
		order = (OrderInfo) this.getIntent().getSerializableExtra("order");
		orderIdText.setText("订单号:" + order.getOrderid());
		String payStatus = "";
		// Status is chosen in this order: ispay 0 shows unpaid; ispay 1 with order_status 7 shows
		// refund in progress in red; ispay 1 with status 8 shows transport complete; ispay 2 shows
		// refund complete in red. Any other mix, such as ispay 1 with status 5, leaves the label
		// empty.
		if (order.getIspay().equals("0")) {
			payStatus = "未支付";
		} else if (order.getOrder_status().equals("7")
				&& order.getIspay().equals("1")) {
			payStatus = "退款进行中";
			payStatusText.setTextColor(Color.RED);
		} else if (order.getIspay().equals("1")
				&& order.getOrder_status().equals("8")) {
			payStatus = "运输完成";
		} else if (order.getIspay().equals("2")) {
			payStatus = "退款已完成";
			payStatusText.setTextColor(Color.RED);
		}
		payStatusText.setText(payStatus);
		sendNameText.setText("发件人:" + order.getInitial_name());
		sendPhoneText.setText(order.getInitial_mobileno());
		sendAddressText.setText(order.getInitial_addr());
		receiverNameText.setText("收件人:" + order.getTarget_name());
		receiverPhoneText.setText(order.getTarget_mobileno());
		receiverAddressText.setText(order.getTarget_addr());
		// One BitmapUtils instance loads all three pictures into their views asynchronously.
		BitmapUtils bitmapUtils = new BitmapUtils(this);

		// A picture is shown only when its URL is non-null and not blank after trimming. The URL
		// is also kept as the view's tag, so a click handler can read which image was tapped.
		if (order.getPic1() != null
				&& order.getPic1().trim().length() > 0) {
			bitmapUtils.display(pic1View, order.getPic1());
			pic1View.setTag(order.getPic1());
			pic1View.setOnClickListener(clickListener);
		}
		if (order.getPic2() != null
				&& order.getPic2().trim().length() > 0) {
			bitmapUtils.display(pic2View, order.getPic2());
			pic2View.setTag(order.getPic2());
			pic2View.setOnClickListener(clickListener);
		}
		if (order.getPic3() != null
				&& order.getPic3().trim().length() > 0) {
			bitmapUtils.display(pic3View, order.getPic3());
			pic3View.setTag(order.getPic3());
			pic3View.setOnClickListener(clickListener);
		}

		goodsWeightText.setText("物品重量:" + order.getOrder_weight() + "KG");
		goodsNameText.setText("物品名称:" + order.getOrdername());
		remarkText.setText("备注说明:" + order.getOrder_memo());
		String ordertype = order.getOrder_type();
		String ordertype_detail = "";
		// Order type 0 reads as ship now and 1 as scheduled shipment; any other value leaves the
		// text after the prefix blank.
		if (ordertype.equals("0"))
			ordertype_detail = "现在发货";
		else if (ordertype.equals("1"))
			ordertype_detail = "预约发货";
		orderTypeText.setText("发件类型:" + ordertype_detail);
		sendTimeText.setText("发件时间:" + order.getAppointment_time());
		distanceText.setText("收发距离:" + order.getDistance());
		weightText.setText("重量:" + order.getOrder_weight() + "KG");
		discountText.setText("优惠:" + order.getOrder_discount());
		priceText.setText("已支付金额:" + order.getOrder_price());
		// The pay button is hidden, and the second button, bound to the cancel id, is relabelled
		// to delete the record.
		payButton.setVisibility(View.GONE);
		deleteButton.setText("删除记录");
		deleteButton.setOnClickListener(clickListener);
	}

	/**
	 * Package-private. The cancel button has a null listener, so it only dismisses the dialog;
	 * only the confirm button hands control to CompleteDetailDialogListener.
	 */
	final void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("删除订单").setMessage("确定要删除订单吗");
		builder.setPositiveButton("确定",new CompleteDetailDialogListener(this))
				.setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * Posts a form with type order, subtype delete, the order id, the token from the userInfo
	 * preferences and a fixed usertype. The call returns at once, and DeleteOrderCallback gets the
	 * reply.
	 */
	final void deleteOrder() {
		SharedPreferences sp = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		String token = sp.getString("token", "");
		String url = "http://203.0.113.10/api/Api.php";
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", "delete");
		params.addBodyParameter("orderid", order.getOrderid());
		params.addBodyParameter("token", token);
		params.addBodyParameter("usertype", "22");
		new HttpUtils().send(HttpRequest.HttpMethod.POST,url, params, new DeleteOrderCallback(this));
	}

	/**
	 * Looks up every view by id; it must run after setContentView, or findViewById returns null.
	 */
	private void bindViews() {
		headImage = (ImageView) findViewById(R.id.head_img);
		titleText = (TextView) findViewById(R.id.head_tv);

		orderIdText = (TextView) findViewById(R.id.order_detail_item_orderid);
		payStatusText = (TextView) findViewById(R.id.order_detail_item_paystatus);

		sendNameText = (TextView) findViewById(R.id.order_detail_item_send_name);
		sendPhoneText = (TextView) findViewById(R.id.order_detail_item_send_telephone);
		sendAddressText = (TextView) findViewById(R.id.order_detail_item_send_address);

		receiverNameText = (TextView) findViewById(R.id.order_detail_item_recevier_name);
		receiverPhoneText = (TextView) findViewById(R.id.order_detail_item_recevier_telephone);
		receiverAddressText = (TextView) findViewById(R.id.order_detail_item_recevier_address);

		pic1View = (ImageView) findViewById(R.id.order_detail_pic1);
		pic2View = (ImageView) findViewById(R.id.order_detail_pic2);
		pic3View = (ImageView) findViewById(R.id.order_detail_pic3);

		goodsWeightText = (TextView) findViewById(R.id.order_detail_item_wp_weight);
		goodsNameText = (TextView) findViewById(R.id.order_detail_item_wp_name);
		remarkText = (TextView) findViewById(R.id.order_detail_item_remark);
		orderTypeText = (TextView) findViewById(R.id.order_detail_item_ordertype);
		sendTimeText = (TextView) findViewById(R.id.order_detail_item_sendtime);
		distanceText = (TextView) findViewById(R.id.order_detail_item_distract);
		weightText = (TextView) findViewById(R.id.order_detail_item_weight);
		goodsWeightText = (TextView) findViewById(R.id.order_detail_item_wp_weight);
		discountText = (TextView) findViewById(R.id.order_detail_item_comm);
		priceText = (TextView) findViewById(R.id.order_detail_ordermoney);
		payButton = (Button) findViewById(R.id.order_detail_bt_pay);
		deleteButton = (Button) findViewById(R.id.order_detail_bt_cancel);

	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
