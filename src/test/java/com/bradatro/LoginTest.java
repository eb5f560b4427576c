/*
 * Walks the code login from the history button. The user requests a code, sees the resend
 * countdown, enters the code the server stored, ticks the agreement and logs in, after which the
 * stored login lets history open directly. The other tests check that the agreement box gates the
 * login button, that the protocol link opens, and that each field's check shows its toast before
 * any login can succeed.
 */
package com.bradatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	@Test
	public void historyAsksLoginWhichStoresTheCodeLoginAndReturns() throws Exception {
		MainActivity main = start(MainActivity.class);
		click(main, R.id.find_history);
		LoginActivity login = follow(main);
		type(login, R.id.login_phonenumber, "13900000001");
		// The countdown label and the disabled state are set right after the click, while the sent
		// toast only comes later from the background reply.
		click(login, R.id.login_verify_code);
		assertEquals("60秒后重发", text(login, R.id.login_verify_code));
		assertFalse(login.verifyButton.isEnabled());
		waitForToast("验证码已发送");

		type(login, R.id.login_edit_verifycode, server.store.lastCode("13900000001"));
		// A code is entered but the agreement box is still unticked, so login stays disabled.
		assertFalse(login.loginButton.isEnabled());
		click(login, R.id.login_isAgree);
		click(login, R.id.login_toLogin);
		waitUntil(login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// Result code 2 is what the caller gets from a successful login, and the token saved in
		// prefs maps back to the phone in the server's token table.
		assertEquals(2, shadowOf(login).getResultCode());
		SharedPreferences user = app().getSharedPreferences("userInfo", 0);
		assertTrue(user.getBoolean("isLogin", false));
		assertEquals("13900000001", user.getString("telephone", ""));
		assertEquals("13900000001", server.store.tokens.get(user.getString("token", "")));

		// Advancing the looper a full 60 seconds runs the countdown out, which restores the
		// button's label and enables it again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("获取验证码", text(login, R.id.login_verify_code));
		assertTrue(login.verifyButton.isEnabled());
		click(main, R.id.find_history);
		assertEquals(HistoryActivity.class.getName(), opened(main).getComponent().getClassName());
	}

	@Test
	public void agreementLinkOpensProtocolAndBoxTogglesLogin() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_isAgree);
		assertTrue(login.loginButton.isEnabled());
		click(login, R.id.login_isAgree);
		assertFalse(login.loginButton.isEnabled());
		click(login, R.id.login_xieYi);
		UserProtocolActivity protocol = follow(login);
		assertEquals("用户协议", text(protocol, R.id.head_tv));
	}

	@Test
	public void codeRequestAndLoginCheckEachField() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.login_isAgree);
		click(login, R.id.login_verify_code);
		assertEquals("手机号不能为空。", ShadowToast.getTextOfLatestToast());
		click(login, R.id.login_toLogin);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_phonenumber, "1390000000");
		click(login, R.id.login_verify_code);
		assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
		assertEquals("获取验证码", text(login, R.id.login_verify_code));
		click(login, R.id.login_toLogin);
		assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_phonenumber, "13900000001");
		click(login, R.id.login_toLogin);
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_edit_verifycode, "000000");
		click(login, R.id.login_toLogin);
		waitForToast("请确认手机号和验证码");
		// No code was ever requested here with a valid number, so the server's code table stays
		// empty and the wrong code stores no login.
		assertTrue(server.store.codes.isEmpty());
		assertFalse(login.isFinishing());
		assertFalse(app().getSharedPreferences("userInfo", 0).getBoolean("isLogin", false));
	}
}
