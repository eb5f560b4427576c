/*
 * Checks the order detail screen's title and that its back image finishes the screen.
 */
package com.bradatro.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bradatro.AppTest;
import com.bradatro.R;

import org.junit.Test;

public class OrderDetailTest extends AppTest {

	@Test
	public void opensWithTitleAndGoesBack() {
		OrderDetailActivity detail = start(OrderDetailActivity.class);
		assertEquals("订单详情", text(detail, R.id.head_tv));
		click(detail, R.id.head_img);
		assertTrue(detail.isFinishing());
	}
}
