/*
 * Parses the invoice reply into a list of Invoice and shows the content of its first entry in the
 * activity's text view.
 */
package com.bradatro.about;

import com.bradatro.entity.Invoice;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

class InvoiceResponseCallback extends RequestCallBack<String> {

	final InvoiceNoticeActivity activity;

	InvoiceResponseCallback(InvoiceNoticeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		String responseString = responseInfo.result;
		ResponseResult<List<Invoice>> responseResult;
		try {
			responseResult = new Gson().fromJson(responseString,
					new InvoiceTypeToken().getType());
			// A null result or an empty list leaves the text unchanged. Entries after the first
			// are ignored, so a reply with three entries shows only entry 0.
			List<Invoice> responseList= responseResult == null ? null : responseResult.getResult();
			if (responseList != null && responseList.size() > 0) {
				activity.invoiceText.setText(responseList.get(0).getContent());
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
