/*
 * Pulls the resultStatus and result values out of a key={value};... string; a null input leaves
 * both fields null.
 */
package com.bradatro.alipay;

/**
 * 解析支付宝返回的 resultStatus={...};memo={...};result={...}
 */
public class AlipayResultParser {
	private String resultStatus;
	private String result;

	public AlipayResultParser(String raw) {
		if (raw == null) {
			return;
		}
		resultStatus = valueOf(raw, "resultStatus");
		result = valueOf(raw, "result");
	}

	/** key={...} 中花括号里的内容 */
	private static String valueOf(String raw, String key) {
		// Example: in "resultStatus={A};result={B}" the resultStatus value ends at the first "};",
		// giving A, while result has no "};" after it and falls back to the last '}', giving B; a
		// missing closing brace yields null.
		String prefix = key + "={";
		int start = raw.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = raw.indexOf("};", start);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < start ? null : raw.substring(start, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
