/*
 * Shows the invoice notice text. onCreate sets up the header and back listener, then
 * loadInvoiceNotice posts a form request. InvoiceResponseCallback later writes the returned
 * content into invoiceText, which is package-visible for that reason. Until the reply arrives, the
 * text view keeps its layout default.
 */
package com.bradatro.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 发票须知
 *
 */
public class InvoiceNoticeActivity extends Activity {
	
	private ImageView headImage;
	private TextView headTitle;
	TextView invoiceText;
	private View.OnClickListener clickListener = new InvoiceClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invoicenotice);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		invoiceText = (TextView) findViewById(R.id.invoice_tv);

		headImage.setOnClickListener(clickListener);
		headTitle.setText("发票须知");
		headImage.setImageResource(R.drawable.fanhui);
		// Called last, after invoiceText is looked up, because the callback writes into it.
		loadInvoiceNotice();
	}

	/**
	 * Uses the same form as the FAQ request, but the subtype selects the invoice text; the call
	 * returns at once.
	 */
	private void loadInvoiceNotice() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "textinfo");
		params.addBodyParameter("subtype", "user_invoice");
		params.addBodyParameter("usertype", "22");
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php",params,new InvoiceResponseCallback(this));
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
