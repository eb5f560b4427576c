/*
 * Handles the positive button of the delete-order dialog by asking the owning adapter to delete
 * the order at the stored list position and then showing a short toast.
 */
package com.bradatro.adapter;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.Toast;

/**
 * 弹出询问是否删除订单对话框的确定按钮监听器
 */
class DeleteConfirmListener implements OnClickListener {
	final OrderAdapter adapter;
	// 被删除订单的位置
	private final Integer position;

	// 构造函数，在按钮监听器初始化时需要给出位置信息
	DeleteConfirmListener(OrderAdapter adapter, Integer position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(DialogInterface dialog, int which) {
		// deleteOrder only starts the request, so this toast appears right away, whatever
		// DeleteOrderCallback later reports.
		this.adapter.deleteOrder(this.position);
		Toast.makeText(this.adapter.context, "取消成功", Toast.LENGTH_SHORT)
				.show();
	}
}
