package com.bradatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;

public class TrackingTest extends AppTest {

	@Test
	public void mainSearchOpensTrackingWithSenderReceiverAndLog() throws Exception {
		order("13900000001", "202612160001");
		server.store.addLog("202612160001", "快递员已取件");
		MainActivity main = start(MainActivity.class);
		type(main, R.id.searchEditText, "202612160001");
		focus(main, R.id.searchEditText);
		click(main, R.id.main_bt_go_search);

		ExpressTrackingActivity tracking = follow(main);
		ListView log = (ListView) tracking.findViewById(R.id.et_lv);
		waitUntil(() -> log.getAdapter().getCount() == 2 && shown(tracking.orderInfoLayout));
		assertEquals("发件人:张三", tracking.sendNameView.getText().toString());
		assertEquals("收件人:李四", tracking.receiverNameView.getText().toString());
		assertFalse(shown(tracking.imageLayout));
	}

	@Test
	public void unknownNumberShowsEmptyPictureAndServerMessage() {
		Intent intent = new Intent(app(), ExpressTrackingActivity.class).putExtra("orderid", "404");
		ExpressTrackingActivity tracking = start(ExpressTrackingActivity.class, intent);
		waitForToast("未查到该订单的物流信息");
		assertTrue(shown(tracking.imageLayout));
		assertFalse(shown(tracking.orderInfoLayout));
	}
}
