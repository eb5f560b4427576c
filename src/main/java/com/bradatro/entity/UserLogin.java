/*
 * Login reply body; only the token string is read from it.
 */
package com.bradatro.entity;

/**
 * 登录结果
 */
public class UserLogin {
	private String token;

	public String getToken() {
		return token;
	}
}
