/*
 * Message center: onCreate wires the header and an adapter over the messages list, then
 * loadMessages posts a request whose callback parses the reply and hands it to showMessages.
 * showMessages refills the list in place and switches between the list and an empty image. Network
 * and parse errors show a toast and fall back to the empty view.
 */
package com.bradatro.message;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.R;
import com.bradatro.adapter.MessageAdapter;
import com.bradatro.entity.Message;
import com.bradatro.entity.ResponseResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterActivity extends Activity {

	private ImageView headImage;
	private TextView headTitle;
	private ListView messageList;
	private View emptyView;// 没有消息时的图片
	/**
	 * This is the same list object the adapter holds, so it is cleared and refilled rather than
	 * replaced.
	 */
	private List<Message> messages = new ArrayList<Message>();
	private MessageAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		messageList = (ListView) findViewById(R.id.message_lv);
		emptyView = findViewById(R.id.common_img);

		headTitle.setText("消息中心");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		adapter = new MessageAdapter(this, messages);
		messageList.setAdapter(adapter);
		// The adapter is attached before the request goes out, so the reply only needs
		// notifyDataSetChanged.
		loadMessages();
	}

	private void loadMessages() {
		// The token comes from the "userInfo" preferences; if none is stored, an empty string is
		// sent.
		String token = getSharedPreferences("userInfo", MODE_PRIVATE).getString("token", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "textinfo");
		params.addBodyParameter("subtype", "user_msg");
		params.addBodyParameter("token", token);
		// type, subtype, token and usertype are sent as POST body fields with the values as
		// written.
		params.addBodyParameter("usertype", "22");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php",
				params, new MessageCallback());
	}

	/** 有消息显示列表，否则显示空图片 */
	private void showMessages(List<Message> result) {
		messages.clear();
		// Null from an error path and an empty reply both end with an empty list and the empty
		// image shown.
		if (result != null) {
			messages.addAll(result);
		}
		adapter.notifyDataSetChanged();
		boolean empty = messages.isEmpty();
		messageList.setVisibility(empty ? View.GONE : View.VISIBLE);
		emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}

	private class MessageCallback extends RequestCallBack<String> {

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String json = responseInfo.result;
			Gson gson = new Gson();
			try {
				ResponseResult<List<Message>> result = gson.fromJson(json,
						new TypeToken<ResponseResult<List<Message>>>() {
						}.getType());
				// A null parse result, as Gson gives for an empty body, is treated like a reply
				// with no messages.
				showMessages(result == null ? null : result.getResult());
			} catch (JsonSyntaxException e) {
				// 出错时 result 是字符串，显示服务器的提示
				ResponseResult<String> error = gson.fromJson(json,
						new TypeToken<ResponseResult<String>>() {
						}.getType());
				Toast.makeText(MessageCenterActivity.this, error.getMessage(),
						Toast.LENGTH_SHORT).show();
				// The list is then emptied so that no earlier messages stay on screen.
				showMessages(null);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(MessageCenterActivity.this, "网络故障，请稍后再试。",
					Toast.LENGTH_SHORT).show();
			// Transport failures also clear the list and show the empty image.
			showMessages(null);
		}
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
