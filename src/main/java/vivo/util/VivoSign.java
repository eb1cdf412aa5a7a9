/*
 * Builds the SDK's pay request from an OrderItem and signs it. createPayInfo copies the order, the
 * role and the user id into a VivoPayInfo. sign then hashes seven order fields together with the
 * app key from VivoApi.
 */
package vivo.util;

import android.text.TextUtils;

import com.vivo.unionsdk.open.VivoPayInfo;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import vivo.VivoApi;
import vivo.sdk.OrderItem;
import vivo.sdk.RoleInfoBean;

public class VivoSign {

	public static VivoPayInfo createPayInfo(String uid, OrderItem order) {
		VivoPayInfo info = new VivoPayInfo();
		// VivoApi.appid must be set before an order is built; it is also signed.
		info.appId = VivoApi.appid;
		info.cpOrderNumber = order.cpOrderNumber;
		info.extInfo = order.extInfo;
		info.notifyUrl = order.notifyUrl;
		info.orderAmount = order.orderAmount;
		info.productName = order.productName;
		info.productDesc = order.productDesc;
		RoleInfoBean role = order.roleInfo;
		info.balance = role.balance;
		info.vipLevel = role.vip;
		info.roleLevel = role.level;
		info.party = role.party;
		info.roleId = role.roleId;
		info.roleName = role.roleName;
		info.serverName = role.serverName;
		info.uid = uid;
		// Signed last, after appId and the order fields are in place. The uid and role fields are
		// not part of the signature.
		info.vivoSignature = sign(info);
		return info;
	}

	/**
	 * The non-empty order parameters sorted by key as k=v joined with &amp;, then &amp; and the
	 * MD5 of the app key; the signature is the MD5 of that.
	 */
	private static String sign(VivoPayInfo info) {
		// TreeMap orders the keys by String comparison, so appId comes first and productName last.
		Map<String, String> params = new TreeMap<>();
		params.put("appId", info.appId);
		params.put("cpOrderNumber", info.cpOrderNumber);
		params.put("extInfo", info.extInfo);
		params.put("notifyUrl", info.notifyUrl);
		params.put("orderAmount", info.orderAmount);
		params.put("productDesc", info.productDesc);
		params.put("productName", info.productName);
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			// Null or empty values are left out, key included. Example: with only appId 1 and
			// orderAmount 100 set, the text is appId=1&orderAmount=100&.
			if (!TextUtils.isEmpty(param.getValue()))
				text.append(param.getKey()).append('=').append(param.getValue()).append('&');
		}
		// The trailing & stays, and the key's hash is appended directly after it.
		return md5(text + md5(VivoApi.appkey));
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			// Signum 1 reads the digest as a positive number, and %032x keeps leading zeros, so
			// every result is 32 lower-case hex digits.
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			// The Java platform is required to provide MD5, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
	}
}
