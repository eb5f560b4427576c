/*
 * Shows the signed-in user's saved addresses, fetched from the server by a POST that carries the
 * token stored in the userInfo preferences, and lets the user add, edit, pick or delete them.
 * loadAddresses empties the shared addresses list, and AddressLoadCallback refills it and notifies
 * the adapter that wraps that same list. Deleting runs from a long press through confirmDelete,
 * DeleteConfirmListener and deleteAddress, and DeleteCallback reloads the list when the server
 * reports success. The helper listeners and callbacks reach into this activity's package-visible
 * fields. When started with isNeedInfo true, a tap hands the tapped address back to the caller
 * instead of opening the editor.
 */
package com.bradatro.address;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.adapter.AddressAdapter;
import com.bradatro.entity.Address;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址管理类
 */
public class AddressActivity extends Activity {

	private ImageView headImage;
	private TextView headTitle;
	private ImageButton headRightButton;
	ListView addressList;
	LinearLayout emptyLayout;
	/**
	 * The one list object behind the adapter; callbacks clear or fill it in place and then notify
	 * the adapter, so assigning a new list here would leave the adapter showing the old one.
	 */
	List<Address> addresses;
	AddressAdapter adapter;
	private HttpUtils http = new HttpUtils();
	/**
	 * Read from the isNeedInfo extra; AddressItemClickListener uses it to choose between returning
	 * the tapped address with result code 5 and opening it for editing.
	 */
	boolean needInfo = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		headRightButton = (ImageButton) findViewById(R.id.head_right_img);
		addressList = (ListView) findViewById(R.id.address_lv);
		emptyLayout = (LinearLayout) findViewById(R.id.address_ll_img);
		headRightButton.setVisibility(View.VISIBLE);
		headTitle.setText("常用地址");
		headImage.setImageResource(R.drawable.fanhui);
		headRightButton.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);

		addresses = new ArrayList<Address>();
		// The adapter is given this same list, so later clear and addAll calls on addresses appear
		// once notifyDataSetChanged is called.
		adapter = new AddressAdapter(this, addresses);
		addressList.setAdapter(adapter);
		// The request is asynchronous, so the list stays empty until AddressLoadCallback fills it.
		loadAddresses();
		addressList.setOnItemClickListener(itemClickListener);
		addressList.setOnItemLongClickListener(longClickListener);
		needInfo = getIntent().getBooleanExtra("isNeedInfo", false);
	}

	/**
	 * Clears the list first so that a reload replaces the rows instead of appending duplicates;
	 * the token falls back to an empty string when none is stored, and the reply goes to
	 * AddressLoadCallback.
	 */
	final void loadAddresses() {
		addresses.clear();
		String token = getSharedPreferences("userInfo", Activity.MODE_PRIVATE).getString("token", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "user");
		params.addBodyParameter("subtype", "getaddr");
		params.addBodyParameter("token", token);
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params, new AddressLoadCallback(this));
	}

	private AdapterView.OnItemLongClickListener longClickListener = new AddressLongClickListener(this);

	/**
	 * Only the positive button deletes, through a DeleteConfirmListener that carries the value
	 * given here; the negative button has no listener, so it just closes the dialog.
	 */
	final void confirmDelete(final long position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("地址删除").setMessage("确定要删除地址吗?");
		builder.setPositiveButton("确定", new DeleteConfirmListener(this, position))
				.setNegativeButton("取消", null);
		builder.show();
	}

	private AdapterView.OnItemClickListener itemClickListener = new AddressItemClickListener(this);

	/**
	 * Casts the value to int, takes the address at that index in addresses and posts a deleteaddr
	 * request with its useraddrid; DeleteCallback reloads the list on status 0.
	 */
	final void deleteAddress(long position) {
		String token = getSharedPreferences("userInfo",Activity.MODE_PRIVATE).getString("token", "");
		Address address = addresses.get((int) position);
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "user");
		params.addBodyParameter("subtype", "deleteaddr");
		params.addBodyParameter("token", token);
		params.addBodyParameter("useraddrid", address.getUseraddrid());
		DeleteCallback callback = new DeleteCallback(this);
		http.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params,callback);
	}

	private View.OnClickListener clickListener = new AddressClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 triggers a reload; any other result, including a plain back press in
		// the editor, leaves the current list as it is.
		if (resultCode == 2) {
			loadAddresses();
		}
	}
	
	@Override
	public void onResume() {
	super.onResume();
	// Paired with the onPause call below so the analytics agent can track time spent on this
	// screen.
	MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	super.onPause();
	MobclickAgent.onPause(this);
	}
}
