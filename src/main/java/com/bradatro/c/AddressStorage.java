/*
 * Stores Address objects as Gson JSON strings in the private "address" preferences file, one entry
 * per key; loading turns the JSON back into an Address, and the clear methods remove the send
 * entry, the receive entry or the whole file.
 */
package com.bradatro.c;

import android.content.Context;
import android.content.SharedPreferences;

import com.bradatro.entity.Address;
import com.google.gson.Gson;

/**
 * 默认寄件/收件地址保存在手机上（key 为 "send" 或 "receive"）
 */
public class AddressStorage {
	private static final String PREFS = "address";
	private static final String SEND = "send";
	private static final String RECEIVE = "receive";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveAddress(Context context, Address address, String key) {
		// commit writes synchronously on the calling thread; saving again under the same key
		// replaces the earlier entry.
		prefs(context).edit().putString(key, new Gson().toJson(address)).commit();
	}

	/** 没有保存时返回 null */
	public static Address loadAddress(Context context, String key) {
		String json = prefs(context).getString(key, null);
		return json == null ? null : new Gson().fromJson(json, Address.class);
	}

	public static void clearSend(Context context) {
		prefs(context).edit().remove(SEND).commit();
	}

	public static void clearReceive(Context context) {
		prefs(context).edit().remove(RECEIVE).commit();
	}

	public static void clearAll(Context context) {
		// clear removes every key in this file, including any saved under keys other than send and
		// receive.
		prefs(context).edit().clear().commit();
	}
}
