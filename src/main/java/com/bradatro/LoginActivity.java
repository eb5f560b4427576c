/*
 * Signs a user in with a phone number and an SMS code. One shared click listener handles back,
 * login, "get code" and the agreement link, and a checked-change listener follows the agreement
 * box. Both call back into the package-private login(), requestVerifyCode() and fields. Each
 * request is an asynchronous POST. Code requests report to CodeSendCallback, and login requests
 * report to LoginCallback, which also gets the phone number and code that were entered.
 */
package com.bradatro;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends Activity {

    //头部
    private ImageView headImage;
    private TextView headTitle;
    /**
     * Underlined and clickable. The click listener opens the agreement text.
     */
    private TextView agreementView;
    //登录按钮
    Button loginButton;

    //aggreement 同意勾选部分
    private CheckBox agreeCheckBox;
    //获取验证码的Button，电话号，以及验证码Edit
    Button verifyButton;
    EditText phoneEdit;
    private EditText codeEdit;

    //网络请求对象
    private HttpUtils httpUtils = new HttpUtils();

    //事件绑定=============分割线-----
    private CompoundButton.OnCheckedChangeListener checkedListener = new LoginCheckedChangeListener(this); // 多选框
    /**
     * One listener for four views, so it must tell them apart by the view it receives.
     */
    private View.OnClickListener clickListener = new LoginClickListener(this);

    //整个界面建立并且数据全部呈现出来
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        headImage = (ImageView) findViewById(R.id.head_img);
        headTitle= (TextView) findViewById(R.id.head_tv);
        agreementView = (TextView) findViewById(R.id.login_xieYi);		//协议的Text，下划线效果
        loginButton = (Button) findViewById(R.id.login_toLogin);		//登录 按钮
        agreeCheckBox = (CheckBox) findViewById(R.id.login_isAgree);	//同意 多选框
        codeEdit = (EditText) findViewById(R.id.login_edit_verifycode);			// 验证码编辑框
        verifyButton = (Button) findViewById(R.id.login_verify_code);	// 获取验证码按钮
        phoneEdit = (EditText) findViewById(R.id.login_phonenumber);	// 手机号码编辑框

        //协议文字加下划线
        agreementView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementView.getPaint().setAntiAlias(true);

        //head部分数据初始化设置
        headTitle.setText("一键登录");
        headImage.setImageResource(R.drawable.fanhui);
        headImage.setOnClickListener(clickListener);	// 点击键 返回触发事件


        loginButton.setOnClickListener(clickListener);
        verifyButton.setOnClickListener(clickListener);
        agreementView.setOnClickListener(clickListener); //跳转到协议
        agreeCheckBox.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the "UMENG_CHANNEL" string from the application's manifest metadata. It returns null
     * if the context is null, the package can't be found, the metadata is absent or the key is
     * missing.
     */
    public static String getChannel(Context context) {
        String channel = null;
        if (context != null) {
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Bundle metaData = applicationInfo.metaData;
                    if (metaData != null) {
                        channel = metaData.getString("UMENG_CHANNEL");
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                // ignore
            }
        }
        return channel;
    }

    /**
     * Checks in order: the phone field is not empty, the trimmed phone is exactly 11 characters,
     * and the code is not empty. The first check that fails shows its own toast and stops, so no
     * request is sent. For example, "123" fails the length check, and the code field is never
     * looked at.
     */
    final void login() {
        String phonenumber = phoneEdit.getText().toString();
        String ecode = codeEdit.getText().toString();
        if (TextUtils.isEmpty(phonenumber)) {
            Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else {
            if (phonenumber.trim().length() != 11) {
                Toast.makeText(this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
            } else {
                if (TextUtils.isEmpty(ecode)) {
                    Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else {
                    // Read from this app's own package info. If the package lookup fails, the
                    // version is sent as an empty string rather than aborting the login.
                    String version;
                    try {
                        PackageInfo pinfo = getPackageManager().getPackageInfo("com.bradatro", 0);
                        version = pinfo.versionName;
                    } catch (PackageManager.NameNotFoundException e1) {
                        e1.printStackTrace();
                        version = "";
                    }
                    TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
                    RequestParams rp = new RequestParams();
                    rp.addBodyParameter("type", "login");
                    rp.addBodyParameter("mobileno",phonenumber);
                    rp.addBodyParameter("imei","");
                    rp.addBodyParameter("mobile_model",Build.MODEL);
                    rp.addBodyParameter("osversion", Build.VERSION.RELEASE);
                    rp.addBodyParameter("verifiedcode", ecode);
                    // The xgtoken field carries the manifest channel value from getChannel(),
                    // which may be null.
                    rp.addBodyParameter("xgtoken", getChannel(this));
                    rp.addBodyParameter("token","");
                    rp.addBodyParameter("usertype", "22");
                    rp.addBodyParameter("ver", version);

                    httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", rp, new LoginCallback(this,phonenumber,ecode));
                }
            }
        }
    }

    /**
     * Only sends when the raw, untrimmed text is exactly 11 characters long. Any other length does
     * nothing and shows no message.
     */
    final void requestVerifyCode() {
        String phonenumber = phoneEdit.getText().toString();

        if ( phonenumber.length() == 11) {
            RequestParams rp = new RequestParams();
            rp.addBodyParameter("type", "verifiedcode");
            rp.addBodyParameter("mobileno",phonenumber);
            rp.addBodyParameter("Verifytype","22");
            rp.addBodyParameter("token","");
            httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.10/api/Api.php", rp, new CodeSendCallback(this));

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
