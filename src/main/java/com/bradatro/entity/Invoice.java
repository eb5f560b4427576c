/*
 * Holds the invoice notes text that Gson reads from the content field.
 */
package com.bradatro.entity;

/**
 * 发票说明
 */
public class Invoice {
	private String content;

	public String getContent() {
		return content;
	}
}
