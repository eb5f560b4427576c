/*
 * Lets the user rate an order and send the rating to the server. onCreate binds the header, four
 * rating bars and a text box, and reads the OrderInfo passed in the launching intent under the key
 * order. It routes both the back image and the publish button to one AssessClickListener built
 * around this activity. submitAssessment reads those views and the stored login token and posts
 * them, and its reply goes to AssessCallback. Umeng analytics is told about each resume and pause.
 */
package com.bradatro.order;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bradatro.R;
import com.bradatro.entity.OrderInfo;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class OrderAssessActivity extends Activity {
	private ImageView headImage;
	private TextView titleText;
	
	private RatingBar speedRatingBar;
	private RatingBar serviceRatingBar;
	private RatingBar commRatingBar;
	private RatingBar qualityRatingBar;
	private Button publishButton;
	private EditText contentEdit;
	
	private OrderInfo order;	//订单信息
	/**
	 * Created during field initialisation, before onCreate runs, and shared by both clickable
	 * views.
	 */
	private View.OnClickListener clickListener=new AssessClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assess);
		
		headImage=(ImageView)findViewById(R.id.head_img);
		titleText=(TextView)findViewById(R.id.head_tv);
		
		speedRatingBar=(RatingBar)findViewById(R.id.assess_ratingbar_recevierspeed);
		serviceRatingBar=(RatingBar)findViewById(R.id.assess_ratingbar_service);
		commRatingBar=(RatingBar)findViewById(R.id.assess_ratingbar_comm);
		qualityRatingBar=(RatingBar)findViewById(R.id.assess_ratingbar_quality);
		publishButton=(Button)findViewById(R.id.assess_bt_publish);
		contentEdit=(EditText)findViewById(R.id.assess_edit);
		
		titleText.setText("服务评价");
		headImage.setImageResource(R.drawable.fanhui);
		// Must be set before submitAssessment runs, since the request reads the order id from it.
		order=(OrderInfo)this.getIntent().getSerializableExtra("order");
		
		headImage.setOnClickListener(clickListener);
		publishButton.setOnClickListener(clickListener);
		
		
	}
	/**
	 * Package-private, so other classes in this package can trigger it. Nothing is sent when the
	 * comment box is empty; a short toast asks for a comment instead.
	 */
	final void submitAssessment(){
		String content=contentEdit.getText().toString();
		if(TextUtils.isEmpty(content)){
			Toast.makeText(this, "请填写 评论", Toast.LENGTH_SHORT).show();
			return;
		}
		// Ratings are floats cast to int, so any fraction is dropped: 3.5 stars becomes 3.
		int speedScore=(int)speedRatingBar.getRating();
		int serviceScore = (int)serviceRatingBar.getRating();
		int commScore=(int)commRatingBar.getRating();
		int qualityScore=(int)qualityRatingBar.getRating();
		// The four scores are joined as digits in the order speed, service, comm, quality; ratings
		// 4, 5, 3 and 5 give the string 4535.
		String review = "" + speedScore + serviceScore + commScore + qualityScore;
		// The token is read from the private userInfo preferences.
		SharedPreferences sp = getSharedPreferences("userInfo",Context.MODE_PRIVATE);
		String token = sp.getString("token", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "order");
		params.addBodyParameter("subtype", "review");
		params.addBodyParameter("token", token);
		params.addBodyParameter("orderid", order.getOrderid());
		params.addBodyParameter("content", content);
		params.addBodyParameter("review", review);
		params.addBodyParameter("usertype", "22");
		String url = "http://203.0.113.10/api/Api.php";
		// The xUtils HttpUtils POST runs asynchronously, so this method returns at once and the
		// outcome reaches AssessCallback.
		new HttpUtils().send(HttpRequest.HttpMethod.POST,url, params, new AssessCallback(this));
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
