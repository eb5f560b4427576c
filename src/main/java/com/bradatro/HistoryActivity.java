/*
 * Lists the user's past orders. onCreate builds an OrderHistoryAdapter over the orders list, then
 * sends one POST with the stored token. The reply goes to HistoryQueryCallback, which gets this
 * activity. HistoryItemClickListener handles taps on list rows, and HistoryClickListener handles
 * the back image.
 */
package com.bradatro;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.adapter.OrderHistoryAdapter;
import com.bradatro.entity.OrderInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends Activity{

    //头部元素对象
    private ImageView headImage;
    private TextView headTitle;
    private ListView historyList;

    /**
     * Package-private, so the same-package callback and item listener can reach the adapter and
     * the orders list.
     */
    OrderHistoryAdapter adapter;

    /**
     * Shared by reference with the adapter, so the callback must fill this instance and notify the
     * adapter to update the rows.
     */
    List<OrderInfo> orders = new ArrayList<OrderInfo>();

    //事件绑定对象
    private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);
    private View.OnClickListener backClickListener = new HistoryClickListener(this);
	//整个界面建立并且数据全部呈现出来
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        //初始化控件
        headImage =(ImageView) findViewById(R.id.head_img);
        headTitle = (TextView) findViewById(R.id.head_tv);
        historyList = (ListView) findViewById(R.id.history_lv);
        adapter = new OrderHistoryAdapter(this,orders);

        //head部分数据初始化
        headTitle.setText("订单号历史记录");
        headImage.setImageResource(R.drawable.fanhui);
        headImage.setOnClickListener(backClickListener);

        //加载数据
        loadHistory();
        //数据绑定
        historyList.setAdapter(adapter);

        //绑定事件
        historyList.setOnItemClickListener(itemClickListener);

    }

    /**
     * Uses a new HttpUtils for each call. A missing stored token is sent as an empty string.
     */
    private void loadHistory() {
        SharedPreferences sp = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        String token = sp.getString("token","");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "order");
        params.addBodyParameter("subtype","get");
        params.addBodyParameter("token", token);
        params.addBodyParameter("usertype", "22");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new HistoryQueryCallback(this));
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
