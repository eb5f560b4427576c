/*
 * Invite screen: the back header image closes it, and the share button sends the invite text shown
 * in the layout through the system share chooser; resume and pause are reported to Umeng
 * analytics.
 */
package com.bradatro.friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bradatro.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 邀请好友：把邀请文字交给系统的分享
 */
public class InviteFriendActivity extends Activity implements View.OnClickListener {

	private ImageView headImage;
	private TextView headTitle;
	private TextView inviteText;
	private Button shareButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invite_friend);

		headImage = (ImageView) findViewById(R.id.head_img);
		headTitle = (TextView) findViewById(R.id.head_tv);
		inviteText = (TextView) findViewById(R.id.invite_text);
		shareButton = (Button) findViewById(R.id.invite_share);

		headTitle.setText("邀请好友");
		headImage.setImageResource(R.drawable.fanhui);
		headImage.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both clickable views share this listener, so the view id picks the action; any other id
		// does nothing.
		switch (v.getId()) {
		case R.id.head_img:
			finish();
			break;
		case R.id.invite_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			// The text is read at click time, so whatever the invite view shows at that moment is
			// what gets shared.
			intent.putExtra(Intent.EXTRA_TEXT, inviteText.getText().toString());
			// createChooser shows the app picker every time instead of using a remembered default.
			startActivity(Intent.createChooser(intent, "邀请好友"));
			break;
		default:
			break;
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
}
