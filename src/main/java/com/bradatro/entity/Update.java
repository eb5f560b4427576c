/*
 * Version record filled by Gson: the version number, update file URL and name, and the isForce
 * flag, all kept as strings.
 */
package com.bradatro.entity;

/**
 * 版本信息
 */
public class Update {
	private String verno;
	private String updateFileUrl;
	private String updateFileName;
	private String isForce;

	public String getVerno() {
		return verno;
	}

	public String getUpdateFileUrl() {
		return updateFileUrl;
	}

	public String getUpdateFileName() {
		return updateFileName;
	}

	public String getIsForce() {
		return isForce;
	}
}
