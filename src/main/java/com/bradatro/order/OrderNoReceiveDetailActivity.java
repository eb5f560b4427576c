/*
 * Shows a paid order that has not yet been received, passed in as the "order" extra, and offers a
 * refund request or the parcel's tracking records. It follows the same flow as the unpaid detail
 * page: initViews binds the layout, then loadOrderData fills it from orderInfo. One
 * NoReceiveDetailClickListener receives every click and is given this activity, whose
 * package-visible showRefundDialog, requestRefund and openExpressTracking it can call. The refund
 * request is a POST that changes the order's status rather than deleting it, and its reply goes to
 * ApplyRefundCallback. Tracking opens ExpressTrackingActivity with only the order id.
 */
package com.bradatro.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.ExpressTrackingActivity;
import com.bradatro.R;
import com.bradatro.entity.OrderInfo;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class OrderNoReceiveDetailActivity extends Activity {

	private ImageView headImage;
	private TextView headTitle;
	private TextView orderIdText;// 订单号Text
	private TextView payStatusText;// 支付状态Text
	private TextView sendNameText;// 发件人姓名Text
	private TextView sendPhoneText;
	private TextView sendAddressText;
	private TextView receiverNameText;
	private TextView receiverPhoneText;
	private TextView receiverAddressText;
	/**
	 * Package-visible. Each picture view becomes clickable only when its order has a non-blank
	 * picture URL.
	 */
	ImageView pic1View;
	ImageView pic2View;
	ImageView pic3View;
	private TextView itemWeightText;// 物品重量Text
	private TextView itemNameText;
	private TextView remarkText;
	private TextView orderTypeText;
	private TextView sendTimeText;
	private TextView distanceText;
	private TextView weightText;
	private TextView discountText;// 优惠Text
	private TextView priceText;

	private Button refundButton;
	private Button expressButton;

	/**
	 * Filled by loadOrderData and read later by openExpressTracking and requestRefund, so those
	 * actions depend on onCreate having run.
	 */
	private OrderInfo orderInfo;

	// 按钮监听器
	private View.OnClickListener clickListener = new NoReceiveDetailClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_no_receive_detail);

		// initViews must come after setContentView and before loadOrderData. Otherwise
		// findViewById finds nothing, or loadOrderData writes into null fields.
		initViews();
		headTitle.setText("订单详情");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(clickListener);

		loadOrderData();
	}

	private void loadOrderData() {
		Intent intent = getIntent();
		// The caller must supply an OrderInfo under "order". Without it the cast yields null and
		// the next line throws.
		orderInfo = (OrderInfo) intent.getSerializableExtra("order");
		// 订单号
		orderIdText.setText("订单号:" + orderInfo.getOrderid());
		// 支付状态
		String status = "";
		// The checks run in this order because a paid order with order_status "9" would also pass
		// the plain paid test. Testing it second lets it show as a problem order. Any other ispay
		// value leaves the status empty.
		if (orderInfo.getIspay().equals("0")) {// 未支付
			status = "未支付";
		} else if (orderInfo.getIspay().equals("1")
				&& orderInfo.getOrder_status().equals("9")) {// 已支付且订单状态为9 记做问题单
			status = "问题单";
			// Red is set only in the problem branch. The view is filled once per activity, so no
			// colour reset is needed elsewhere.
			payStatusText.setTextColor(Color.RED);
		} else if (orderInfo.getIspay().equals("1")) {// 已支付
			status = "已支付";
		}
		payStatusText.setText(status);
		// 发件人
		sendNameText.setText("发件人:" + orderInfo.getInitial_name());
		sendPhoneText.setText(orderInfo.getInitial_mobileno());
		// Both addresses carry an address prefix here, unlike the unpaid page, which shows them
		// bare.
		sendAddressText.setText("地址:" + orderInfo.getInitial_addr());
		// 收件人
		receiverNameText.setText("收件人:" + orderInfo.getTarget_name());
		receiverPhoneText.setText(orderInfo.getTarget_mobileno());
		receiverAddressText.setText("地址" + orderInfo.getTarget_addr());

		// 照片
		BitmapUtils bitmapUtils = new BitmapUtils(
				OrderNoReceiveDetailActivity.this);
		// Same picture rule as the unpaid page: a null, empty or whitespace-only URL leaves the
		// view untouched and not clickable.
		if (orderInfo.getPic1() != null
				&& orderInfo.getPic1().trim().length() > 0) {
			bitmapUtils.display(pic1View, orderInfo.getPic1());
			// The tag keeps the picture URL on its view, so the click handler can get it without
			// looking at orderInfo.
			pic1View.setTag(orderInfo.getPic1());
			pic1View.setOnClickListener(clickListener);
		}
		if (orderInfo.getPic2() != null
				&& orderInfo.getPic2().trim().length() > 0) {
			bitmapUtils.display(pic2View, orderInfo.getPic2());
			pic2View.setTag(orderInfo.getPic2());
			pic2View.setOnClickListener(clickListener);
		}
		if (orderInfo.getPic3() != null
				&& orderInfo.getPic3().trim().length() > 0) {
			bitmapUtils.display(pic3View, orderInfo.getPic3());
			pic3View.setTag(orderInfo.getPic3());
			pic3View.setOnClickListener(clickListener);
		}

		// 物品信息
		itemWeightText.setText("物品重量:" + orderInfo.getOrder_weight() + "KG");
		itemNameText.setText("物品名称:" + orderInfo.getOrdername());
		remarkText.setText("备注说明:" + orderInfo.getOrder_memo());
		// 发件信息
		// 发件类型
		String ordertype = orderInfo.getOrder_type();
		String orderTypeName = "";
		// "0" maps to sending now and "1" to a booked time. Any other value gives an empty type,
		// and a null order_type throws.
		if (ordertype.equals("0")) {// 现在发货
			orderTypeName = "现在发货";
		} else if (ordertype.equals("1")) {// 预约发货
			orderTypeName = "预约发货";
		}
		orderTypeText.setText("发件类型:" + orderTypeName);
		sendTimeText.setText("发件时间:" + orderInfo.getAppointment_time());
		distanceText.setText("收发距离:" + orderInfo.getDistance() + "KM");
		weightText.setText("重量:" + orderInfo.getOrder_weight() + "KG");
		discountText.setText("优惠:" + orderInfo.getOrder_discount());
		// Same price field as on the unpaid page, labelled here as the amount already paid.
		priceText.setText("已支付金额:" + orderInfo.getOrder_price());

		// The refund button is labelled as cancelling the order, while its dialog and request ask
		// for a refund.
		refundButton.setText("取消订单");
		expressButton.setText("快件记录");

		refundButton.setOnClickListener(clickListener);
		expressButton.setOnClickListener(clickListener);
	}

	/**
	 * Passes only the order id, under "orderid", to ExpressTrackingActivity, which gets no other
	 * order data from here.
	 */
	final void openExpressTracking() {
		Intent intent = new Intent(OrderNoReceiveDetailActivity.this,
				ExpressTrackingActivity.class);
		intent.putExtra("orderid", orderInfo.getOrderid());
		startActivity(intent);
	}

	// 弹窗 询问是否申请退款
	final void showRefundDialog() {
		// The positive button hands the confirmation to NoReceiveDetailDialogListener. The null
		// negative listener just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("取消订单").setMessage("您确定要申请退款吗?");
		builder.setPositiveButton("确定",
				new NoReceiveDetailDialogListener(this)).setNegativeButton(
				"取消", null);
		builder.show();
	}

	/**
	 * Sends subtype "alter" with order_status "7", so the order record is updated rather than
	 * deleted as on the unpaid page. The token comes from the "userInfo" preferences.
	 */
	final void requestRefund() {
		SharedPreferences preferences = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		String token = preferences.getString("token", "");

		HttpUtils httpUtils = new HttpUtils();

		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", "alter");
		params.addBodyParameter("orderid", orderInfo.getOrderid());
		params.addBodyParameter("token", token);
		params.addBodyParameter("order_status", "7");
		params.addBodyParameter("usertype", "22");

		// The POST runs in the background, and ApplyRefundCallback receives this activity to act
		// on the reply.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php",
				params, new ApplyRefundCallback(this));
	}

	private void initViews() {
		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);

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
		itemWeightText = (TextView) findViewById(R.id.order_detail_item_wp_weight);
		itemNameText = (TextView) findViewById(R.id.order_detail_item_wp_name);
		remarkText = (TextView) findViewById(R.id.order_detail_item_remark);

		orderTypeText = (TextView) findViewById(R.id.order_detail_item_ordertype);
		sendTimeText = (TextView) findViewById(R.id.order_detail_item_sendtime);
		distanceText = (TextView) findViewById(R.id.order_detail_item_distract);
		weightText = (TextView) findViewById(R.id.order_detail_item_weight);
		itemWeightText = (TextView) findViewById(R.id.order_detail_item_wp_weight);
		discountText = (TextView) findViewById(R.id.order_detail_item_comm);
		priceText = (TextView) findViewById(R.id.order_detail_ordermoney);

		// The refund and tracking buttons are bound to the ids named for pay and cancel, the same
		// button slots the unpaid page uses.
		refundButton = (Button) findViewById(R.id.order_detail_bt_pay);
		expressButton = (Button) findViewById(R.id.order_detail_bt_cancel);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so Umeng can count the time spent on this page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
