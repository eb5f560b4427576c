/*
 * Message-center entry with a title, time text and body, all strings filled by Gson and read only
 * through getters.
 */
package com.bradatro.entity;

/**
 * 消息中心的消息
 */
public class Message {
	private String title;
	private String text_time;
	private String content;

	public String getTitle() {
		return title;
	}

	public String getText_time() {
		return text_time;
	}

	public String getContent() {
		return content;
	}
}
