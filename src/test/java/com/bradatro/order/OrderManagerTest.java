/*
 * Robolectric tests of the order manager's four tabs (to pay, to receive, to review, done) and the
 * detail, pay and review screens they open, run against a fake server whose order map the tests
 * seed, change and read. tab() starts the manager on first use and returns a tab's page once its
 * load ends; rows(), tap() and detail() then read and press list rows, and feeding a screen's
 * result code back to the manager makes the tab reload. refused() runs a step twice, first with
 * HTTP unreachable and then with the order gone, checking the two failure toasts. A preset Alipay
 * answer is cleared after each test.
 */
package com.bradatro.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bradatro.AppTest;
import com.bradatro.ExpressTrackingActivity;
import com.bradatro.ImageShower;
import com.bradatro.R;
import com.bradatro.entity.OrderInfo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A 1000dp tall screen leaves room for the few seeded rows to be laid out, since rows() reads
 * child views.
 */
@Config(qualifiers = "h1000dp")
public class OrderManagerTest extends AppTest {
	/**
	 * The logged-in user, who owns every seeded order.
	 */
	private static final String U = "13900000001";
	/**
	 * Set by the first tab() call and reused by every later step of the same test.
	 */
	private OrderManagerActivity manager;

	@Before
	public void logIn() {
		login(U);
	}

	private void add(String id, String ispay, String status) {
		// order() fills the other fields; its default price is 12, as the totals of 42 with a 30
		// order and of 12 alone show.
		order(U, id, "ispay", ispay, "order_status", status, "order_type", "0");
	}

	/** The user opens that tab of the order manager; answers its page once the list is loaded. */
	private View tab(int index) {
		if (manager == null)
			manager = start(OrderManagerActivity.class);
		((RadioGroup) manager.findViewById(R.id.rg_nav)).getChildAt(index).performClick();
		// Pager fragments are tagged "android:switcher:<pager id>:<index>", so this finds the page
		// of the tab just clicked.
		View page = manager.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp + ":" + index).getView();
		// The progress view hides when the load ends, and 50 ms more lets the list lay out its
		// rows.
		waitUntil(() -> !shown(page.findViewById(R.id.ll_progress)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return page;
	}

	private static ListView list(View page) {
		// The pull-to-refresh view wraps the ListView that holds the rows.
		return ((PullToRefreshListView) page.findViewById(R.id.list_view)).getRefreshableView();
	}

	private static List<String> rows(View page, int textId) {
		List<String> texts = new ArrayList<>();
		ListView list = list(page);
		// A hidden list, as in an empty tab, yields no texts, and children without the text view,
		// such as the refresh header, are skipped.
		for (int i = 0; shown(list) && i < list.getChildCount(); i++) {
			TextView t = list.getChildAt(i).findViewById(textId);
			if (t != null)
				texts.add(t.getText().toString());
		}
		return texts;
	}

	private static void tap(View page, int row, int buttonId) {
		// The +1 skips the refresh header at position 0, and subtracting the first visible
		// position turns it into a child index: row 0 with nothing scrolled is child 1.
		press(list(page).getChildAt(row + 1 - list(page).getFirstVisiblePosition()), buttonId);
	}

	private static void press(View view, int id) {
		view.findViewById(id).performClick();
		// Idling runs the click's posted work before the test checks its effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void pull(View page) {
		View v = page.findViewById(R.id.list_view);
		long t = SystemClock.uptimeMillis();
		// Drags down from y 10 to y 400 in 20-pixel moves, far enough to start a refresh when
		// released.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 20; y <= 400; y += 20)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 400, 0));
	}

	/** The user taps that row; answers the detail screen it opens. */
	private <A extends Activity> A detail(View page, int row) throws Exception {
		ListView list = list(page);
		// The +1 again skips the header; the row's own adapter id goes with the click.
		list.performItemClick(list.getChildAt(row + 1), row + 1, list.getItemIdAtPosition(row + 1));
		return follow(manager);
	}

	private OrderPayActivity payScreen(View page) throws Exception {
		// Presses the pay button of the top row.
		tap(page, 0, R.id.order_lv_item_btgopay);
		return follow(manager);
	}

	@After
	public void restorePayAnswer() {
		// Clears the preset Alipay answer so it does not reach the next test.
		PayTask.setTestResult(null);
	}

	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The user takes that step with the server out of reach, then once it no longer has that order. */
	private void refused(String id, Runnable step, String failed) {
		// Port 1 sends HTTP to a proxy where nothing listens, so the step fails; setting the fake
		// server's port again restores the normal route.
		System.setProperty("http.proxyPort", "1");
		step.run();
		waitForToast(failed);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Map<String, String> o = server.store.orders.remove(id);
		step.run();
		waitForToast("订单不存在");
		// The order is put back so the test can go on using it.
		server.store.orders.put(id, o);
	}

	@Test
	public void tabsListOrdersByPayAndOrderStatus() {
		add("A", "0", "0");
		// Tab 1 takes paid orders in status 3 or 9, tab 2 status 6, and tab 3 status 7 or 8; lists
		// show the newest order first.
		add("B", "1", "3");
		add("C", "1", "9");
		add("D", "1", "6");
		add("E", "1", "8");
		add("F", "1", "7");
		add("G", "2", "7");
		assertEquals(List.of("订单号:A"), rows(tab(0), R.id.order_lv_item_orderid));
		assertEquals(List.of("订单号:C", "订单号:B"), rows(tab(1), R.id.order_lv_item_orderid));
		assertEquals(List.of("订单号:D"), rows(tab(2), R.id.order_lv_item_orderid));
		View done = tab(3);
		assertEquals(List.of("订单号:G", "订单号:F", "订单号:E"), rows(done, R.id.order_lv_item_orderid));
		// Pay state 2 with status 7 reads 退款成功, pay state 1 with status 7 reads 退款中, and status 8
		// shows no mark.
		assertEquals(List.of("退款成功", "退款中", ""), rows(done, R.id.order_lv_item_orderstatus));
	}

	@Test
	public void emptyTabShowsPictureAndPullLoadsNewOrders() {
		add("A", "0", "0");
		// Tab 2 has no orders, so its empty picture shows.
		assertTrue(shown(tab(2).findViewById(R.id.common_img)));
		View page = tab(0);
		// B is added after tab 0 loaded, so only the pull brings it in, on top.
		add("B", "0", "0");
		pull(page);
		waitUntil(() -> rows(page, R.id.order_lv_item_orderid).equals(List.of("订单号:B", "订单号:A")));
	}

	@Test
	public void pullsWhileALoadIsPendingListEachOrderOnce() {
		add("A", "0", "0");
		add("B", "1", "3");
		add("C", "1", "6");
		add("D", "1", "8");
		for (int i = 0; i < 4; i++) {
			View page = tab(i);
			PullToRefreshListView view = page.findViewById(R.id.list_view);
			// the server answers only after the user has pulled twice
			synchronized (server.store) {
				for (int n = 0; n < 2; n++) {
					pull(page);
					waitUntil(() -> !view.isRefreshing());
				}
			}
			// both answers have come
			waitForReplies();
			// "ABCD".charAt(i) is the one order seeded for tab i; a single row shows the two
			// overlapping loads did not list it twice.
			assertEquals(List.of("订单号:" + "ABCD".charAt(i)), rows(page, R.id.order_lv_item_orderid));
		}
	}

	@Test
	public void toPayPaysCheckedRowsTogether() throws Exception {
		add("A", "0", "0");
		order(U, "B", "order_price", "30");
		View page = tab(0);
		press(page, R.id.batchpay);
		// Paying with nothing checked shows a toast and opens no screen.
		assertEquals("你还没有选择订单呢", ShadowToast.getTextOfLatestToast());
		tap(page, 0, R.id.order_item_ischeck);
		tap(page, 1, R.id.order_item_ischeck);
		press(page, R.id.batchpay);
		OrderPayActivity pay = follow(manager);
		// 42 is B's 30 plus A's 12, and the combined order id joins the ids in list order, "B-A".
		assertEquals("订单总价:￥42", text(pay, R.id.order_pay_price));
		assertEquals("订单总数:2", text(pay, R.id.order_pay_ordernum));
		click(pay, R.id.pay_type_alipay);
		// With no preset answer Alipay reports failure, yet the order string built for it holds
		// the combined id and total.
		waitForToast("支付失败");
		assertTrue(pay.payOrderInfo.contains("out_trade_no=\"B-A\"") && pay.payOrderInfo.contains("total_fee=\"42\""));
	}

	@Test
	public void checkAllThenUncheckingARowPaysTheRest() {
		add("A", "0", "0");
		order(U, "B", "order_price", "30");
		View page = tab(0);
		press(page, R.id.checkall);
		press(page, R.id.batchpay);
		assertEquals("B-A", ((OrderInfo) opened(manager).getSerializableExtra("order")).getOrderid());
		// Unchecking B also unchecks check-all, and the next payment carries A alone: price 12,
		// one order.
		tap(page, 0, R.id.order_item_ischeck);
		assertFalse(((CheckBox) page.findViewById(R.id.checkall)).isChecked());
		press(page, R.id.batchpay);
		Intent intent = opened(manager);
		assertEquals("12", ((OrderInfo) intent.getSerializableExtra("order")).getOrder_price());
		assertEquals(1, intent.getIntExtra("ordernum", 0));
	}

	@Test
	public void toPayPaysOneAndDeletesOneAfterConfirming() {
		add("A", "0", "0");
		add("B", "0", "0");
		View page = tab(0);
		// Row 1 is A because B, newer, is on top.
		tap(page, 1, R.id.order_lv_item_btgopay);
		Intent intent = opened(manager);
		assertEquals("A", ((OrderInfo) intent.getSerializableExtra("order")).getOrderid());
		assertEquals(1, intent.getIntExtra("ordernum", 0));
		tap(page, 0, R.id.order_lv_item_btdelorder);
		confirm();
		waitForToast("删除成功");
		assertFalse(server.store.orders.containsKey("B"));
		waitUntil(() -> rows(page, R.id.order_lv_item_orderid).equals(List.of("订单号:A")));
		refused("A", () -> {
			tap(page, 0, R.id.order_lv_item_btdelorder);
			confirm();
		}, "删除失败，请稍后再试");
	}

	@Test
	public void toPayDetailPaysOrCancels() throws Exception {
		add("A", "0", "0");
		View page = tab(0);
		OrderNoPayDetailActivity detail = detail(page, 0);
		assertEquals("未支付", text(detail, R.id.order_detail_item_paystatus));
		click(detail, R.id.order_detail_bt_pay);
		Intent pay = opened(detail);
		assertEquals("A", ((OrderInfo) pay.getSerializableExtra("order")).getOrderid());
		// Result code 6 from the pay screen closes the detail screen.
		shadowOf(detail).receiveResult(pay, 6, null);
		assertTrue(detail.isFinishing());
		detail = detail(page, 0);
		// A copy that the lambda can capture, since detail is assigned again above.
		OrderNoPayDetailActivity reopened = detail;
		refused("A", () -> {
			click(reopened, R.id.order_detail_bt_cancel);
			confirm();
		}, "取消失败，请稍后再试");
		click(detail, R.id.order_detail_bt_cancel);
		confirm();
		waitForToast("取消成功");
		assertFalse(server.store.orders.containsKey("A"));
		// Cancelling finishes with code 7, and passing 7 to the manager reloads tab 0, now empty.
		assertEquals(7, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
		shadowOf(manager).receiveResult(detail.getIntent(), 7, null);
		waitUntil(() -> shown(page.findViewById(R.id.common_img)));
	}

	@Test
	public void toReceiveTracksOrRefundsAfterConfirming() {
		add("A", "1", "3");
		View page = tab(1);
		// In this tab the delete-position button opens tracking for the order, and the
		// pay-position button asks for a refund after confirmation.
		tap(page, 0, R.id.order_lv_item_btdelorder);
		assertEquals("A", opened(manager).getStringExtra("orderid"));
		tap(page, 0, R.id.order_lv_item_btgopay);
		confirm();
		waitForToast("申请成功!(预计三个工作日之内达到)");
		// The refund sets status 7, which moves the order out of tab 1, leaving the empty picture.
		assertEquals("7", server.store.orders.get("A").get("order_status"));
		waitUntil(() -> shown(page.findViewById(R.id.common_img)));
	}

	@Test
	public void toReceiveDetailMarksProblemOrderAndRefunds() throws Exception {
		add("A", "1", "9");
		OrderNoReceiveDetailActivity detail = detail(tab(1), 0);
		// Status 9 is shown as a problem order.
		assertEquals("问题单", text(detail, R.id.order_detail_item_paystatus));
		click(detail, R.id.order_detail_bt_cancel);
		assertEquals(ExpressTrackingActivity.class.getName(), opened(detail).getComponent().getClassName());
		click(detail, R.id.order_detail_bt_pay);
		confirm();
		waitForToast("申请成功!(预计三个工作日之内达到)");
		assertEquals("7", server.store.orders.get("A").get("order_status"));
		// The refund finishes the detail screen with code 6.
		assertEquals(6, shadowOf(detail).getResultCode());
	}

	@Test
	public void toReviewTracksOrReviewsWithRatingsAndText() throws Exception {
		add("A", "1", "6");
		View page = tab(2);
		// In tab 2 the same two buttons open tracking and the review screen.
		tap(page, 0, R.id.order_lv_item_btdelorder);
		assertEquals("A", opened(manager).getStringExtra("orderid"));
		tap(page, 0, R.id.order_lv_item_btgopay);
		OrderAssessActivity assess = follow(manager);
		click(assess, R.id.assess_bt_publish);
		// Publishing with no review text shows a toast naming the missing comment.
		assertEquals("请填写 评论", ShadowToast.getTextOfLatestToast());
		int[] bars = { R.id.assess_ratingbar_recevierspeed, R.id.assess_ratingbar_service, R.id.assess_ratingbar_comm,
				R.id.assess_ratingbar_quality };
		for (int i = 0; i < 4; i++)
			((RatingBar) assess.findViewById(bars[i])).setRating(5 - i);
		type(assess, R.id.assess_edit, "很快");
		// a review the server refuses keeps the screen open
		Map<String, String> a = server.store.orders.remove("A");
		click(assess, R.id.assess_bt_publish);
		waitForToast("订单不存在");
		assertFalse(assess.isFinishing());
		server.store.orders.put("A", a);
		click(assess, R.id.assess_bt_publish);
		waitForToast("评价成功");
		assertEquals("5432", server.store.orders.get("A").get("review"));
		assertEquals("很快", server.store.orders.get("A").get("review_content"));
		assertEquals(6, shadowOf(assess).getResultCode());
		shadowOf(manager).receiveResult(assess.getIntent(), 6, null);
		waitUntil(() -> shown(page.findViewById(R.id.common_img)));
	}

	@Test
	public void toReviewDetailTracksOrReviews() throws Exception {
		add("A", "1", "6");
		View page = tab(2);
		OrderNoAssessDetailActivity detail = detail(page, 0);
		assertEquals("已支付", text(detail, R.id.order_detail_item_paystatus));
		click(detail, R.id.order_detail_bt_cancel);
		assertEquals("A", opened(detail).getStringExtra("orderid"));
		click(detail, R.id.order_detail_bt_pay);
		Intent assess = opened(detail);
		assertEquals(OrderAssessActivity.class.getName(), assess.getComponent().getClassName());
		shadowOf(detail).receiveResult(assess, 6, null);
		// A review result of 6 makes the detail screen finish with code 8.
		assertEquals(8, shadowOf(detail).getResultCode());
		assertTrue(detail.isFinishing());
		// Marking the order status 8 on the server drops it from tab 2 on the reload.
		server.store.setOrderField("A", "order_status", "8");
		shadowOf(manager).receiveResult(detail.getIntent(), 8, null);
		waitUntil(() -> shown(page.findViewById(R.id.common_img)));
	}

	@Test
	public void detailScreensOpenForOrdersWithoutPhotos() throws Exception {
		// Each pair is the pay state and order status of one tab, from tab 0 to tab 3.
		String[][] states = { { "0", "0" }, { "1", "3" }, { "1", "6" }, { "1", "8" } };
		for (int i = 0; i < 4; i++) {
			// the photo fields of an order sent without photos come as null
			order(U, "A" + i, "ispay", states[i][0], "order_status", states[i][1], "order_type", "0").keySet()
					.removeAll(List.of("pic1", "pic2", "pic3"));
		}
		for (int i = 0; i < 4; i++)
			assertEquals("订单号:A" + i, text(detail(tab(i), 0), R.id.order_detail_item_orderid));
	}

	@Test
	public void doneDeletesAfterConfirming() {
		add("A", "1", "8");
		add("B", "2", "7");
		add("C", "1", "8");
		View page = tab(3);
		// laid out again, as a shown screen is, the list keeps its rows for reuse
		list(page).requestLayout();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Row 0 is C, the newest order.
		tap(page, 0, R.id.order_lv_item_btdelorder);
		confirm();
		waitForToast("删除成功");
		assertFalse(server.store.orders.containsKey("C"));
		waitUntil(() -> rows(page, R.id.order_lv_item_orderid).equals(List.of("订单号:B", "订单号:A")));
		// a reused row that showed a mark shows none for an order in neither state
		assertEquals(List.of("退款成功", ""), rows(page, R.id.order_lv_item_orderstatus));
		refused("A", () -> {
			// With C gone, row 1 is A.
			tap(page, 1, R.id.order_lv_item_btdelorder);
			confirm();
		}, "删除失败，请稍后再试");
	}

	@Test
	public void doneDetailOpensPhotoFullScreenAndDeletes() throws Exception {
		// A photo address makes pic1 show, and pay state 1 with status 7 reads 退款进行中.
		order(U, "A", "ispay", "1", "order_status", "7", "order_type", "0", "pic1", "http://203.0.113.10/upload/A_1.png");
		OrderCompleteDetailActivity detail = detail(tab(3), 0);
		assertEquals("退款进行中", text(detail, R.id.order_detail_item_paystatus));
		click(detail, R.id.order_detail_pic1);
		ImageShower photo = follow(detail);
		// The full-screen viewer gets the photo address as its path extra; tapping the image
		// closes it.
		assertEquals("http://203.0.113.10/upload/A_1.png", photo.getIntent().getStringExtra("path"));
		click(photo, R.id.image_shower);
		assertTrue(photo.isFinishing());
		refused("A", () -> {
			click(detail, R.id.order_detail_bt_cancel);
			confirm();
		}, "删除失败，请稍后再试");
		click(detail, R.id.order_detail_bt_cancel);
		confirm();
		waitForToast("删除成功");
		assertFalse(server.store.orders.containsKey("A"));
		// Deleting from the detail screen finishes it with code 6.
		assertEquals(6, shadowOf(detail).getResultCode());
	}

	@Test
	public void alipaySuccessClosesAndToPayListDropsThePaidOrder() throws Exception {
		add("A", "0", "0");
		View page = tab(0);
		OrderPayActivity pay = payScreen(page);
		// Status 9000 reports success and finishes the pay screen with code 6; status 8000 below
		// reports a pending result and keeps it open.
		PayTask.setTestResult("resultStatus={9000};memo={};result={}");
		click(pay, R.id.pay_type_alipay);
		waitForToast("支付成功");
		assertEquals(6, shadowOf(pay).getResultCode());
		assertTrue(pay.isFinishing());
		// Marking the order paid before passing the result on makes the reload empty tab 0.
		server.store.setOrderField("A", "ispay", "1");
		shadowOf(manager).receiveResult(pay.getIntent(), 6, null);
		waitUntil(() -> shown(page.findViewById(R.id.common_img)));
	}

	@Test
	public void alipayPendingAnswerKeepsThePayScreen() throws Exception {
		add("A", "0", "0");
		OrderPayActivity pay = payScreen(tab(0));
		PayTask.setTestResult("resultStatus={8000};memo={};result={}");
		click(pay, R.id.pay_type_alipay);
		waitForToast("支付结果确认中");
		assertFalse(pay.isFinishing());
	}

	@Test
	public void weixinAsksToInstallWeixinElseAsksTheServer() throws Exception {
		add("A", "0", "0");
		OrderPayActivity pay = payScreen(tab(0));
		click(pay, R.id.pay_type_weixin);
		assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
		// A package named com.tencent.mm makes the app treat WeChat as installed.
		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		shadowOf(pay.getPackageManager()).installPackage(weixin);
		// A thread-safe list, since network threads add paths while the test thread reads them.
		List<String> asked = new CopyOnWriteArrayList<>();
		ProxySelector real = ProxySelector.getDefault();
		// Wraps the default selector to record each requested path while keeping its proxy choice,
		// so requests still reach the fake server.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				asked.add(uri.getPath());
				return real.select(uri);
			}

			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			// Clearing toasts makes the zero count mean the second tap showed none.
			ShadowToast.reset();
			click(pay, R.id.pay_type_weixin);
			waitUntil(() -> asked.contains("/weixin_cjs/unifiedorder.php"));
			assertEquals(0, ShadowToast.shownToastCount());
		} finally {
			// Restores the default selector even when a check fails, so later tests use the normal
			// route.
			ProxySelector.setDefault(real);
		}
	}
}
