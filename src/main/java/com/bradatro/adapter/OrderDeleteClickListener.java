/*
 * A shared click listener for the delete buttons in order rows: it reads the row position from the
 * view's Integer tag and, for the delete button id, opens the adapter's confirmation dialog.
 */
package com.bradatro.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.bradatro.R;

/**
 * 订单列表中项目的删除按钮的listener
 */
class OrderDeleteClickListener implements OnClickListener {
	final OrderAdapter adapter;

	OrderDeleteClickListener(OrderAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		// 获取标签以便识别条目
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.order_lv_item_btdelorder:
			this.adapter.showDeleteDialog(position);
			break;
		default:
			break;
		}
	}

}
