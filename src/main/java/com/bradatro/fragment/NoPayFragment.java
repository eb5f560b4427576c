/*
 * Shows a selectable order list with batch actions. Unlike the lazily loaded tabs, it loads once
 * in onActivityCreated, just before building its NoPayOrderAdapter over the orders list and wiring
 * the select-all checkbox and batch button to listeners that receive this fragment. totalPrice,
 * orderIds and allChecked are package-visible and never changed within this class, so
 * collaborators holding the fragment own their updates. Later reloads come from pull-to-refresh or
 * from activity results with code 6 or 7.
 */
package com.bradatro.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradatro.R;
import com.bradatro.adapter.NoPayOrderAdapter;
import com.bradatro.entity.OrderInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoPayFragment extends Fragment {
    private View rootView;
    RelativeLayout checkAllLayout;
    PullToRefreshListView listView;
    NoPayOrderAdapter adapter;

    Context context;
    LinearLayout emptyImage;
    LinearLayout progressLayout;
    List<OrderInfo> orders = new ArrayList<OrderInfo>();
    private Button batchPayButton = null;
    int totalPrice = 0;
    String orderIds = "";
    private boolean canBatchPay = true;
    boolean allChecked = true;
    public static final String viewTag = "TV";
    public CheckBox checkAllBox = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.common_frag, container, false);
        }
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }

        checkAllLayout = (RelativeLayout) rootView
                .findViewById(R.id.rl_is_checkall);
        listView = (PullToRefreshListView) rootView
                .findViewById(R.id.list_view);
        emptyImage = (LinearLayout) rootView.findViewById(R.id.common_img);
        checkAllLayout.setVisibility(View.GONE);
        progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);

        setupRefresh();
        listView.setVisibility(View.GONE);
        emptyImage.setVisibility(View.GONE);
        // The progress layout starts visible here because loading begins as soon as the activity
        // is created.
        progressLayout.setVisibility(View.VISIBLE);
        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("MainScreen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainScreen");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adapter is still null on this first call, so loadOrders skips its notify step; the
        // adapter built next receives the same orders list reference.
        loadOrders();
        adapter = new NoPayOrderAdapter(getActivity(), orders,
                this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new NoPayItemClickListener(this));

        // These views are looked up here, not in onCreateView, so they stay null until
        // onActivityCreated runs.
        checkAllBox = (CheckBox) rootView.findViewById(R.id.checkall);
        batchPayButton = (Button) rootView.findViewById(R.id.batchpay);

        batchPayButton.setOnClickListener(new NoPaySubmitClickListener(this));
        checkAllBox.setOnClickListener(new NoPaySelectAllListener(this));
    }


    public boolean cancelBatchPay() {
        canBatchPay = false;
        return canBatchPay;
    }


    /**
     * Needs onActivityCreated to have built the adapter, or this throws NullPointerException.
     */
    final void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView and onActivityCreated, so context is ready for the
        // first loadOrders.
        context = getActivity();
    }

    public void loadOrders() {
        progressLayout.setVisibility(View.VISIBLE);
        // This version leaves emptyImage as it is and attaches no click listener;
        // onActivityCreated sets that listener once.
        orders.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        SharedPreferences sp = context.getSharedPreferences("userInfo",
                Context.MODE_PRIVATE);
        // An empty string is sent when no token is stored; the request still goes out.
        String token = sp.getString("token", "");
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("type", "order");
        requestParams.addBodyParameter("subtype", "get");
        requestParams.addBodyParameter("token", token);
        requestParams.addBodyParameter("usertype", "22");
        HttpUtils httpUtils = new HttpUtils();
        // Asynchronous; NoPayCallback receives this fragment and handles the response.
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", requestParams,
                new NoPayCallback(this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {

        // No load is posted on becoming visible; this override only hides the empty image when the
        // tab is hidden, and the null check covers calls made before onCreateView.
        if (!isVisibleToUser) {
            if (emptyImage != null) {
                emptyImage.setVisibility(View.GONE);
            }
        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setupRefresh() {
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        listView.setOnRefreshListener(new NoPayRefreshListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result codes 6 and 7 reload; a result of 0, for example, leaves the list as it is,
        // but the checkbox step below still runs.
        if (resultCode == 6 || resultCode == 7) {
            loadOrders();
        }

        // checkAllBox is set in onActivityCreated, so this step needs that to have run whenever
        // allChecked is false.
        if (!allChecked) {
            checkAllBox.setChecked(false);
        }

    }

    // Ends the pull-to-refresh animation once posted back to the UI thread.
    class NoPayRefreshTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listView.onRefreshComplete();
        }
    }

}
