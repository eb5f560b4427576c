/*
 * Lets the user type feedback and post it. The submit button and back image share a
 * FeedbackClickListener. On submit, submitFeedback checks the text, sends it with the stored token
 * as an async POST and reports whether it sent; the listener closes the screen only when it did.
 * The thanks toast comes later from FeedbackResponseCallback.
 */
package com.bradatro.about;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

/**
 * 意见反馈
 *
 */
public class FeedbackActivity extends Activity {
	
	private ImageView headImage;
	private TextView headTitle;
	private Button submitButton;
	private EditText feedbackEdit;
	private View.OnClickListener clickListener = new FeedbackClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		submitButton = (Button) findViewById(R.id.feedback_bt);
		feedbackEdit = (EditText) findViewById(R.id.feedback_et);
		
		headImage.setOnClickListener(clickListener);
		headTitle.setText("意见反馈");
		headImage.setImageResource(R.drawable.fanhui);
		submitButton.setOnClickListener(clickListener);
	}

	/**
	 * Returns false without sending when the field is empty, after a hint toast. Returns true as
	 * soon as the request is queued, before any reply arrives.
	 */
	final boolean submitFeedback() {
		String content = feedbackEdit.getText().toString();
		// TextUtils.isEmpty treats only null or zero length as empty, so text of just spaces is
		// sent.
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, "请填写意见", Toast.LENGTH_SHORT).show();
			return false;
		} else {
			SharedPreferences userPrefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			// With no stored token, the token field is sent as "".
			String token = userPrefs.getString("token", "");
			HttpUtils http = new HttpUtils();
			RequestParams params = new RequestParams();
			params.addBodyParameter("type", "feedback");
			params.addBodyParameter("token", token);
			params.addBodyParameter("usertype", "0");
			params.addBodyParameter("content", content);

			// The body carries four fields: type, token, usertype and the raw content.
			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php",params,new FeedbackResponseCallback(this));
		}
		return true;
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
