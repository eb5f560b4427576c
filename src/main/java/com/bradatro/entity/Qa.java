/*
 * Question entry with a title and content, both filled by Gson.
 */
package com.bradatro.entity;

/**
 * 常见问题
 */
public class Qa {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
