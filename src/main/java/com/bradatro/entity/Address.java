/*
 * Address record that Gson fills from JSON whose keys match the field names; it is Serializable,
 * so it can also be placed in an Intent or Bundle.
 */
package com.bradatro.entity;

import java.io.Serializable;

/**
 * 常用地址（addrtype 1 为寄件、0 为收件，is_default 1 为默认）
 */
public class Address implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * useraddrid, addrtype and is_default have only getters, so their values arrive only through
	 * deserialization; the other fields can also be set in code.
	 */
	private String useraddrid;
	private String addrname;
	private String addrinfo;
	private String addrdetail;
	private String addrgis;
	private String personname;
	private String mobileno;
	private String addrtype;
	private String is_default;

	public String getUseraddrid() {
		return useraddrid;
	}

	public String getAddrname() {
		return addrname;
	}

	public void setAddrname(String addrname) {
		this.addrname = addrname;
	}

	public String getAddrinfo() {
		return addrinfo;
	}

	public void setAddrinfo(String addrinfo) {
		this.addrinfo = addrinfo;
	}

	public String getAddrdetail() {
		return addrdetail;
	}

	public void setAddrdetail(String addrdetail) {
		this.addrdetail = addrdetail;
	}

	public String getAddrgis() {
		return addrgis;
	}

	public void setAddrgis(String addrgis) {
		this.addrgis = addrgis;
	}

	public String getPersonname() {
		return personname;
	}

	public void setPersonname(String personname) {
		this.personname = personname;
	}

	public String getMobileno() {
		return mobileno;
	}

	public void setMobileno(String mobileno) {
		this.mobileno = mobileno;
	}

	public String getAddrtype() {
		return addrtype;
	}

	public String getIs_default() {
		return is_default;
	}
}
