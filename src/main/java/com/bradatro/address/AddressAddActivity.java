/*
 * Form for creating or editing one address: a place name with search suggestions, a contact person
 * and phone that can be picked from the contacts, a detail line, and a choice of default sender,
 * default receiver or neither. fillFromIntent takes the Address passed in the "address" extra, or
 * makes a new one, and that object then receives coordinates either from a device location fix
 * through LocationListener or from a tapped suggestion through PoiItemClickListener. Text changes
 * in the address field go to AddressSearchWatcher, while POI results from the search object arrive
 * in PoiSearchListener, which refills poiList for the suggestion adapter. The searchSuppressed
 * flag is set by startLocating and by FocusChangeListener. saveAddress checks the fields and posts
 * an addaddr request whose reply goes to SaveAddressCallback.
 */
package com.bradatro.address;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 地址编辑添加类
 */
public class AddressAddActivity extends Activity {
	
	private RadioGroup radioGroup;
	private ImageView headImage;
	private TextView headTitle;
	private Button okButton;
	private RelativeLayout alwaysAddressLayout;
	private Button addressImgButton,numberButton; 
	EditText addressEdit;
	private EditText peopleEdit,phoneEdit,detailEdit;
	private RadioButton noneRadio,defaultSendRadio,defaultReceiverRadio;
	Address address;
	/**
	 * Defaults of "0" for both; saveAddress recomputes them from the radio buttons before sending.
	 */
	private String addrType = "0",isDefault="0";
	private BMapManager mapManager;
	MKSearch search;
	private PoiAddressAdapter adapter;
	LinearLayout needHideLayout;
	/**
	 * Kept in a field so that a repeated startLocating can stop the previous client and onDestroy
	 * can stop the last one.
	 */
	public LocationClient locationClient = null;  
	MKMapViewListener mapListener = null;
	/**
	 * Shared with PoiAddressAdapter and PoiItemClickListener, so a row position in the suggestion
	 * list is also an index into this list.
	 */
	List<Address> poiList = new ArrayList<>();
	ListView detailList;
	/**
	 * Set true by startLocating and when the info layout takes focus, and false when the address
	 * field takes focus.
	 */
	boolean searchSuppressed = false;
	private LinearLayout infoLayout;
	LinearLayout buttonsLayout;
	private RelativeLayout cbLayout;
	private CheckBox cb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The map manager is created and initialised before the layout is inflated, and before
		// initSearch passes it to MKSearch.init.
		mapManager = new BMapManager(getApplication());
		mapManager.init(null);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_address);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		radioGroup = (RadioGroup) findViewById(R.id.info_radiogroup);
		addressImgButton = (Button) findViewById(R.id.publish_img_address);
		addressEdit = (EditText) findViewById(R.id.publish_address);
		alwaysAddressLayout = (RelativeLayout) findViewById(R.id.publish_rl_alwaysaddress);
		phoneEdit = (EditText) findViewById(R.id.publish_link_phonenum);
		numberButton = (Button) findViewById(R.id.publish_img_number);
		peopleEdit = (EditText) findViewById(R.id.publish_link_people);
		okButton = (Button) findViewById(R.id.publish_ok);
		detailEdit = (EditText) findViewById(R.id.publish_detail_address);
		noneRadio = (RadioButton) findViewById(R.id.publish_none);
		defaultSendRadio = (RadioButton) findViewById(R.id.publish_default_send);
		defaultReceiverRadio = (RadioButton) findViewById(R.id.publish_default_recevier);
		detailList = (ListView) findViewById(R.id.address_lv_detail);
		infoLayout = (LinearLayout) findViewById(R.id.publish_info);
		cbLayout = (RelativeLayout) findViewById(R.id.address_rl_cb_add_address);
		cb = (CheckBox) findViewById(R.id.address_cb_add_address);
		headTitle.setText("编辑地址信息");
		headImage.setImageResource(R.drawable.fanhui);
		okButton.setOnClickListener(clickListener);
		numberButton.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		// The checkbox row is hidden and the type radio group shown, so this form always asks for
		// the address type.
		cbLayout.setVisibility(View.GONE);
		radioGroup.setVisibility(View.VISIBLE);
		alwaysAddressLayout.setVisibility(View.INVISIBLE);
		// fillFromIntent runs before initSearch attaches the text watcher, so putting a saved name
		// into the address field does not reach AddressSearchWatcher.
		fillFromIntent();
		initSearch();
		addressImgButton.setOnClickListener(clickListener);
	}

	/**
	 * Binds the search object to PoiSearchListener, attaches focus, text and click handling to the
	 * address field, and connects the suggestion list to poiList through the adapter.
	 */
	private void initSearch() {
		needHideLayout = (LinearLayout) findViewById(R.id.address_ll_needHide);
		buttonsLayout = (LinearLayout) findViewById(R.id.address_button_needhide);
		search = new MKSearch();
		search.init(mapManager, new PoiSearchListener());
		// Each result page holds up to 50 POIs, which bounds how many suggestions
		// PoiSearchListener can add per result.
		search.setPoiPageCapacity(50);
		addressEdit.setOnFocusChangeListener(focusListener);
		infoLayout.setOnFocusChangeListener(focusListener);
		addressEdit.addTextChangedListener(new AddressSearchWatcher(this));
		addressEdit.setOnClickListener(clickListener);
		adapter = new PoiAddressAdapter(this, poiList);
		detailList.setAdapter(adapter);
		detailList.setOnItemClickListener(itemClickListener);
	}

	private View.OnFocusChangeListener focusListener = new FocusChangeListener(this);

	/**
	 * Handles each fix by storing the coordinates as "longitude,latitude" in the edited address
	 * and putting the location's address text into the field; for example a fix at longitude 116.4
	 * and latitude 39.9 is stored as "116.4,39.9".
	 */
	public class LocationListener implements BDLocationListener {
		 @Override  
		 public void onReceiveLocation(BDLocation location) {
			 double lat = location.getLatitude();  
			 double lng = location.getLongitude();
			 address.setAddrgis(lng + "," + lat);
			 addressEdit.setText(location.getAddrStr());
			 infoLayout.setFocusable(true);
		 }
		 @Override  
		 public void onReceivePoi(BDLocation poiLocation) {}
	}

	public class PoiSearchListener implements MKSearchListener {

		@Override
		public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {}

		/**
		 * A null result is ignored and leaves the old suggestions; a non-null result with no POIs
		 * clears the list, so the adapter then shows nothing.
		 */
		@Override
		public void onGetPoiResult(MKPoiResult result, int arg1, int arg2) {
			if (result != null) {
				poiList.clear();
				if (result.getAllPoi() != null) {
					for (MKPoiInfo info : result.getAllPoi()) {
						Address addr = new Address();
						addr.setAddrname(info.name);
						GeoPoint point = info.pt;
						// The point holds micro-degrees, so dividing by 1e6 gives degrees: a
						// longitude of 116404000 and a latitude of 39915000 become
						// "116.404,39.915", in the same longitude-first order that
						// LocationListener uses.
						String addrgis = (point.getLongitudeE6()/1e6) + "," +(point.getLatitudeE6()/1e6);
						addr.setAddrgis(addrgis);
						addr.setAddrinfo(info.address);
						poiList.add(addr);
					}
				}
				adapter.notifyDataSetChanged();
			}
			
		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {}

		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {}

		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {}
		}

	private View.OnClickListener clickListener = new AddressAddClickListener(this);

	
	/**
	 * Moves focus away from the address field, stops any earlier client, and starts a fresh one
	 * that prefers GPS and reports coordinates in the bd09ll system; LocationListener then fills
	 * the field and the coordinates. searchSuppressed is set to true after the client starts.
	 */
	final void startLocating() {
		infoLayout.setFocusable(true);
		addressEdit.setFocusable(false);
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(getApplicationContext());
		locationClient.registerLocationListener(new LocationListener());
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// Asks for the full address with each fix, so that getAddrStr in LocationListener has text
		// to put in the field.
		option.setAddrType("all");
		option.setCoorType("bd09ll");
		option.setPriority(LocationClientOption.GpsFirst);
		locationClient.setLocOption(option);
		locationClient.start();
		searchSuppressed = true;
	}

	/**
	 * Maps the saved type and default flag onto the radio buttons: type "0" with default "1"
	 * checks receiver, type "1" with default "1" checks sender, and anything else checks none. An
	 * edited address must carry non-null addrtype and is_default, since equals is called on them.
	 */
	private void fillFromIntent() {
		address = (Address) getIntent().getSerializableExtra("address");
		if (address != null) {
			addressEdit.setText(address.getAddrname());
			phoneEdit.setText(address.getMobileno());
			peopleEdit.setText(address.getPersonname());
			detailEdit.setText(address.getAddrdetail());
			String addrtype = address.getAddrtype();
			String defaultStr = address.getIs_default();
			if (addrtype.equals("0") && defaultStr.equals("1")) {
				noneRadio.setChecked(false);
				defaultSendRadio.setChecked(false);
				defaultReceiverRadio.setChecked(true);
			}
			else if (addrtype.equals("1") && defaultStr.equals("1")){
				noneRadio.setChecked(false);
				defaultSendRadio.setChecked(true);
				defaultReceiverRadio.setChecked(false);
			}
			else {
				defaultSendRadio.setChecked(false);
				defaultReceiverRadio.setChecked(false);
				noneRadio.setChecked(true);
			}
		} 
		else {
			// A new address gets an empty object, so that later setAddrgis and getUseraddrid calls
			// have something to act on.
			address = new Address();
		}
	}

	/**
	 * Checks the address, contact, phone and detail fields in that order; the first empty one
	 * shows a toast and nothing is sent. Otherwise it maps the checked radio button to addrType
	 * and isDefault: none gives "0"/"0", sender gives "1"/"1" and receiver gives "0"/"1".
	 */
	final void saveAddress() {
		String addressStr = addressEdit.getText().toString();
		String phoneNumber = phoneEdit.getText().toString();
		String peopleName = peopleEdit.getText().toString();
		String detailStr = detailEdit.getText().toString();
		if (TextUtils.isEmpty(addressStr)) {
			Toast.makeText(this, "请填写地址", Toast.LENGTH_SHORT).show();
		} 
		else if (TextUtils.isEmpty(peopleName)) {
			Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
		} 
		else if (TextUtils.isEmpty(phoneNumber)) {
			Toast.makeText(this, "请填写联系电话", Toast.LENGTH_SHORT).show();
		} 
		else if (TextUtils.isEmpty(detailStr)) {
			Toast.makeText(this, "请填写详细信息", Toast.LENGTH_SHORT).show();
		} 
		else {
			// The radio group allows one checked button; if none is checked, the values from the
			// previous save, or the initial "0"/"0", are sent.
			if (noneRadio.isChecked()) {
				addrType = "0";
				isDefault = "0";
			}
			if (defaultSendRadio.isChecked()) {
				addrType = "1";
				isDefault = "1";
			}
			if (defaultReceiverRadio.isChecked()) {
				addrType = "0";
				isDefault = "1";
			}
			String token = getSharedPreferences("userInfo", MODE_PRIVATE).getString("token", "");
			RequestParams params = new RequestParams();
			if (address != null)
				params.addBodyParameter("useraddrid", address.getUseraddrid());
			params.addBodyParameter("type", "user");
			params.addBodyParameter("subtype", "addaddr");
			params.addBodyParameter("usertype", "22");
			params.addBodyParameter("token", token);
			params.addBodyParameter("addrname", addressStr);
			params.addBodyParameter("personname", peopleName);
			params.addBodyParameter("mobileno", phoneNumber);
			params.addBodyParameter("addrdetail", detailStr);
			// The coordinates come from the last location fix or tapped suggestion; if neither
			// happened, whatever the edited address already carried is sent.
			params.addBodyParameter("addrgis", address.getAddrgis());
			params.addBodyParameter("addrtype", addrType);
			params.addBodyParameter("is_default", isDefault);
			HttpUtils http = new HttpUtils();
			SaveAddressCallback callback = new SaveAddressCallback(this);
			http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, callback);
		}
	}

	private AdapterView.OnItemClickListener itemClickListener = new PoiItemClickListener(this);
	
	private String pendingText = "";
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			ContentResolver resolver = getContentResolver();
			Cursor cursor = managedQuery(data.getData(), null,null,null,null);
			cursor.moveToFirst();
			String name = cursor.getString(cursor.getColumnIndex(
					       ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)); 
			String id = cursor.getString(cursor.getColumnIndex(
				       ContactsContract.CommonDataKinds.Phone._ID)); 
			Cursor c = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					   null,
					   ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, 
					   null, 
					   null); 
			while (c.moveToNext()) {
				String number = c.getString(
		             c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				// Spaces are removed, so "138 0000 0000" becomes "13800000000"; with several
				// numbers each row overwrites the field, so the last one wins.
				phoneEdit.setText(number.replace(" ", ""));
				peopleEdit.setText(name);
			}
			c.close();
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
	
	@Override
	protected void onDestroy() {
		// Stops the location client so that it stops delivering fixes to this activity once it is
		// destroyed.
		super.onDestroy();
		if (locationClient != null) {
			locationClient.stop();
		}
	}
}
