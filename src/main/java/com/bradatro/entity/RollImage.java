/*
 * Holds one carousel image's img value, read from the reply by Gson.
 */
package com.bradatro.entity;

/**
 * 首页轮播广告图片
 */
public class RollImage {
	private String img;

	public String getImg() {
		return img;
	}
}
