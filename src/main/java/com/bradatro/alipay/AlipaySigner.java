/*
 * Signs order text with SHA1withRSA using a base64 PKCS#8 private key and returns the signature as
 * single-line base64; a failure in decoding, key parsing or signing returns null.
 */
package com.bradatro.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单信息签名（RSA，SHA1withRSA）
 */
public class AlipaySigner {

	/**
	 * @param content
	 *            待签名的订单信息
	 * @param privateKey
	 *            商户私钥（PKCS#8，base64）
	 * @return base64 的签名；私钥为空或无效时为 null
	 */
	public static String sign(String content, String privateKey) {
		if (privateKey == null || privateKey.length() == 0) {
			return null;
		}
		try {
			PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey, Base64.DEFAULT));
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(key);
			// The content is signed as UTF-8 bytes, so verification must use the same encoding.
			signature.update(content.getBytes("UTF-8"));
			// NO_WRAP keeps the signature on one line with no inserted line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
