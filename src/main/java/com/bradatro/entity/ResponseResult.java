/*
 * Gson fills this from each reply; T is chosen per call through a TypeToken, such as String or
 * List<RollImage>.
 */
package com.bradatro.entity;

/**
 * 服务器返回的统一格式：status 为 0 表示成功，message 为提示信息，result 为数据
 */
public class ResponseResult<T> {
	private int status;
	private String message;
	private T result;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public T getResult() {
		return result;
	}
}
