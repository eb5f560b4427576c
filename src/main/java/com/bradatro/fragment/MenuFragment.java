/*
 * Builds the side menu: initMenu fills six titles and six icon resource ids in matching order and
 * shows them through MenuAdapter, and refreshLoginState switches the header between the stored
 * phone number and the login button. Views come from @ViewInject fields bound by ViewUtils.inject
 * in createView, so initData and everything after it depend on createView having run first.
 * Returning from any started activity rereads the login state.
 */
package com.bradatro.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradatro.R;
import com.bradatro.adapter.ListBaseAdapter;
import com.bradatro.base.BaseFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment {


	@ViewInject(R.id.center_account)
	private TextView accountText;


	@ViewInject(R.id.center_statue)
	private TextView statusText;


	@ViewInject(R.id.center_btLogin)
	private Button loginButton;


	@ViewInject(R.id.center_photo)
	private ImageView photoImage;

	@ViewInject(R.id.center_lv)
	private ListView menuList;


	@ViewInject(R.id.center_bottomImg)
	private ImageView bottomImage;

	/**
	 * titles and iconIds pair up by index; MenuAdapter looks up an icon by row position, so the
	 * icon list must be at least as long as the title list.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<Integer> iconIds = new ArrayList<Integer>();
	private List<Integer> altIcons = new ArrayList<Integer>();

	int aboutRequestCode = 1;

	private AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(this);

	private View.OnClickListener loginClickListener = new MenuLoginClickListener(this);

	private View.OnTouchListener touchListener = new MenuTouchListener();


	@Override
	public View createView(LayoutInflater inflater) {
		rootView = View.inflate(context, R.layout.layout_left_menu, null);
		// Binds every @ViewInject field from this root; before this call those fields are null.
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		initMenu();

		refreshLoginState();

	}

	public void initMenu() {
		// Both lists are appended to and never cleared, so each initMenu call adds six more
		// entries.
		fillTitles();
		fillIcons(false);

		MenuAdapter adapter = new MenuAdapter(context, titles, iconIds);

		menuList.setAdapter(adapter);
		menuList.setOnTouchListener(touchListener);
		loginButton.setOnClickListener(loginClickListener);
		menuList.setOnItemClickListener(itemClickListener);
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
	class MenuAdapter extends ListBaseAdapter<String> {

		private List<Integer> icons;


		public MenuAdapter(Context context, List<String> datas, List<Integer> icons) {
			super(context, datas);
			this.icons = icons;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			MenuItemHolder holder;

			// Rows are recycled: a row is inflated only when no old one is offered, and its holder
			// rides in the view tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new MenuItemHolder();

				convertView = View.inflate(MenuFragment.this.context,
						R.layout.center_lv_item, null);

				holder.iconView = (ImageView) convertView.findViewById(R.id.center_lv_item_left);
				convertView.setTag(holder);
			} else {
				holder = (MenuItemHolder) convertView.getTag();
			}

			// For position 2 this shows the third id fillIcons added, the address drawable.
			holder.iconView
					.setImageResource(icons.get(position));


			return convertView;
		}
	}


	private void fillTitles() {
		titles.add("\u6d88\u606f\u4e2d\u5fc3");
		titles.add("\u8ba2\u5355\u7ba1\u7406");
		titles.add("\u5e38\u7528\u5730\u5740");
		titles.add("\u8d44\u8d39\u53c2\u8003");
		titles.add("\u9080\u8bf7\u597d\u53cb");
		titles.add("\u5173\u4e8e\u6211\u4eec");
	}


	private void fillIcons(boolean hightlight) {
		iconIds.add(R.drawable.messagecenter);
		iconIds.add(R.drawable.ordermanager);
		iconIds.add(R.drawable.address);
		iconIds.add(R.drawable.zifei);
		iconIds.add(R.drawable.friend);
		iconIds.add(R.drawable.aboutme);
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result, whatever its codes, rereads the login state, so values stored while another
		// screen was open show on return.
		refreshLoginState();
	}


	public void refreshLoginState() {
		SharedPreferences sp = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Missing preferences read as logged out, so with nothing stored the login button shows.
		boolean userLogin = sp.getBoolean("isLogin", false);
		if (userLogin) {
			// If logged in but no telephone is stored, the text shown is "0".
			String telephone = sp.getString("telephone", "0");
			accountText.setText(telephone);
			loginButton.setVisibility(View.GONE);
			accountText.setVisibility(View.VISIBLE);
		} else {
			loginButton.setVisibility(View.VISIBLE);
			accountText.setVisibility(View.GONE);
		}
	}
}
