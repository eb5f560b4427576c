/*
 * Order details as Gson reads them: every field is a string, including price, weight, distance and
 * status, so callers convert them as needed; Serializable lets the whole order travel as one
 * extra.
 */
package com.bradatro.entity;

import java.io.Serializable;

/**
 * 订单信息
 */
public class OrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * initial_* and target_* hold the name, mobile number and address for the two ends of the
	 * order, and pic1 to pic3 hold three picture values.
	 */
	private String orderid;
	private String ordername;
	private String order_status;
	private String ispay;
	private String order_price;
	private String order_weight;
	private String order_memo;
	private String order_type;
	private String order_discount;
	private String distance;
	private String appointment_time;
	private String initial_name;
	private String initial_mobileno;
	private String initial_addr;
	private String target_name;
	private String target_mobileno;
	private String target_addr;
	private String pic1;
	private String pic2;
	private String pic3;

	/**
	 * orderid and order_price are the only fields with setters, so code can change only the id and
	 * price after parsing.
	 */
	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public String getOrdername() {
		return ordername;
	}

	public String getOrder_status() {
		return order_status;
	}

	public String getIspay() {
		return ispay;
	}

	public String getOrder_price() {
		return order_price;
	}

	public void setOrder_price(String order_price) {
		this.order_price = order_price;
	}

	public String getOrder_weight() {
		return order_weight;
	}

	public String getOrder_memo() {
		return order_memo;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getOrder_discount() {
		return order_discount;
	}

	public String getDistance() {
		return distance;
	}

	public String getAppointment_time() {
		return appointment_time;
	}

	public String getInitial_name() {
		return initial_name;
	}

	public String getInitial_mobileno() {
		return initial_mobileno;
	}

	public String getInitial_addr() {
		return initial_addr;
	}

	public String getTarget_name() {
		return target_name;
	}

	public String getTarget_mobileno() {
		return target_mobileno;
	}

	public String getTarget_addr() {
		return target_addr;
	}

	public String getPic1() {
		return pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public String getPic3() {
		return pic3;
	}
}
