/*
 * Shows the total price and order count for the OrderInfo passed as "order", and lets the user
 * choose Alipay or WeChat Pay through PayTypeClickListener. Each route posts the order id, price,
 * token and a pay type to the server, and the reply goes to AlipayOrderCallback or
 * WeixinOrderCallback. The WeChat route turns the prepay JSON into the shared PayReq and sends it
 * through wxApi, which onCreate registers first. Helpers build a quoted Alipay order string with a
 * fresh trade number, sign content with the stored key, and run PayRunnable on a new thread.
 */
package com.bradatro.order;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bradatro.R;
import com.bradatro.alipay.AlipaySigner;
import com.bradatro.entity.OrderInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付界面
 * 
 * */
public class OrderPayActivity extends Activity implements IWXAPIEventHandler {
	//支付宝 商家账户相关
	// 商户PID
	public static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER_ID";
	// 商户收款账号(邮箱地址）
	public static final String ALIPAY_SELLER = "seller@shop.example";
	// 商户（RSA）私钥
	public static final String ALIPAY_RSA_PRIVATE = "";
	public static final String EMPTY_STRING_B = "";

	static final int PAY_TYPE_ALIPAY = 1;
	private static final int PAY_TYPE_WEIXIN = 2;
	/**
	 * Created in onCreate and refilled by startWeixinPay before each send, so one PayReq object is
	 * reused for every WeChat attempt.
	 */
	PayReq payRequest;// 微信支付请求
	TextView messageText;
	Map<String, String> paramMap;
	StringBuffer resultBuffer;
	// 顶部的返回按钮
	private ImageView headImage;
	private TextView headTitle;

	private LinearLayout weixinPayLayout;// 微信支付
	LinearLayout alipayPayLayout;// 支付宝支付
	private TextView priceText;
	private TextView orderCountText;

	String payOrderInfo;

	private OrderInfo orderInfo;

	private IWXAPI wxPayApi;

	Handler resultHandler = new PayResultHandler(this);

	// 微信支付API实例
	final IWXAPI wxApi = WXAPIFactory.createWXAPI(OrderPayActivity.this, null);

	// 按钮的监听器
	private View.OnClickListener clickListener = new PayTypeClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_pay);// 对应XML文件
		// payRequest and the app registration on wxApi below must both be in place before
		// startWeixinPay can send a request.
		payRequest = new PayReq();

		resultBuffer = new StringBuffer();
		// 注册AppID
		wxApi.registerApp("YOUR_WECHAT_APP_ID");

		// 初始化各控件
		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		alipayPayLayout = (LinearLayout) findViewById(R.id.pay_type_alipay);
		weixinPayLayout = (LinearLayout) findViewById(R.id.pay_type_weixin);
		priceText = (TextView) findViewById(R.id.order_pay_price);
		orderCountText = (TextView) findViewById(R.id.order_pay_ordernum);

		headTitle.setText("在线支付");
		headImage.setImageResource(R.drawable.fanhui);

		// 设置监听事件
		headImage.setOnClickListener(clickListener);
		// The two payment rows and the back arrow share PayTypeClickListener, which is given this
		// activity.
		alipayPayLayout.setOnClickListener(clickListener);
		weixinPayLayout.setOnClickListener(clickListener);

		Intent intent = getIntent();//获取intent
		// The caller must pass an OrderInfo under "order". Otherwise the price line below throws.
		orderInfo = (OrderInfo) intent.getSerializableExtra("order");
		//设置订单价格
		priceText.setText("订单总价:￥" + orderInfo.getOrder_price());
		// Defaults to 1 when "ordernum" is absent. OrderNoPayDetailActivity also passes 1.
		int ordernum = intent.getIntExtra("ordernum", 1);
		//设置订单数量
		orderCountText.setText("订单总数:" + ordernum);

	}

	// 是否安装微信
	final boolean isWeixinInstalled() {
		// Lists every installed application and checks for the WeChat package name, stopping at
		// the first match. It returns false when none matches.
		PackageManager pm = getPackageManager();
		boolean installed = false;
		List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		for (ApplicationInfo packageInfo : packages) {
			if (packageInfo.packageName.equals("com.tencent.mm")) {
				installed = true;
				break;
			}
		}
		return installed;
	}

	// 在后台线程中执行支付任务
	public void pay(View v) {
		// Each call starts a new thread running PayRunnable with this activity. Nothing here stops
		// a second tap from starting another.
		PayRunnable task = new PayRunnable(this);

		Thread thread = new Thread(task);
		thread.start();
	}

	// 以Toast显示支付宝SDK的版本
	public void showAlipaySdkVersion() {
		// The PayTask is built only to read the SDK version string. No payment is started.
		PayTask payTask = new PayTask(this);
		String result = payTask.getVersion();
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}

	//生成订单号
	public String buildOutTradeNo() {
		// Ten digits of month, day, hour, minute and second are followed by a random int and cut
		// to 15 characters. For example, a draw of 987654321 keeps its first five digits, "98765".
		// A negative draw puts a minus sign at the eleventh character.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		String nowTime = simpleDateFormat.format(new Date());
		Random random = new Random();
		nowTime = nowTime + random.nextInt();
		nowTime = nowTime.substring(0, 15);
		return nowTime;
	}

	//生成支付宝订单信息
	public String buildAlipayOrderInfo(String subject, String body, String price) {
		// Builds key="value" pairs joined by &. Subject, body and price are inserted as given,
		// without escaping.
		String whole = "partner=\"" + ALIPAY_PARTNER + "\"";
		whole += "&seller_id=\"" + ALIPAY_SELLER + "\"";
		// A new trade number is generated on every call, so two calls for the same order give
		// different out_trade_no values.
		whole += "&out_trade_no=\"" + buildOutTradeNo() + "\"";
		whole += "&subject=\"" + subject + "\"";
		whole += "&body=\"" + body + "\"";
		whole += "&total_fee=\"" + price + "\"";
		whole += "&notify_url=\"http://notify.msp.hk/notify.htm\"";
		whole += "&service=\"mobile.securitypay.pay\"";
		whole += "&payment_type=\"1\"";
		whole += "&_input_charset=\"utf-8\"";
		whole += "&it_b_pay=\"30m\"";
		whole += "&return_url=\"m.alipay.com\"";
		return whole;
	}

	//请求微信支付数据
	void requestWeixinOrder(Integer paytype) {
		// Mirrors requestAlipayOrder except for the endpoint and callback: it sends the order id,
		// price, session token and pay type.
		SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		String token = preferences.getString("token", "");

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderid", orderInfo.getOrderid());
		params.addBodyParameter("order_price", orderInfo.getOrder_price());
		params.addBodyParameter("token", token);
		// paytype is turned into text with toString, so a null paytype throws before any request
		// is made.
		params.addBodyParameter("paytype", paytype.toString());
		// The POST runs in the background, and WeixinOrderCallback receives this activity to
		// handle the reply.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8011/weixin_cjs/unifiedorder.php", params, new WeixinOrderCallback(
				this));
	}

	//调用微信支付
	private void startWeixinPay(String responseString) {
		String prepayid = null;
		String noncestr = null;
		String timestamp = null;
		String sign = null;
		// All four keys must be present as strings. Any missing key raises JSONException, which is
		// printed, and the method returns before touching payRequest, so nothing is sent.
		try {
			JSONObject obj = new JSONObject(responseString);
			prepayid = obj.getString("prepayid");
			noncestr = obj.getString("noncestr");
			timestamp = obj.getString("timestamp");
			sign = obj.getString("sign");
		}catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		// Uses the same app id string that onCreate registered with wxApi.
		payRequest.appId = "YOUR_WECHAT_APP_ID";
		payRequest.partnerId = "YOUR_WECHAT_PARTNER_ID";
		payRequest.prepayId = prepayid;
		// packageValue is a fixed value, while prepayId, nonceStr, timeStamp and sign come from
		// the server's JSON.
		payRequest.packageValue = "Sign=WXPay";
		payRequest.nonceStr = noncestr;
		payRequest.timeStamp = timestamp;
		payRequest.sign = sign;
		wxApi.sendReq(payRequest);
	}

	//请求支付宝支付数据
	void requestAlipayOrder(Integer paytype) {
		SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
		String token = preferences.getString("token", "");

		HttpUtils httpUtils = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("orderid", orderInfo.getOrderid());
		params.addBodyParameter("order_price", orderInfo.getOrder_price());
		params.addBodyParameter("token", token);
		params.addBodyParameter("paytype", paytype.toString());
		// The server reply is handled asynchronously by AlipayOrderCallback, which is given this
		// activity.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10:8011/alipay/order.php", params, new AlipayOrderCallback(this));
	}

	/**
	 * Delegates to AlipaySigner with the RSA key held in ALIPAY_RSA_PRIVATE and returns its result
	 * unchanged.
	 */
	public String signAlipayContent(String content) {
		return AlipaySigner.sign(content, ALIPAY_RSA_PRIVATE);
	}

	public String getSignTypeParam() {
		// Returns the sign type in the same quoted key="value" form that buildAlipayOrderInfo
		// uses.
		return "sign_type=\"RSA\"";
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp arg0) {
	}


	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so Umeng records the time spent on the payment page.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
