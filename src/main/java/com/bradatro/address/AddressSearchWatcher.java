/*
 * Reacts to each change in the address field: unless searching is suppressed it runs a place
 * search in 北京 on the trimmed text and swaps the form for the result list; while suppressed it
 * brings the form back.
 */
package com.bradatro.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 监听地址输入：输入时在北京搜索地点并显示结果列表，否则（定位填入）恢复表单
 */
class AddressSearchWatcher implements TextWatcher {
	private final AddressAddActivity activity;

	AddressSearchWatcher(AddressAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The flag is read on every change, so text set while it is true only restores the form
		// and runs no search.
		if (!activity.searchSuppressed) {
			String keyword = activity.addressEdit.getText().toString().trim();
			activity.search.poiSearchInCity("北京", keyword);
			activity.needHideLayout.setVisibility(View.GONE);
			activity.buttonsLayout.setVisibility(View.GONE);
			activity.detailList.setVisibility(View.VISIBLE);
		} else {
			activity.needHideLayout.setVisibility(View.VISIBLE);
			activity.buttonsLayout.setVisibility(View.VISIBLE);
			activity.detailList.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
