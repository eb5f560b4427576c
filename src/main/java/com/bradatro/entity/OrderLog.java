/*
 * One tracking entry: the record text and its log time, both strings filled by Gson.
 */
package com.bradatro.entity;

/**
 * 订单跟踪记录
 */
public class OrderLog {
	private String record;
	private String logtime;

	public String getRecord() {
		return record;
	}

	public String getLogtime() {
		return logtime;
	}
}
