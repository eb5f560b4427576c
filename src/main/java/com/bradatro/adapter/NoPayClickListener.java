/*
 * Handles the three controls of a row: the checkbox records its state in the adapter's static map,
 * and the two buttons start payment or a delete confirmation for the tagged position.
 */
package com.bradatro.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.bradatro.R;

class NoPayClickListener implements View.OnClickListener {

	final NoPayOrderAdapter adapter;
	NoPayClickListener(NoPayOrderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CheckBox cBox = null;
		switch(v.getId()){
		case R.id.order_item_ischeck:
			int checkPosition = (Integer) v.getTag();
			cBox = (CheckBox) v;
			// isChecked already holds the new state when onClick runs, so the map mirrors the box;
			// unchecking also cancels batch pay on the fragment, while checking leaves select-all
			// as it is.
			if (cBox.isChecked()) {
				NoPayOrderAdapter.getCheckedStates().put(checkPosition, true);
			} else {
				NoPayOrderAdapter.getCheckedStates().put(checkPosition, false);
				// 只要有一个未选中，就清除"全选"
				adapter.cancelBatchPay();
				adapter.fragment.checkAllBox.setChecked(false);
			}
			break;
		case R.id.order_lv_item_btgopay:
			int payPosition = (Integer) v.getTag();
			adapter.payOrder(payPosition);
			break;
		case R.id.order_lv_item_btdelorder:
			int position = (Integer) v.getTag();
			adapter.confirmDelete(position);
			break;
		}
	}
}
