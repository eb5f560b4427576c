/*
 * Shows the tracking state of one order, whose ID comes from the launching intent's "orderid"
 * extra and is copied into the search box. refresh() clears the shared orderLogs list and sends
 * two independent POSTs with the stored token: one for the order's latest info and one for its
 * log. The answers go to ExpressTrackingQueryCallback and ExpressLogQueryCallback, which get this
 * activity. ExpressTrackingClickListener handles the back image, the clear button and the search
 * button. The package-private fields and methods are open to those same-package classes.
 */
package com.bradatro;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.adapter.OrderLogAdapter;
import com.bradatro.entity.OrderInfo;
import com.bradatro.entity.OrderLog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExpressTrackingActivity extends Activity {

    //头部布局部分
    private ImageView headImage;
    private TextView headTitle;

    /**
     * Package-private, so same-package listener and callback classes holding this activity can
     * read or change it.
     */
    EditText searchEdit;
    private ImageButton clearButton;
    private Button searchButton;//搜索框与清除button

    /**
     * Shows orderLogs through adapter; it gets its adapter only after the first refresh() has been
     * sent.
     */
    ListView trackListView;//订单跟踪列表
    OrderLogAdapter adapter;

    /**
     * Hidden at the start of every latest-order request, so old sender and receiver details are
     * not shown while a new query runs.
     */
    LinearLayout orderInfoLayout;
    //账单的信息部分===分割线--------------------------------
    TextView sendNameView;
    TextView sendPhoneView;
    TextView sendAddressView;

    TextView receiverNameView;
    TextView receiverPhoneView;
    TextView receiverAddressView;

    LinearLayout imageLayout;

    /**
     * Null when the launching intent has no "orderid" extra; both requests send this field as it
     * is when they are built.
     */
    String orderId;
    private String token;

    //数据设置
    OrderInfo orderInfo;
    /**
     * The same list instance is handed to the adapter, so the code must change it in place rather
     * than replace it.
     */
    List<OrderLog> orderLogs = new ArrayList<OrderLog>();

    //xUtils要用到的东西====分割线---------------------------------------
    private HttpUtils httpUtils = new HttpUtils();

    //事件绑定=============分割线-----
    private View.OnClickListener clickListener = new ExpressTrackingClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expresstracking);

        //设置控件元素对象
        headImage = (ImageView) findViewById(R.id.head_img);
        headTitle = (TextView) findViewById(R.id.head_tv);

        searchEdit = (EditText) findViewById(R.id.searchEditText);
        clearButton = (ImageButton) findViewById(R.id.button_clear);
        searchButton = (Button) findViewById(R.id.main_bt_go_search);

        trackListView = (ListView) findViewById(R.id.et_lv);

        orderInfoLayout = (LinearLayout) findViewById(R.id.express_ll_orderinfo);
        sendNameView = (TextView) findViewById(R.id.express_send_people_name);
        sendPhoneView = (TextView) findViewById(R.id.express_send_people_telephone);
        sendAddressView = (TextView) findViewById(R.id.express_send_people_address);

        receiverNameView = (TextView) findViewById(R.id.express_recevier_people_name);
        receiverPhoneView = (TextView) findViewById(R.id.express_recevier_people_telephone);
        receiverAddressView = (TextView) findViewById(R.id.express_recevier_people_address);

        imageLayout = (LinearLayout) findViewById(R.id.express_ll_img);

        //head部分初始化设置
        headTitle.setText("订单查询");
        headImage.setImageResource(R.drawable.fanhui);
        headImage.setOnClickListener(clickListener);

        //按钮绑定事件
        clearButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        //获得上一个页面传递过来的订单ID
        Intent intent = this.getIntent();
        orderId = intent.getStringExtra("orderid");
        searchEdit.setText(orderId);
        // Runs before the adapter exists, which is why refresh() checks adapter for null. The list
        // is still empty when the adapter is built below.
        refresh();
        //ListView部分展示订单的跟踪信息
        //数据初始化
        adapter = new OrderLogAdapter(this, orderLogs);
        trackListView.setAdapter(adapter);

    }

    /**
     * Can be called again, for example after a search. It empties the list first, so logs from an
     * earlier order are not shown next to the new results.
     */
    final void refresh() {
        orderLogs.clear();
        // Null only on the first call from onCreate; later calls redraw the now-empty list at
        // once.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        SharedPreferences sp = this.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        // Falls back to an empty string when no login has stored a token, and the requests are
        // still sent.
        token = sp.getString("token","");
        // Both sends are asynchronous and share one HttpUtils. Their callbacks can arrive in
        // either order, so neither may depend on the other having finished.
        requestLastOrder(new RequestParams(), httpUtils, token);
        requestOrderLog(new RequestParams(), httpUtils, token);
    }

    /**
     * Adds "usertype" to its body, which the log request does not send.
     */
    private void requestLastOrder(RequestParams requestParams, HttpUtils httpUtils, String token) {
        orderInfoLayout.setVisibility(View.GONE);
        requestParams.addBodyParameter("type", "order");
        requestParams.addBodyParameter("usertype", "22");
        requestParams.addBodyParameter("subtype", "getlast");
        requestParams.addBodyParameter("orderid", orderId);
        requestParams.addBodyParameter("token", token);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", requestParams, new ExpressTrackingQueryCallback(this));
    }

    private void requestOrderLog(RequestParams requestParams, HttpUtils httpUtils, String token) {
        requestParams.addBodyParameter("type", "order");
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("subtype", "getlog");
        requestParams.addBodyParameter("orderid", orderId);
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", requestParams, new ExpressLogQueryCallback(this,1));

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
