/*
 * Presents one more server-fetched order list with the same lazy pattern: when the visibility hint
 * turns true, a NoReceiveDelayedLoader is posted 100 ms later, and loadOrders clears the list,
 * shows the progress layout and sends the order query, whose response goes to NoReceiveCallback.
 * NoReceiveRefreshListener and onActivityResult both call loadOrders, and NoReceiveRefreshTask
 * ends the pull indicator.
 */
package com.bradatro.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bradatro.R;
import com.bradatro.adapter.NoReceiveOrderAdapter;
import com.bradatro.entity.OrderInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoReceiveFragment extends Fragment {
	private View rootView;
	RelativeLayout checkAllLayout;
	PullToRefreshListView listView;
	NoReceiveOrderAdapter adapter;

	Context context;
	LinearLayout emptyImage;
	LinearLayout progressLayout;
	/**
	 * Cleared in place on each load, so a reference handed out stays valid.
	 */
	List<OrderInfo> orders = new ArrayList<OrderInfo>();
	public static final String viewTag = "TV";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached root is detached from any old parent below before reuse, since a view may
		// have only one parent.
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

		progressLayout = (LinearLayout) rootView.findViewById(R.id.ll_progress);

		emptyImage = (LinearLayout) rootView.findViewById(R.id.common_img);
		// setupRefresh uses listView, so the lookup above must come first.
		setupRefresh();

		// context is taken here, so it is null until the view is created; getActivity() itself
		// returns null if the fragment is detached.
		context = getActivity();
		checkAllLayout.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		emptyImage.setVisibility(View.GONE);

		return rootView;
	}

	private AdapterView.OnItemClickListener itemClickListener = new NoReceiveItemClickListener(this);

	@Override
	public void setUserVisibleHint(final boolean isVisibleToUser) {
		// The Handler posts on the calling thread's Looper; 100 ms later the loader needs the
		// views and context set by onCreateView.
		if (isVisibleToUser) {
			Handler handler = new Handler();
			handler.postDelayed(new NoReceiveDelayedLoader(this), 100);
		} else {
			// Guards against the hint arriving before onCreateView.
			if (emptyImage != null)
				emptyImage.setVisibility(View.GONE);
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	public void loadOrders() {
		progressLayout.setVisibility(View.VISIBLE);
		// The progress layout is shown and the rows emptied before the request, so old entries
		// vanish while loading.
		emptyImage.setVisibility(View.GONE);
		orders.clear();
		if (adapter != null)
			adapter.notifyDataSetChanged();
		SharedPreferences sp = context.getSharedPreferences("userInfo",
				Context.MODE_PRIVATE);
		// A missing token becomes an empty string; the request is sent anyway.
		String token = sp.getString("token", "");
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("type", "order");
		requestParams.addBodyParameter("subtype", "get");
		requestParams.addBodyParameter("token", token);
		requestParams.addBodyParameter("usertype", "22");
		HttpUtils httpUtils = new HttpUtils();

		// Returns at once; NoReceiveCallback, given this fragment, handles the response.
		httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", requestParams,
				new NoReceiveCallback(this));

		// Attaches the same listener instance on every reload.
		listView.setOnItemClickListener(itemClickListener);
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

	private void setupRefresh() {
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		listView.setOnRefreshListener(new NoReceiveRefreshListener(this));
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reloads, whatever its codes.
		loadOrders();
	}

	// Ends the pull-to-refresh animation once posted back to the UI thread.
	class NoReceiveRefreshTask extends AsyncTask<Void, Void, Void> {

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
