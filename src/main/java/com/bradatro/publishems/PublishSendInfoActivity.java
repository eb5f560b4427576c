/*
 * Runs the screen where the user enters the sender's address, contact person, phone and address
 * detail, with address suggestions from a map POI search and an optional device location fix.
 * onCreate initialises the map manager, finds the views, attaches listener objects built with this
 * activity, fills the form from an optional "address" extra and then adds the text watchers. The
 * location button starts a location client whose fixes write gisCoords and the address text, and
 * onDestroy stops that client. POI search results refill the shared addresses list,
 * onActivityResult fills the form from a saved address or a contact, and uploadAddress posts an
 * address with the stored token.
 */
package com.bradatro.publishems;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.bradatro.R;
import com.bradatro.adapter.PoiAddressAdapter;
import com.bradatro.entity.Address;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PublishSendInfoActivity extends Activity {

	/**
	 * Package-private fields are read and changed by the listener and watcher classes in this
	 * package, each built with this activity.
	 */
	EditText addressEdit, phoneEdit, detailEdit, personEdit;
	private Button okButton, addressButton, numberButton;
	ListView addressList;
	private RelativeLayout alwaysAddressLayout;
	RelativeLayout addAddressLayout;
	private LinearLayout infoLayout;
	LinearLayout hiddenAddressLayout, hiddenButtonLayout;
	private ImageView headImage;
	private TextView headText;
	CheckBox addAddressCheck;
	Address selectedAddress;
	private PoiAddressAdapter addressAdapter;

	/**
	 * Coordinates as "longitude,latitude"; null until a prefilled address, a location fix or a
	 * picked saved address sets it.
	 */
	String gisCoords;
	/**
	 * Backing list of addressAdapter; POI results clear and refill this instance, so it must stay
	 * the same object.
	 */
	List<Address> addresses = new ArrayList<Address>();
	/**
	 * loggedIn mirrors the stored "isLogin" flag; locating turns true once startLocation has run.
	 */
	boolean loggedIn, locating = false;
	private SharedPreferences userPrefs;
	MKSearch search;
	private BMapManager mapManager;
	public LocationClient locationClient = null;
	MKMapViewListener mapViewListener = null;

	// 添加至我的地址多选框监听
	private CompoundButton.OnCheckedChangeListener checkListener = new SendInfoCheckedListener(
			this);

	// 焦点移动监听
	private View.OnFocusChangeListener focusListener = new SendInfoFocusListener(
			this);

	// lv每一项的点击监听器
	private AdapterView.OnItemClickListener itemClickListener = new SendInfoItemClickListener(
			this);

	// 控件点击监听事件
	private View.OnClickListener clickListener = new SendClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created and initialised before initViews, which passes it to MKSearch.init.
		mapManager = new BMapManager(getApplication());
		mapManager.init(null);
		setContentView(R.layout.activity_publish_send);

		alwaysAddressLayout = (RelativeLayout) findViewById(R.id.publish_rl_alwaysaddress);
		headImage = (ImageView) findViewById(R.id.head_img);
		headText = (TextView) findViewById(R.id.head_tv);
		addressEdit = (EditText) findViewById(R.id.publish_address);
		addressButton = (Button) findViewById(R.id.publish_img_address);
		phoneEdit = (EditText) findViewById(R.id.publish_link_phonenum);
		detailEdit = (EditText) findViewById(R.id.publish_detail_address);
		personEdit = (EditText) findViewById(R.id.publish_link_people);
		okButton = (Button) findViewById(R.id.publish_ok);
		numberButton = (Button) findViewById(R.id.publish_img_number);
		// The same click listener serves every clickable view here; it is built with this
		// activity.
		numberButton.setOnClickListener(clickListener);
		addressList = (ListView) findViewById(R.id.address_lv_detail);
		infoLayout = (LinearLayout) findViewById(R.id.publish_info);

		// 添加到我的地址布局
		addAddressLayout = (RelativeLayout) findViewById(R.id.address_rl_cb_add_address);
		// 添加到地址的多选框
		addAddressCheck = (CheckBox) findViewById(R.id.address_cb_add_address);

		headText.setText("发件信息");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		alwaysAddressLayout.setOnClickListener(clickListener);

		// Needs the views found above, and finds the two hidden layouts that the prefill below
		// uses.
		initViews();
		// 添加定位图标点击事件
		addressButton.setOnClickListener(clickListener);

		selectedAddress = (Address) getIntent()
				.getSerializableExtra("address");
		// Without an extra the form stays empty and the suggestion list stays visible.
		if (selectedAddress != null) {
			addressEdit.setText(selectedAddress.getAddrname());
			hiddenAddressLayout.setVisibility(View.VISIBLE);
			hiddenButtonLayout.setVisibility(View.VISIBLE);
			addressList.setVisibility(View.GONE);
			phoneEdit.setText(selectedAddress.getMobileno());
			detailEdit.setText(selectedAddress.getAddrdetail());
			personEdit.setText(selectedAddress.getPersonname());
			gisCoords = selectedAddress.getAddrgis();
		}

		// Added after the prefill so those setText calls do not fire the watchers, and each
		// watcher starts from the prefilled text.
		addTextWatchers();

		addAddressCheck.setOnCheckedChangeListener(checkListener);

		// Kept so onResume can read the login flag again.
		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		loggedIn = userPrefs.getBoolean("isLogin", false);

	}

	private void addTextWatchers() {
		// Each watcher is built with the field's current text, which may be a prefilled value.
		String phoneStr = phoneEdit.getText().toString();
		phoneEdit.addTextChangedListener(new SendPhoneWatcher(this, phoneStr));

		String detailStr = detailEdit.getText().toString();
		detailEdit.addTextChangedListener(new SendDetailWatcher(this, detailStr));

		String personStr = personEdit.getText().toString();
		personEdit.addTextChangedListener(new SendPersonWatcher(this, personStr));
	}

	/**
	 * 开启定位
	 */
	final void startLocation() {
		// The info layout may take focus and the address field may not while a fix is awaited.
		infoLayout.setFocusable(true);
		addressEdit.setFocusable(false);

		// 定位初始化
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new SendLocationListener());

		LocationClientOption option = new LocationClientOption();
		// GPS on, full address text so getAddrStr has a value, bd09ll coordinates, GPS preferred.
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setPriority(LocationClientOption.GpsFirst);
		locationClient.setLocOption(option);

		locationClient.start();
		locating = true;
	}

	/**
	 * 接收位置的监听器
	 * 
	 */
	public class SendLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Example: latitude 39.915 and longitude 116.404 give "116.404,39.915", the same order
			// used for POI results. The setText call below also fires the SendAddressWatcher added
			// in initViews.
			double lat = location.getLatitude();
			double lon = location.getLongitude();

			gisCoords = lon + "," + lat;
			addressEdit.setText(location.getAddrStr());

			infoLayout.setFocusable(true);
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	private void initViews() {
		hiddenAddressLayout = (LinearLayout) findViewById(R.id.address_ll_needHide);
		hiddenButtonLayout = (LinearLayout) findViewById(R.id.address_button_needhide);
		// Results from this search arrive at SendPoiSearchListener, whose POI callback is the only
		// one that does any work.
		search = new MKSearch();
		search.init(mapManager, new SendPoiSearchListener());
		// 注册焦点监听事件
		addressEdit.setOnFocusChangeListener(focusListener);
		infoLayout.setOnFocusChangeListener(focusListener);

		// 返回多个poi
		search.setPoiPageCapacity(50);

		// 监听地址栏数据改变事件
		addressEdit.addTextChangedListener(new SendAddressWatcher(this));
		// 设置输入地址时的点击事件
		addressEdit.setOnClickListener(clickListener);

		// Wraps the addresses list directly, so refilling it and notifying is enough to update the
		// view.
		addressAdapter = new PoiAddressAdapter(this, addresses);
		addressList.setAdapter(addressAdapter);
		addressList.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read so a login completed elsewhere while this screen was paused takes effect.
		loggedIn = userPrefs.getBoolean("isLogin", false);
		// 加入统计
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the client started by startLocation; it stays null if location was never started.
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/**
	 * 上传地址到服务器
	 * 
	 * @param addr
	 */
	final void uploadAddress(Address addr) {

		// An empty token is sent when none is stored.
		String token = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE)
				.getString("token", "");

		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "user");
		params.addBodyParameter("subtype", "addaddr");

		params.addBodyParameter("token", token);
		params.addBodyParameter("addrname", addr.getAddrname());
		params.addBodyParameter("personname", addr.getPersonname());
		params.addBodyParameter("mobileno", addr.getMobileno());
		params.addBodyParameter("addrdetail", addr.getAddrdetail());

		params.addBodyParameter("addrgis", addr.getAddrgis());
		// The address type and default flag are always "0".
		params.addBodyParameter("addrtype", "0");
		params.addBodyParameter("is_default", "0");

		HttpUtils http = new HttpUtils();

		// Sent asynchronously; SendSubmitCallback gets this activity to handle the reply.
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params,
				new SendSubmitCallback(this));
	}

	public class SendPoiSearchListener implements MKSearchListener {

		public SendPoiSearchListener() {

		}

		@Override
		public void onGetAddrResult(MKAddrInfo result, int type) {

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult result, int type) {

		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult result,
				int type) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int type, int error) {

		}

		@Override
		public void onGetPoiResult(MKPoiResult result, int type, int error) {

			// A null result keeps the current suggestions.
			if (result != null) {
				// Cleared even if getAllPoi is null, which then shows an empty list.
				addresses.clear();
				if (result.getAllPoi() != null) {
					String locationStr = "";
					for (MKPoiInfo poiInfo : result.getAllPoi()) {
						// Reset for each POI so a missing point gives "" rather than the previous
						// coordinates.
						locationStr = "";
						// 记录地址对应的坐标
						GeoPoint loc = poiInfo.pt;
						if (loc != null) {
							// Millionths of a degree to degrees: 116404000 / 1e6 = 116.404.
							double lon = loc.getLongitudeE6() / 1e6;
							double lat = loc.getLatitudeE6() / 1e6;
							locationStr = lon + "," + lat;
						}

						Address addr = new Address();
						addr.setAddrname(poiInfo.name);
						addr.setAddrgis(locationStr);
						addr.setAddrinfo(poiInfo.address);
						addresses.add(addr);
					}
				}

				// Refreshes the list from the refilled addresses.
				addressAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type,
				int error) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult result, int type) {

		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult result,
				int type) {

		}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult result,
				int type) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Code 5 returns a saved address under "addressInfo"; the form is filled from it and the
		// list and add-to-my-addresses row are hidden.
		if (resultCode == 5) {
			selectedAddress = (Address) data.getSerializableExtra("addressInfo");
			addressEdit.setText(selectedAddress.getAddrname());
			phoneEdit.setText(selectedAddress.getMobileno());
			personEdit.setText(selectedAddress.getPersonname());
			detailEdit.setText(selectedAddress.getAddrdetail());
			gisCoords = selectedAddress.getAddrgis();
			addressList.setVisibility(View.GONE);
			addAddressLayout.setVisibility(View.GONE);
			hiddenButtonLayout.setVisibility(View.VISIBLE);
			hiddenAddressLayout.setVisibility(View.VISIBLE);

		}
		// RESULT_OK (-1) means a contact was picked; the display name and ID come from the first
		// row of the picked URI.
		if (resultCode == RESULT_OK) {
			ContentResolver cr = this.getContentResolver();
			Uri uri = data.getData();// 得到联系人URI
			// Managed by the activity, so it is not closed here.
			Cursor cur = this.managedQuery(uri, null, null, null, null);
			cur.moveToFirst();
			String displayName = cur
					.getString(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));// 得到联系人名称
			String contactId = cur
					.getString(cur
							.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));// 得到联系人ID
			String phoneNum = null;
			// Selects the phone rows whose CONTACT_ID equals the ID read above.
			Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
							+ " = " + contactId, null, null);
			// Each row overwrites the fields, so the last number wins; "139 1234 5678" becomes
			// "13912345678".
			while (phone.moveToNext()) {
				phoneNum = phone
						.getString(phone
								.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				phoneEdit.setText(phoneNum.replace(" ", ""));
				personEdit.setText(displayName);
			}
			// Only this directly opened cursor is closed here.
			phone.close();
			return;
		}

	}
}
