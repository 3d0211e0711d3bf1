// Stand-in for the Alipay demo's SignUtils: signs the order string with SHA1withRSA over a Base64 PKCS#8 private key.
package com.alipay.sdk.pay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	/** Throws if privateKey is not a Base64 PKCS#8 RSA key (as with a placeholder key). */
	public static String sign(String content, String privateKey) throws GeneralSecurityException {
		byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initSign(key);
		signature.update(content.getBytes(StandardCharsets.UTF_8));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}
}
