/*
 * Forwards each call unchanged to the matching static method on VivoUnionSDK. This gives the
 * project one place where it touches the SDK.
 */
package vivo.util;

import android.app.Activity;
import android.app.Application;

import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import vivo.VivoApi;

/** The project's calls into the vivo union SDK. */
public class VivoUnionHelper {

	public static void initSdk(Application app, boolean debug) {
		// The app id comes from VivoApi.appid, so that field must be set before this runs.
		VivoUnionSDK.initSdk(app, VivoApi.appid, debug);
	}

	public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
		VivoUnionSDK.registerOrderResultEventHandler(handler);
	}

	/**
	 * Takes the order number, transaction number and price as text; the answer arrives through the
	 * callback.
	 */
	public static void queryOrderResult(String cpOrderNumber, String transNo, String price,
			QueryOrderCallback callback) {
		VivoUnionSDK.queryOrderResult(cpOrderNumber, transNo, price, callback);
	}

	public static void sendCompleteOrderNotification(OrderResultInfo orderResultInfo) {
		VivoUnionSDK.sendCompleteOrderNotification(orderResultInfo);
	}

	/**
	 * Starts payment for a pay info, such as one from VivoSign.createPayInfo; the result arrives
	 * through the callback.
	 */
	public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
		VivoUnionSDK.payV2(activity, payInfo, callback);
	}

	public static void reportRoleInfo(VivoRoleInfo roleInfo) {
		VivoUnionSDK.reportRoleInfo(roleInfo);
	}
}
