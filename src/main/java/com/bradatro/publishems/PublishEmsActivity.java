/*
 * Collects a delivery order on one screen: sender and receiver addresses, item name, weight,
 * remark, up to three photos and a pickup time. Addresses are restored from storage when logged
 * in, or arrive from picker screens through onActivityResult with request codes 5 and 6. Photos
 * come from the camera (code 1) or the gallery (code 2), are saved as JPEG files and are keyed by
 * the tapped image view's tag. submitOrder validates the input, packs it into an Intent for
 * CalPriceActivity and posts a price request whose callback is handed that Intent. Click, dialog
 * and radio listeners are separate classes built with this activity, which keeps fields such as
 * canSubmit, orderType, publishTime and timePicker package-visible.
 */
package com.bradatro.publishems;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.LoginActivity;
import com.bradatro.R;
import com.bradatro.entity.Address;
import com.bradatro.time.TimePickerHelper;
import com.bradatro.time.TimePickerView;
import com.bradatro.c.AddressStorage;
import com.bradatro.c.ImageUtils;
import com.bradatro.c.LogUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PublishEmsActivity extends Activity {

	private ImageView headImage;
	private TextView headText;
	private TextView sendInfoText;
	private TextView receiveInfoText;
	TextView publishTimeText;
	private EditText nameEdit;
	private EditText weightEdit;
	private EditText remarkEdit;
	ImageView photoView1;
	ImageView photoView2;
	ImageView photoView3;
	private Button publishButton;
	private RadioGroup timeModeGroup;
	LinearLayout timeLayout;

	/**
	 * Alias for this activity, used for toasts, dialogs and the layout inflater.
	 */
	Context context = this;

	private String lastPhotoPath;
	/**
	 * Empty-string defaults mean a slot with no photo is sent as "" in the pic extras rather than
	 * null.
	 */
	private String photo1Path = "";
	private String photo2Path = "";
	private String photo3Path = "";

	private SharedPreferences userPrefs;
	private boolean isLogin;

	/**
	 * Set false when submitOrder starts and set back to true on each validation failure and on the
	 * login redirect; on the network path it stays false here.
	 */
	boolean canSubmit = true;

	String orderType = "0";
	/**
	 * Field initializer, so the value is taken when the activity object is built, in "yyyy-MM-dd
	 * HH:mm" form, and is sent as the "time" extra.
	 */
	String publishTime = currentTime(); // 发布时间

	TimePickerView timePicker;

	Address sendAddress = null;
	Address receiverAddress = null;

	private LayoutInflater inflater;

	int year;

	int month;

	/**
	 * year, month, day, hour and minute are filled from the current calendar in showTimePicker;
	 * month is zero-based as Calendar.MONTH returns it, so March is 2.
	 */
	int day;

	int hour;
	int minute;

	/**
	 * Set by showImageSourceDialog before the source dialog opens; the camera and gallery results
	 * read its tag to decide which slot the photo fills.
	 */
	private ImageView selectedPhotoView;

	/**
	 * Key is the image view's tag parsed as an int; picking again for the same view replaces its
	 * entry, so size() counts filled slots.
	 */
	private Map<Integer, String> photoPaths = new HashMap<Integer, String>();

	private String sendGis;
	private String receiverGis;

	ProgressDialog progressDialog;

	private RadioButton rbNow;
	private RadioButton rbWill;
	
	private String photoPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);

		headImage = (ImageView) findViewById(R.id.head_img);
		headText = (TextView) findViewById(R.id.head_tv);
		publishTimeText = (TextView) findViewById(R.id.publish_time_now);
		sendInfoText = (TextView) findViewById(R.id.publish_sendInfo);
		receiveInfoText = (TextView) findViewById(R.id.publish_shouInfo);
		nameEdit = (EditText) findViewById(R.id.publish_name);
		weightEdit = (EditText) findViewById(R.id.publish_kg);
		remarkEdit = (EditText) findViewById(R.id.publish_remark);
		photoView1 = (ImageView) findViewById(R.id.publish_photo1);
		photoView2 = (ImageView) findViewById(R.id.publish_photo2);
		photoView3 = (ImageView) findViewById(R.id.publish_photo3);
		publishButton = (Button) findViewById(R.id.publish_bt_publishorder);
		rbNow = (RadioButton) findViewById(R.id.publish_rb_now);
		rbWill = (RadioButton) findViewById(R.id.publish_rb_will);
		timeModeGroup = (RadioGroup) findViewById(R.id.publish_rg);
		timeLayout = (LinearLayout) findViewById(R.id.publish_ll_time);

		// Shows the time at onCreate; publishTime was set separately when the object was built.
		publishTimeText.setText(currentTime());

		headText.setText("完善信息");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(clickListener);
		sendInfoText.setOnClickListener(clickListener);
		receiveInfoText.setOnClickListener(clickListener);
		publishButton.setOnClickListener(clickListener);
		photoView1.setOnClickListener(clickListener);
		photoView2.setOnClickListener(clickListener);
		photoView3.setOnClickListener(clickListener);

		receiveInfoText.clearFocus();

		timeModeGroup.setOnCheckedChangeListener(timeModeListener);

		userPrefs = getSharedPreferences("userInfo", MODE_PRIVATE);
		isLogin = userPrefs.getBoolean("isLogin", false);

		// Stored addresses are only restored for a logged-in user; a null from AddressStorage
		// leaves the field null, which submitOrder later rejects.
		if (isLogin) {
			Address storedSend = AddressStorage
					.loadAddress(PublishEmsActivity.this,"send");
			Address storedReceive = AddressStorage
					.loadAddress(PublishEmsActivity.this,"receive");

			if (storedSend != null) {
				sendAddress = storedSend;

				StringBuffer sendInfoSb = new StringBuffer();
				// Display form is name "/" detail, a newline, then person ":" mobile, e.g. name A,
				// detail B, person C, mobile 123 shows "A/B" over "C:123".
				sendInfoSb.append(sendAddress.getAddrname() + "/"
						+ sendAddress.getAddrdetail() + "\n"
						+ sendAddress.getPersonname() + ":"
						+ sendAddress.getMobileno());

				sendInfoText.setText(sendInfoSb.toString());
			}

			if (storedReceive != null) {

				receiverAddress = storedReceive;

				StringBuffer receiveInfoSb = new StringBuffer();
				receiveInfoSb.append(receiverAddress.getAddrname() + "/"
						+ receiverAddress.getAddrdetail() + "\n"
						+ receiverAddress.getPersonname() + ":"
						+ receiverAddress.getMobileno());

				receiveInfoText.setText(receiveInfoSb.toString());
			}
		}
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when onCreate
	 * registers it on the views.
	 */
	View.OnClickListener clickListener = new ViewClickListener(this);

	/**
	 * The tapped view is stored before the dialog shows so the later activity result knows its
	 * target; v must be an ImageView or the cast throws.
	 */
	void showImageSourceDialog(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("图片来源");
		// The listener receives the chosen item's index: 0 for the first entry, 1 for the second.
		builder.setItems(new String[] { "相机", "相册" }, imageSourceListener);
		selectedPhotoView = (ImageView) v;
		builder.show();
	}

	private DialogInterface.OnClickListener imageSourceListener = new ImageSourceListener(this);

	protected void submitOrder() {
		canSubmit = false;

		// Checks run in a fixed order: sender, receiver, item name, weight, then at least one
		// photo; the first failure shows its toast and returns.
		if (sendAddress == null) {
			canSubmit = true;
			Toast.makeText(context, "请填写发件人信息", Toast.LENGTH_SHORT).show();
			return;
		}

		if (receiverAddress == null) {
			canSubmit = true;
			Toast.makeText(context, "请填写收件人信息", Toast.LENGTH_SHORT).show();
			return;
		}

		String name = nameEdit.getText().toString();
		String weight = weightEdit.getText().toString();

		if (TextUtils.isEmpty(name)) {
			canSubmit = true;
			Toast.makeText(context, "请填写物品名称", Toast.LENGTH_SHORT).show();
			return;
		}

		if (TextUtils.isEmpty(weight)) {
			canSubmit = true;
			Toast.makeText(context, "请填写物品重量", Toast.LENGTH_SHORT).show();
			return;
		}

		if (photoPaths.size() == 0) {
			canSubmit = true;
			Toast.makeText(context, "至少上传一张图片", Toast.LENGTH_SHORT).show();
			return;
		}

		// A user who is not logged in is sent to LoginActivity with request code 10; the login
		// result is handled at the end of onActivityResult.
		if (isLogin) {
			progressDialog = ProgressDialog.show(context, "Loading", "请稍后...");
			progressDialog.show();

			Intent it = new Intent(PublishEmsActivity.this,CalPriceActivity.class);

			// Copies map entries into the three fixed fields by key 1, 2 or 3; other keys are
			// ignored and an absent slot keeps its earlier value.
			for (Integer idx : photoPaths.keySet()) {
				String photoPath = photoPaths.get(idx);
				if (idx == 1) {
					photo1Path = photoPath;
				} else if (idx == 2) {
					photo2Path = photoPath;
				} else if (idx == 3) {
					photo3Path = photoPath;
				}
			}

			// 启动计算价格的
			it.putExtra("sendAddressInfo", sendAddress); // 发件人信息
			it.putExtra("recevierAddressInfo", receiverAddress); // 收件人信息
			it.putExtra("orderType", orderType); // 訂單的類型
			it.putExtra("time", publishTime); // 发布时间
			it.putExtra("weight", weightEdit.getText().toString()); // 物品重量
			it.putExtra("name", nameEdit.getText().toString()); // 物品名称
			it.putExtra("remark", remarkEdit.getText().toString()); // 备注
			it.putExtra("pic1", photo1Path); // 图片
			it.putExtra("pic2", photo2Path); // 图片
			it.putExtra("pic3", photo3Path); // 图片

			// The Intent is not started here; it is passed on with the request so the price
			// response can complete it.
			requestPrice(sendAddress.getAddrgis(),
					receiverAddress.getAddrgis(),
					weightEdit.getText().toString(), it);
		} else {
			canSubmit = true;
			startActivityForResult(new Intent(PublishEmsActivity.this,LoginActivity.class), 10);
		}
	}

	// 获取价格的http请求
	private void requestPrice(String initial_addr_gis, String target_addr_gis,
			String weight, final Intent it) {
		HttpUtils httpUtil = new HttpUtils();
		RequestParams params = new RequestParams();
		// The token is read fresh from the "userInfo" preferences; "" is sent when none is stored.
		params.addBodyParameter("token", getSharedPreferences("userInfo", MODE_PRIVATE)
				.getString("token", ""));
		params.addBodyParameter("type", "price2");
		params.addBodyParameter("initial_addr_gis", initial_addr_gis);
		params.addBodyParameter("target_addr_gis", target_addr_gis);
		params.addBodyParameter("weigth", weight);
		params.addBodyParameter("coupon", "");

		// Both socket and connection timeouts are 50000 ms, i.e. 50 seconds.
		httpUtil.configSoTimeout(50000);
		httpUtil.configTimeout(50000);

		// Asynchronous POST; PriceRequestCallback is given this activity and the prepared Intent.
		httpUtil.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", params,
				new PriceRequestCallback(PublishEmsActivity.this, it));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		FileOutputStream fIn = null;

		// Sender picker result: request 5 with result 7; data must carry a Serializable Address
		// under "sendAddress".
		if (requestCode == 5 && resultCode == 7) {

			sendAddress = (Address) data.getSerializableExtra("sendAddress");
			sendGis = sendAddress.getAddrgis();

			StringBuffer sendInfoSb = new StringBuffer();
			sendInfoSb.append(sendAddress.getAddrname() + "/"
					+ sendAddress.getAddrdetail() + "\n"
					+ sendAddress.getPersonname() + ":"
					+ sendAddress.getMobileno());

			sendInfoText.setText(sendInfoSb.toString());
		}

		// Receiver picker result: request 6 with result 8, reading the "recevierAddress" extra.
		if (requestCode == 6 && resultCode == 8) {

			receiverAddress = (Address) data
					.getSerializableExtra("recevierAddress");
			receiverGis = receiverAddress.getAddrgis();

			StringBuffer receiveInfoSb = new StringBuffer();
			receiveInfoSb.append(receiverAddress.getAddrname() + "/"
					+ receiverAddress.getAddrdetail() + "\n"
					+ receiverAddress.getPersonname() + ":"
					+ receiverAddress.getMobileno());

			receiveInfoText.setText(receiveInfoSb.toString());
		}

		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				
				// The camera photo is only saved when external storage is mounted; otherwise a log
				// line is written and nothing changes.
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					   LogUtils.info("TestFile","SD card is not avaiable/writeable right now.");
					   return;
					  }
				
				// get Uri of the photo
				Uri selectedImageUri = data.getData();
				
				Bitmap bitmap = null;
				
				// First tries decoding a file at the returned Uri's path; if that yields nothing,
				// it falls back to the Bitmap in the "data" extra.
				if (selectedImageUri != null) {
					bitmap = BitmapFactory.decodeFile(selectedImageUri
							.getPath());
				}
				
				if (bitmap == null) {
					Bundle extras = data.getExtras();
					if (extras == null) {
						Toast.makeText(PublishEmsActivity.this, "拍照失败",
								Toast.LENGTH_LONG).show();
						return;
					}
					bitmap = (Bitmap) extras.get("data");
				}
				
				FileOutputStream photoStream = null;
				
				try {
					
					// mkdir creates only this last directory level under external storage.
					String photoDir = Environment.getExternalStorageDirectory()+"/meitian_photos";
					File dir = new File(photoDir);
					
					if (!dir.exists()) {
						dir.mkdir();
					}
					
					// File name is "MT", the formatted current time, then ".jpg".
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
					String filename = "MT"+sdf.format(new Date())+".jpg";
					
					File photoFile = new File(photoDir, filename);
					photoStream = new FileOutputStream(photoFile);
					
					// Camera photos are saved at full JPEG quality 100, unlike gallery photos.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, photoStream);
					lastPhotoPath = photoFile.getPath();
					// A tag that is not a number throws here; the catch below then shows the
					// failure toast and the map is not updated.
					photoPaths.put(Integer.parseInt(selectedPhotoView
							.getTag().toString()), photoFile.getPath());
					selectedPhotoView.setImageBitmap(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(PublishEmsActivity.this, "拍照失败",
							Toast.LENGTH_LONG).show();
				} finally {
					if (photoStream != null) {
						try {
							photoStream.close();
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}
					
				}
			}
		}

		// Gallery result: the image is read through the content resolver, so content Uris work.
		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				Uri uri = data.getData();
				if (uri != null) {
					
					try {
						BitmapFactory.Options opt = new BitmapFactory.Options();
						// Decodes at a quarter of each dimension, e.g. 4000x3000 becomes 1000x750,
						// one sixteenth of the pixels.
						opt.inSampleSize = 4;
												
						InputStream photoIn = getContentResolver().openInputStream(uri);
						Bitmap tmp = BitmapFactory.decodeStream(photoIn, null, opt);
						photoIn.close();
						
						// Gallery photos go to a different directory from camera photos.
						String photoDir = Environment.getExternalStorageDirectory()+"/jishisong_photos";
						File dir = new File(photoDir);
						
						if (!dir.exists()) {
							dir.mkdir();
						}
						
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
						String filename = "MT"+sdf.format(new Date())+".jpg";
						
						File photoFile = new File(photoDir, filename);
						fIn = new FileOutputStream(photoFile);
						
						int imgWidth = tmp.getWidth();
						int imgHeigth = tmp.getHeight();
						int quality = 30;
						// Quality 30 keeps the saved gallery file small; this file's path is what
						// gets sent.
						tmp.compress(Bitmap.CompressFormat.JPEG, quality, fIn);
						
						photoPaths.put(Integer.parseInt(selectedPhotoView
								.getTag().toString()), photoFile.getPath());
						// Only the on-screen copy is scaled down; the saved file uses the
						// sample-decoded bitmap.
						Bitmap bm = ImageUtils.scaleDown(tmp);
						selectedPhotoView.setImageBitmap(bm);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						if (fIn != null) {
							try {
								fIn.close();
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				}
			}
		}

		if (requestCode == 10) {
			// A login result of 5 makes this screen return 12 to its caller and close.
			if (resultCode == 5) {
				setResult(12);
				finish();
			}
		}
	}
	
	// Lowers the JPEG quality until the encoded image is at most 100 KB
	private Bitmap compressBitmap(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		
		// Integer division lets anything under 101 KB (103424 bytes) pass; the first pass
		// re-encodes at 100 before the quality drops to 98, then 96 and so on.
		while (baos.toByteArray().length / 1024 > 100) {
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
			options -= 2;
		}
		
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		Bitmap tmp = BitmapFactory.decodeStream(isBm, null, null);
		
		return tmp;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-read here so a login finished on another screen takes effect when this one resumes.
		isLogin = userPrefs.getBoolean("isLogin", false);

		// Analytics session tracking; paired with the onPause call below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Always refreshes the date fields from now, but only opens the picker dialog when the
	 * scheduled-time button is checked.
	 */
	final void showTimePicker() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		inflater = LayoutInflater.from(context);

		if (rbWill.isChecked()) {
			final View timepickerview = inflater.inflate(R.layout.timepicker,
					null);
			TimePickerHelper tpickerHelper = new TimePickerHelper(this);
			timePicker = new TimePickerView(timepickerview, 0);
			// Screen height is set before setTime, seeding the picker at the current date and
			// time.
			timePicker.screenHeight = tpickerHelper.getScreenHeight();
			timePicker.setTime(year, month, day, hour, minute);

			new AlertDialog.Builder(PublishEmsActivity.this).setTitle("选择时间")
					.setView(timepickerview)
					.setPositiveButton("确定", new TimeConfirmListener(this)).setNegativeButton("取消", new TimeCancelListener(this))
					.show();
		}
	}
	
	private RadioGroup.OnCheckedChangeListener timeModeListener = new TimeModeListener(this);

	/**
	 * Minute precision; seconds are dropped.
	 */
	final String currentTime() {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		return dateFormat.format(now);
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on, so touches still reach
        // their views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();//获取当前获得焦点的View
            if (isTouchOutsideEditText(v, ev)) {//调用方法判断是否为EditText，是则隐藏键盘
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v, MotionEvent event) {
        boolean isOutside = false;
        // A null focus or a focused view that is not an EditText counts as inside, so the keyboard
        // stays.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds use strict comparisons, so a touch exactly on an edge counts as outside, e.g.
            // left 0 and width 100 with x 100.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                isOutside = false;
            } else {
                isOutside = true;
            }
        }
        return isOutside;
    }

    private void hideKeyboard(IBinder token) {
        // A view that is not attached has no window token; the call is skipped then.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
