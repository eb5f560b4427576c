/*
 * Pricing reply: the distance, three price and description pairs and factprice, all strings filled
 * by Gson and read only through getters; Serializable lets it be placed in an Intent or Bundle.
 */
package com.bradatro.entity;

import java.io.Serializable;

/**
 * 计价结果
 */
public class Price implements Serializable {
	private static final long serialVersionUID = 1L;

	private String distance;
	private String price;
	private String price_desc;
	private String price1;
	private String price_desc1;
	private String price2;
	private String price_desc2;
	private String factprice;

	public String getDistance() {
		return distance;
	}

	public String getPrice() {
		return price;
	}

	public String getPrice_desc() {
		return price_desc;
	}

	public String getPrice1() {
		return price1;
	}

	public String getPrice_desc1() {
		return price_desc1;
	}

	public String getPrice2() {
		return price2;
	}

	public String getPrice_desc2() {
		return price_desc2;
	}

	public String getFactprice() {
		return factprice;
	}
}
