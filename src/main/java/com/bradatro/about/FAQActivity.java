/*
 * Shows frequently asked questions in an expandable list. onCreate sets up the header and back
 * listener, then posts a form request. FaqResponseCallback later builds a GroupChildAdapter from
 * the reply and attaches it to qaListView; until then the list has no adapter. qaListView and
 * adapter are package-visible so the callback can set them.
 */
package com.bradatro.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.adapter.GroupChildAdapter;
import com.bradatro.entity.Qa;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 常见问题
 *
 */
public class FAQActivity extends Activity {
	
	private ImageView headImage;
	private TextView headTitle;
	ExpandableListView qaListView;
	GroupChildAdapter adapter;
	
	private List<Qa> qaList = new ArrayList<Qa>();
	private ExpandableListView.OnGroupClickListener groupClickListener = new FaqGroupClickListener(this);
	private View.OnClickListener backClickListener = new FaqClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		qaListView = (ExpandableListView) findViewById(R.id.qa_listview);

		headImage.setOnClickListener(backClickListener);
		headTitle.setText("常见问题");
		headImage.setImageResource(R.drawable.fanhui);
		// The request is asynchronous, so this returns at once and the group listener below is set
		// before any data exists.
		loadQaList();	//获取数据
		// FaqGroupClickListener returns false, so groups keep the list's default expand and
		// collapse.
		qaListView.setOnGroupClickListener(groupClickListener);
	}

	/**
	 * Sends type, subtype and usertype as POST body fields; only FaqResponseCallback handles the
	 * reply.
	 */
	private void loadQaList() {
		getSharedPreferences("userInfo", MODE_PRIVATE);
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "textinfo");
		params.addBodyParameter("subtype", "user_qa");
		params.addBodyParameter("usertype", "22");
		
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php",params,new FaqResponseCallback(this));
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
