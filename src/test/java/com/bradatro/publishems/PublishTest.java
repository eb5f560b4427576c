/*
 * Robolectric tests that drive the express-order flow: the publish screen, its sender and receiver
 * forms, the price screen and the payment screen. Each test starts activities through AppTest's
 * helpers and hands results between screens with shadowOf(...).receiveResult, because a result is
 * not delivered from one started activity to another on its own. Background work is awaited with
 * waitUntil or waitForToast, and what the shared fake server stored is checked afterwards. Most
 * tests build a ready-to-price order with publish(GUOMAO, ...), which logs in, saves both
 * addresses and attaches a camera picture.
 */
package com.bradatro.publishems;

import static com.bradatro.address.AddressTest.contact;
import static com.bradatro.address.AddressTest.locateAtGuomao;
import static com.bradatro.address.AddressTest.search;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.widget.NumberPicker;

import com.baidu.location.LocationClient;
import com.bradatro.AppTest;
import com.bradatro.LoginActivity;
import com.bradatro.MainActivity;
import com.bradatro.R;
import com.bradatro.c.AddressStorage;
import com.bradatro.entity.Address;
import com.bradatro.order.OrderPayActivity;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends AppTest {

	/**
	 * Points written as "longitude,latitude", matching the places 国贸商城, 三里屯太古里 and 清华大学 that the
	 * place search knows.
	 */
	static final String GUOMAO = "116.466141,39.915082", SANLITUN = "116.461113,39.940073", TSINGHUA = "116.333374,40.00956";

	@Test
	public void publishFillsBothFormsAndThePriceScreenOpens() throws Exception {
		login("13900000001");
		MainActivity main = start(MainActivity.class);
		click(main, R.id.main_go_publish);
		PublishEmsActivity publish = follow(main);
		// Picks result 1 of the 朝阳 place search for the sender; for the receiver, the assertion
		// below shows that result 0 of the 海淀 search is 中关村大厦.
		form(publish, R.id.publish_sendInfo, f -> {
			search(f, "朝阳", 1);
			type(f, R.id.publish_link_people, "张三");
			type(f, R.id.publish_link_phonenum, "13800000001");
		});
		form(publish, R.id.publish_shouInfo, f -> {
			search(f, "海淀", 0);
			contact(f);
		});
		// The receiver row shows address-name/detail on one line and person:phone on the next; the
		// person and phone come from contact().
		assertEquals("北京市海淀区中关村大街27号-中关村大厦/1号\n王五:13812345678", text(publish, R.id.publish_shouInfo));
		// each form opened again only to change the phone keeps its place's point
		form(publish, R.id.publish_sendInfo, f -> type(f, R.id.publish_link_phonenum, "13800000002"));
		form(publish, R.id.publish_shouInfo, f -> type(f, R.id.publish_link_phonenum, "13812345679"));
		type(publish, R.id.publish_name, "文件");
		type(publish, R.id.publish_kg, "1");
		click(publish, R.id.publish_photo1);
		// Item 1 of the photo dialog opens the gallery; camera() uses item 0.
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
		Intent gallery = opened(publish);
		Uri photo = Uri.parse("content://media/external/images/media/1");
		boolean[] closed = { false };
		// The registered stream records its own close(), so the assertion on closed[0] checks that
		// the screen closes the picture stream it read.
		shadowOf(app().getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[] { 1, 2 }) {
			@Override
			public void close() {
				closed[0] = true;
			}
		});
		shadowOf(publish).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		assertTrue(closed[0]);
		CalPriceActivity price = price(publish);
		// The two picked places are 13.0 km apart, and at 1 kg the price is ￥30.
		assertEquals("收发距离:13.0公里;重量:1KG", text(price, R.id.wp_info_juli_weight));
		assertEquals("支付金额:￥ 30", text(price, R.id.pay_price));
		assertEquals("发件人:张三", text(price, R.id.send_people_name));
	}

	@Test
	public void publishAsksForEachMissingFieldThenForLogin() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PublishEmsActivity publish = start(PublishEmsActivity.class);
		// Each click reports only the first check still failing, so toast i is awaited before
		// fills[i] supplies that field and the next check is reached.
		String[] toasts = { "请填写发件人信息", "请填写收件人信息", "请填写物品名称", "请填写物品重量", "至少上传一张图片" };
		Runnable[] fills = { () -> answer(publish, R.id.publish_sendInfo, GUOMAO), () -> answer(publish, R.id.publish_shouInfo, SANLITUN),
				() -> type(publish, R.id.publish_name, "文件"), () -> type(publish, R.id.publish_kg, "1"), () -> camera(publish) };
		for (int i = 0; i < toasts.length; i++) {
			click(publish, R.id.publish_bt_publishorder);
			waitForToast(toasts[i]);
			fills[i].run();
		}
		// Every field is filled but no user is logged in, so publishing opens the login screen.
		click(publish, R.id.publish_bt_publishorder);
		assertEquals(LoginActivity.class.getName(), opened(publish).getComponent().getClassName());
	}

	@Test
	public void senderFormChecksEachFieldInTurn() {
		PublishSendInfoActivity form = start(PublishSendInfoActivity.class);
		// The phone field appears twice: the seven-digit "1380000" clears the empty check but
		// fails the format check, and "13800000001" then passes it.
		int[] fields = { R.id.publish_detail_address, R.id.publish_link_people, R.id.publish_link_phonenum,
				R.id.publish_link_phonenum, R.id.publish_address };
		String[] toasts = { "地址不能为空", "联系人不能为空", "联系电话不能为空", "联系电话格式不正确", "详细地址不能为空" };
		String[] values = { "1号", "张三", "1380000", "13800000001", "北京站" };
		for (int i = 0; i < toasts.length; i++) {
			click(form, R.id.publish_ok);
			waitForToast(toasts[i]);
			type(form, fields[i], values[i]);
		}
		click(form, R.id.publish_ok);
		// 7 is the result code answer() also uses for a sender address.
		assertEquals(7, shadowOf(form).getResultCode());
	}

	@Test
	public void senderFormLocatesAndSavesAsCommonAddress() {
		login("13900000001");
		ActivityController<PublishSendInfoActivity> screen = Robolectric.buildActivity(PublishSendInfoActivity.class).setup();
		PublishSendInfoActivity form = screen.get();
		// Locating a second time replaces locationClient, and the replaced client must have been
		// stopped.
		locateAtGuomao(form);
		LocationClient first = form.locationClient;
		locateAtGuomao(form);
		assertFalse(first.isStarted());
		click(form, R.id.address_cb_add_address);
		contact(form);
		type(form, R.id.publish_detail_address, "1号");
		click(form, R.id.publish_ok);
		waitUntil(() -> server.store.addresses.containsKey("1"));
		// The saved point is GUOMAO cut to three decimals, and the phone is the one set by
		// contact().
		assertEquals("116.466,39.915 13812345678", server.store.addresses.get("1").get("addrgis") + " "
				+ server.store.addresses.get("1").get("mobileno"));
		// Destroying the screen must stop the client it still holds.
		screen.pause().stop().destroy();
		assertFalse(form.locationClient.isStarted());
	}

	@Test
	public void receiverFormTakesAnAddressPickedFromTheList() {
		login("13900000001");
		PublishReceiveInfoActivity form = start(PublishReceiveInfoActivity.class);
		click(form, R.id.publish_rl_alwaysaddress);
		Intent pick = opened(form);
		assertTrue(pick.getBooleanExtra("isNeedInfo", false));
		// 5 is the result code and "addressInfo" the extra that the address list answers with when
		// asked for isNeedInfo.
		shadowOf(form).receiveResult(pick, 5, new Intent().putExtra("addressInfo", address(GUOMAO)));
		click(form, R.id.publish_ok);
		assertEquals(GUOMAO, ((Address) shadowOf(form).getResultIntent().getSerializableExtra("recevierAddress")).getAddrgis());
	}

	@Test
	public void pickedTimeGoesToThePriceScreen() throws Exception {
		PublishEmsActivity publish = publish(GUOMAO, SANLITUN);
		click(publish, R.id.publish_rb_will);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Next year's value keeps the chosen time in the future.
		int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
		((NumberPicker) dialog.findViewById(R.id.tp_year)).setValue(year);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs what the dialog's click posted to the main thread, so the time row is updated
		// before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		String time = text(publish, R.id.publish_time_now);
		assertTrue(time.startsWith(year + "-"));
		CalPriceActivity price = price(publish);
		assertEquals("发件类型:预约发件", text(price, R.id.order_type));
		assertEquals("发件时间:" + time, text(price, R.id.order_time));
	}

	@Test
	public void tipAndUrgencyRaiseThePriceAndSubmitOpensPayment() throws Exception {
		CalPriceActivity price = price(publish(GUOMAO, SANLITUN));
		type(price, R.id.et_money, "12345678901");
		// The total is 10 (the standard price) plus 123456789, the first nine digits of the
		// eleven-digit tip, so the tip is not counted at full length.
		assertEquals("支付金额:￥ 123456799", text(price, R.id.pay_price));
		type(price, R.id.et_money, "5");
		assertEquals("支付金额:￥ 15", text(price, R.id.pay_price));
		click(price, R.id.rb_send_type2);
		// The 2-hour urgent option adds 10: 15 becomes 25.
		assertEquals("支付金额:￥ 25", text(price, R.id.pay_price));
		assertEquals("订单总价:￥25", text(pay(price), R.id.order_pay_price));
		Map<String, String> order = server.store.orders.values().iterator().next();
		assertEquals("*2小时急件*文件 25", order.get("ordername") + " " + order.get("order_price"));
		// The last path segment of pic1 must name a file the server received, so the picture was
		// uploaded with the order.
		assertTrue(server.store.files.containsKey(order.get("pic1").replaceAll(".*/", "")));
	}

	@Test
	public void farAwayOffersNoUrgency() throws Exception {
		CalPriceActivity price = price(publish(GUOMAO, TSINGHUA));
		String standard = text(price, R.id.pay_price);
		click(price, R.id.rb_send_type3);
		// Guomao to Tsinghua is too far for this option, so the choice reverts to standard and the
		// price stays as it was.
		waitForToast("由于距离过远等，暂不提供该加急功能");
		assertTrue(price.sendType1Button.isChecked());
		assertEquals(standard, text(price, R.id.pay_price));
	}

	@Test
	public void tipStaysInTheTotalAfterGoingBackToStandard() throws Exception {
		CalPriceActivity price = price(publish(GUOMAO, SANLITUN));
		type(price, R.id.et_money, "5");
		click(price, R.id.rb_send_type2);
		click(price, R.id.rb_send_type1);
		// 5 tip plus the standard 10; switching urgency off drops only the urgency charge.
		assertEquals("支付金额:￥ 15", text(price, R.id.pay_price));
		assertEquals("订单总价:￥15", text(pay(price), R.id.order_pay_price));
	}

	@Test
	public void cameraWithoutAPictureSaysSo() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PublishEmsActivity publish = start(PublishEmsActivity.class);
		camera(publish, new Intent().putExtras(new Bundle()));
		assertEquals("拍照失败", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Logs in and saves both addresses under "send" and "receive", so the screen opens with both
	 * rows filled; name, weight and a picture complete the order.
	 */
	private PublishEmsActivity publish(String sendGis, String receiveGis) {
		login("13900000001");
		AddressStorage.saveAddress(app(), address(sendGis), "send");
		AddressStorage.saveAddress(app(), address(receiveGis), "receive");
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PublishEmsActivity publish = start(PublishEmsActivity.class);
		type(publish, R.id.publish_name, "文件");
		type(publish, R.id.publish_kg, "1");
		camera(publish);
		return publish;
	}

	private static CalPriceActivity price(PublishEmsActivity publish) {
		click(publish, R.id.publish_bt_publishorder);
		// The price screen is started only after background work, so the test waits until an
		// activity start is recorded, then starts it from that intent.
		waitUntil(() -> shadowOf(publish).peekNextStartedActivity() != null);
		return start(CalPriceActivity.class, opened(publish));
	}

	private static OrderPayActivity pay(CalPriceActivity price) throws Exception {
		click(price, R.id.go_pay);
		// Submitting finishes the price screen once the order is placed; follow then opens the
		// screen it started.
		waitUntil(price::isFinishing);
		return follow(price);
	}

	private static void camera(PublishEmsActivity publish) {
		// A 40×30 bitmap in "data" is the picture that a camera returns in its result.
		camera(publish, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
	}

	private static void camera(PublishEmsActivity publish, Intent answer) {
		click(publish, R.id.publish_photo1);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// An intent without "data", as in cameraWithoutAPictureSaysSo, yields the toast 拍照失败.
		shadowOf(publish).receiveResult(opened(publish), Activity.RESULT_OK, answer);
	}

	private static Address address(String gis) {
		Address a = new Address();
		a.setAddrname("北京");
		a.setAddrdetail("1号");
		a.setPersonname("张三");
		a.setMobileno("13800000001");
		a.setAddrgis(gis);
		return a;
	}

	private static void form(PublishEmsActivity publish, int row, Consumer<Activity> fill) {
		click(publish, row);
		Intent intent = opened(publish);
		// Any row other than the sender row opens the receiver form.
		Class<? extends Activity> type = row == R.id.publish_sendInfo ? PublishSendInfoActivity.class : PublishReceiveInfoActivity.class;
		Activity form = start(type, intent);
		fill.accept(form);
		// The detail address is typed last, so every fill passes that check and pressing OK
		// returns a result.
		type(form, R.id.publish_detail_address, "1号");
		click(form, R.id.publish_ok);
		shadowOf(publish).receiveResult(intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
	}

	private static void answer(PublishEmsActivity publish, int row, String gis) {
		click(publish, row);
		boolean send = row == R.id.publish_sendInfo;
		// Skips the form and answers directly: code 7 with "sendAddress" for the sender, code 8
		// with "recevierAddress" for the receiver.
		shadowOf(publish).receiveResult(opened(publish), send ? 7 : 8, new Intent().putExtra(send ? "sendAddress" : "recevierAddress", address(gis)));
	}
}
