/*
 * Completes a phone-and-code login for LoginActivity. The reply is parsed into a ResponseResult of
 * UserLogin. On status 0 the token, the phone number and code captured at construction, and an
 * isLogin flag are saved, and then the activity returns result code 2 and closes. A body that is
 * not valid JSON brings a prompt to check the phone number and code, and a transport failure
 * brings a login-failed toast.
 */
package com.bradatro;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.bradatro.entity.ResponseResult;
import com.bradatro.entity.UserLogin;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class LoginCallback extends RequestCallBack<String> {

    final LoginActivity activity;
    /**
     * The phone number and code are kept from the moment the request was built, so they are stored
     * together with the token that the reply returns.
     */
    private final String telephone;
    private final String verifyCode;

    LoginCallback(LoginActivity activity, String telephone, String verifyCode) {
        this.activity = activity;
        this.telephone = telephone;
        this.verifyCode = verifyCode;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        String result = responseInfo.result;
        try {
            ResponseResult<UserLogin> responseResult = new Gson().fromJson(result, new LoginResultType().getType());
            if (responseResult.getStatus() == 0) {
                // MainClickListener reads the same userInfo file and isLogin key to choose between
                // the history screen and the login screen.
                SharedPreferences.Editor edit = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit();
                edit.putString("token", responseResult.getResult().getToken());
                edit.putString("telephone", telephone);
                edit.putString("veryfiCode", verifyCode);
                edit.putBoolean("isLogin", true);
                edit.commit();
                Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                // 登录成功后，返回结果并关闭页面
                activity.setResult(2);
                activity.finish();
            }
        } catch (JsonSyntaxException e) {
            Toast.makeText(activity, "请确认手机号和验证码", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(HttpException e, String s) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
    }
}
