/*
 * Builds the home screen with a left sliding menu, a three-dot image carousel and search, publish
 * and history controls. On creation it registers push, uploads stored launch statistics, requests
 * carousel ads and starts an update check. Touches outside a focused EditText hide the keyboard,
 * and two back presses within two seconds exit the process. A background executor, alive only
 * between onStart and onStop, advances rollIndex every two seconds and posts message 2 to
 * rollHandler, while a Timer runs MainRefreshTask every minute until onDestroy. Click, page-change
 * and network-response handling live in separate listener and callback classes that receive this
 * activity.
 */
package com.bradatro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bradatro.adapter.RollAdapter;
import com.bradatro.entity.RollImage;
import com.bradatro.fragment.MenuFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class MainActivity extends SlidingFragmentActivity {

	/**
	 * Carousel entries; refreshRollViews builds one ImageView per entry, and nothing in this class
	 * adds entries.
	 */
	List<RollImage> rollImages = new ArrayList<RollImage>();
	/**
	 * Created in each onStart and shut down in onStop, so the carousel only advances while the
	 * activity is visible.
	 */
	private ScheduledExecutorService rollExecutor;
	/**
	 * Current carousel page, 0 to 2; BannerRollTask writes it on the executor thread while holding
	 * a lock on topNewsPager.
	 */
	int rollIndex = 0;
	// 显示轮播广告的viewpager
	ViewPager topNewsPager;
	/**
	 * Passed to RollAdapter in initRollPager; refreshRollViews appends to this list and then calls
	 * notifyDataSetChanged.
	 */
	private List<ImageView> rollImageViews;
	private RollAdapter rollAdapter;
	/**
	 * The three indicator dots, matching rollIndex wrapping back to 0 after 2.
	 */
	List<View> dotViews;

	public SlidingMenu slidingMenu;
	private ImageView headImage;
	private Button publishButton;
	private Button historyButton;
	private RelativeLayout rollLayout;
	/**
	 * The "count" preferences, where WeclomeActivity writes startTime and firstTime; it must be
	 * set before reportStats reads it.
	 */
	private SharedPreferences countPrefs;
	/**
	 * Runs MainRefreshTask every minute and is cancelled in onDestroy, so its thread stops with
	 * the activity.
	 */
	private Timer statTimer = new Timer();
	private MenuFragment menuFragment;
	
	EditText searchEditText;
	private ImageButton clearButton;
	private Button searchButton;

	/**
	 * Compared in onActivityResult, where result code 2 for this request refreshes the menu's
	 * login state.
	 */
	int loginRequestCode = 5;
	
	/**
	 * Receives message 2 from BannerRollTask; it is created at construction, so it uses the main
	 * thread's looper.
	 */
	Handler rollHandler = new MainHandler(this);

	/**
	 * Static so that ExitResetTask, running on a Timer thread, can clear it two seconds after the
	 * first back press.
	 */
	static Boolean backPressed = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initPush();
		setContentView(R.layout.activity_main);
		setBehindContentView(R.layout.menu_frame);
		topNewsPager = (ViewPager) findViewById(R.id.top_news_viewpager);
		headImage = (ImageView) findViewById(R.id.head_img);
		publishButton = (Button) findViewById(R.id.main_go_publish);
		historyButton = (Button) findViewById(R.id.find_history);
		rollLayout = (RelativeLayout) findViewById(R.id.roll_view_rl);

		initSearchViews();
		
		headImage.setOnClickListener(clickListener);
		publishButton.setOnClickListener(clickListener);
		historyButton.setOnClickListener(clickListener);
		//侧滑父类的方法
		// 对滑动菜单项进行一些设置
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT); // 设置左右滑菜单
		// 设置滑动菜单的宽度
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		// 设置阴影的宽度
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		// 设置滑动菜单的触摸模式
		slidingMenu.setTouchModeAbove(0);

		//用fragment来填充界面
		menuFragment = new MenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.menu, menuFragment,"MENU").commit();

		rollImageViews = new ArrayList<ImageView>();

		// Must come before reportStats, which reads the stored counters through countPrefs.
		countPrefs = getSharedPreferences("count", MODE_PRIVATE);
		reportStats();
		
		loadAdInfo();
		initRollPager();
		// Starts an asynchronous version check that may show an update prompt over this activity.
		new UpdateManager(this).checkUpdate();
		scheduleStatReport();
	}
	
	/**
	 * Posts the stored launch statistics with the login token. A missing token is sent as an empty
	 * string, and a missing count is sent as "0".
	 */
	private void reportStats(){
		SharedPreferences userPrefs = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		String token = userPrefs.getString("token", "");
		
		RequestParams params = new RequestParams();
		String launchTimeStr = countPrefs.getString("startTime", "");
		Integer countTime = countPrefs.getInt("countTime", 0);
		String firstTime = countPrefs.getString("firstTime", "");
		String phoneTime = countPrefs.getString("phoneTime", "");

		params.addBodyParameter("type", "stat");
		params.addBodyParameter("token", token);
		params.addBodyParameter("t0", getChannelName(this));
		params.addBodyParameter("t1", firstTime);
		params.addBodyParameter("t2", launchTimeStr);
		params.addBodyParameter("t3", countTime.toString());
		params.addBodyParameter("t4", phoneTime);

		HttpUtils http = new HttpUtils();
		http.send(
				HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php",
				params,
				new CheckStatusCallback(this));
	}

	/**
	 * Reads the UMENG_CHANNEL meta-data entry of this package. It returns null for a null context,
	 * missing meta-data, a missing key or a package-not-found error.
	 */
	public static String getChannelName(Context context) {

		if (context == null) {

			return null;

		}

		String channelName = null;

		try {

			ApplicationInfo applicationInfo = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);

			if (applicationInfo != null) {

				if (applicationInfo.metaData != null) {

					channelName = applicationInfo.metaData

					.getString("UMENG_CHANNEL");

				}

			}

		} catch (PackageManager.NameNotFoundException e) {

		}

		return channelName;

	}
	
	private void initSearchViews(){
		searchEditText = (EditText) findViewById(R.id.searchEditText);
		clearButton = (ImageButton) findViewById(R.id.button_clear);
		searchButton = (Button) findViewById(R.id.main_bt_go_search);
		clearButton.setOnClickListener(clickListener);
		
		searchButton.setOnClickListener(clickListener);
	}
	
	/**
	 * Resets the four stored statistics to empty strings and zero; it does nothing if onCreate has
	 * not yet set countPrefs.
	 */
	final void clearStatPrefs(){
		if (countPrefs != null){
			SharedPreferences.Editor editor = countPrefs.edit();
			editor.putString("startTime", "");
			editor.putString("firstTime", "");
			editor.putString("phoneTime", "");
			editor.putInt("countTime", 0);
			editor.commit();
		}
	}
	
	/**
	 * Builds JSON with the Wi-Fi MAC under "mac" and a device id under "device_id". The id falls
	 * back from the telephony id to the MAC and then to ANDROID_ID whenever the earlier value is
	 * empty. Any exception, such as a denied permission, makes it return null.
	 */
	public static String getDeviceInfoJson(Context context){
		try{
			JSONObject deviceJSon = new JSONObject();
			String id = "";
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			id = tm.getDeviceId();
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			deviceJSon.put("mac", mac);
			
			if(TextUtils.isEmpty(id)){
				id = mac;
			}
			
			if(TextUtils.isEmpty(id)){
				id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
			}
			
			deviceJSon.put("device_id", id);
			return deviceJSon.toString();
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The first run comes after 60 s and then every 60 s, on the Timer's own thread rather than
	 * the UI thread.
	 */
	private void scheduleStatReport(){
		MainRefreshTask refresh = new MainRefreshTask(this);
		// 每隔60秒就刷新一次
		statTimer.schedule(refresh, 60000, 60000);
	}
	
	private void initPush() {
		// 通信服务调试模式，正式上线请设为false
		boolean isDebug = false;
		XGPushConfig.enableDebug(this, isDebug);
		// 注册推送
		XGPushManager.registerPush(getApplicationContext(),
				new PushRegisterCallback());
	}

	private void loadAdInfo() {
		SharedPreferences userPrefs = getSharedPreferences("userInfo",
				MODE_PRIVATE);
		String token = userPrefs.getString("token", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("token", token);
		params.addBodyParameter("type", "textinfo");
		params.addBodyParameter("subtype", "user_indexad");
		params.addBodyParameter("usertype", "22");

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"http://203.0.113.10/api/Api.php", params,
				new RollImageCallback(this));
	}

	@Override
	protected void onStart() {
		// A fresh executor is needed on each start because a shut-down executor cannot be reused;
		// the first tick comes after 1 s, then every 2 s.
		rollExecutor = Executors.newSingleThreadScheduledExecutor();
		rollExecutor.scheduleAtFixedRate(new BannerRollTask(), 1, 2,
				TimeUnit.SECONDS);
		super.onStart();
	}

	@Override
	protected void onStop() {
		// shutdown lets a running tick finish but schedules no more.
		rollExecutor.shutdown();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Stops the statistics timer; without this, MainRefreshTask would keep running after the
		// activity is gone.
		statTimer.cancel();
		super.onDestroy();
	}

	private class BannerRollTask implements Runnable {

		@Override
		public void run() {
			// Locks on topNewsPager, which onCreate has set before onStart can run.
			synchronized (topNewsPager) {
				rollIndex++;
				// Wraps after the third page: 0, 1, 2, 0. Starting from 0, the first tick gives
				// index 1.
				if (rollIndex > 2) {
					rollIndex = 0;
				}
				Message msg = new Message();
				// rollHandler handles message 2 on the main thread, which owns the views.
				msg.what = 2;
				rollHandler.sendMessage(msg);
			}
		}
	}

	private void showRollImage(ImageView view, RollImage img) {
		// Uses a new BitmapUtils per image; display loads the getImg address into the view.
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.display(view, img.getImg());
	}

	/**
	 * Appends one 250-pixel-high, center-cropped view per RollImage. Views are added, not
	 * replaced, so a second call adds another full set. It needs initRollPager to have set
	 * rollAdapter.
	 */
	final void refreshRollViews() {
		for (int i = 0; i < rollImages.size(); i++) {
			ImageView rollView = new ImageView(this);
			rollView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, 250);
			rollView.setLayoutParams(params);
			showRollImage(rollView, rollImages.get(i));
			rollImageViews.add(rollView);
		}
		
		
		rollAdapter.notifyDataSetChanged();
	}

	/**
	 * Collects the three dot views and attaches RollAdapter and the page-change listener;
	 * rollImageViews must already exist, and onCreate creates it first.
	 */
	private void initRollPager() {
		dotViews = new ArrayList<View>();
		dotViews.add(findViewById(R.id.v_dot0));
		dotViews.add(findViewById(R.id.v_dot1));
		dotViews.add(findViewById(R.id.v_dot2));

		rollAdapter = new RollAdapter(getApplicationContext(), rollImageViews);
		topNewsPager.setAdapter(rollAdapter);

		topNewsPager.setOnPageChangeListener(pageChangeListener);
	}


	/**
	 * Field initializers like these run at construction, so both listeners exist before onCreate
	 * attaches them.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new MainPageChangeListener(this);

	private View.OnClickListener clickListener = new MainClickListener(this);

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == loginRequestCode) {
			if (resultCode == 2) {
				menuFragment.refreshLoginState();
			}
		}
		if(resultCode == 12){
			menuFragment.refreshLoginState();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only the down event is checked, once per gesture.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, event)) {
				// 隐藏键盘
				hideKeyboard(v.getWindowToken());
			}
		}
		// The event is always passed on, so the touched view still receives it after the keyboard
		// is hidden.
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Returns true only when the focused view is an EditText and the touch falls outside its
	 * window bounds. The bounds are exclusive, so with left 20 and width 300, a touch at x = 320
	 * counts as outside.
	 */
	private boolean isTouchOutsideEditText(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideKeyboard(IBinder token) {
		// A null token means there is no focused window, so nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Sends back presses to handleBackPress and returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return false;
	}

	/**
	 * The first press shows a toast and opens a 2000 ms window through ExitResetTask; a second
	 * press inside that window finishes the activity and exits the process.
	 */
	private void handleBackPress() {
		if (!backPressed) {
			backPressed = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

			new Timer().schedule(new ExitResetTask(), 2000);
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library records session time for this activity.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
