/* Stand-in for vivo's union SDK (billing, sign-in, exit): only what this project calls. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Billing answers unpaid: payV2 fails unless a test's own call to setNextPayResult chose the next
 * answer. A paid order stays paid and uncompleted until sendCompleteOrderNotification. No login
 * happens by itself.
 */
public class VivoUnionSDK {
	private static final int PAY_FAILED = -2;
	private static final int QUERY_NOT_PAID = -1;

	public static String appId;
	public static boolean debug;
	public static VivoAccountCallback accountCallback;
	public static OrderResultEventHandler orderResultEventHandler;
	public static VivoRoleInfo roleInfo;

	private static int nextPayResult = PAY_FAILED;
	private static int lastTransNo;
	private static final Map<String, OrderResultInfo> paidOrders = new LinkedHashMap<>();
	private static final Set<String> completedOrders = new HashSet<>();

	public static void initSdk(Context context, String appId, boolean debug) {
		VivoUnionSDK.appId = appId;
		VivoUnionSDK.debug = debug;
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
		accountCallback = callback;
	}

	public static void reportRoleInfo(VivoRoleInfo info) {
		roleInfo = info;
	}

	/** For tests only: the answer of the next payV2, once. */
	public static void setNextPayResult(int resultCode) {
		nextPayResult = resultCode;
	}

	/**
	 * Unlike vivo's SDK, which takes the player through its own payment screen, this stub shows
	 * nothing and answers with the queued result code, which is failure unless setNextPayResult
	 * chose otherwise.
	 */
	public static void payV2(Activity activity, VivoPayInfo payInfo, final VivoPayCallback callback) {
		final int resultCode = nextPayResult;
		nextPayResult = PAY_FAILED;
		final OrderResultInfo order = new OrderResultInfo(payInfo.cpOrderNumber,
				String.valueOf(++lastTransNo), payInfo.orderAmount);
		if (resultCode == 0)
			paidOrders.put(order.getTransNo(), order);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onVivoPayResult(resultCode, order);
			}
		});
	}

	/**
	 * Unlike vivo's SDK, which asks its server, this stub answers at once from the orders payV2
	 * recorded as paid here.
	 */
	public static void queryOrderResult(String cpOrderNumber, String transNo, String price,
			QueryOrderCallback callback) {
		OrderResultInfo order = paidOrders.get(transNo);
		if (order != null)
			callback.onResult(0, order);
		else
			callback.onResult(QUERY_NOT_PAID, new OrderResultInfo(cpOrderNumber, transNo, price));
	}

	public static void sendCompleteOrderNotification(OrderResultInfo order) {
		completedOrders.add(order.getTransNo());
	}

	/** Reports each paid order that was never completed. */
	public static void registerOrderResultEventHandler(OrderResultEventHandler handler) {
		orderResultEventHandler = handler;
		for (OrderResultInfo order : new ArrayList<>(paidOrders.values())) {
			if (!completedOrders.contains(order.getTransNo()))
				handler.process(order);
		}
	}

	public static void exit(Activity activity, final VivoExitCallback callback) {
		new AlertDialog.Builder(activity)
				.setMessage("确定要退出游戏吗？")
				.setCancelable(false)
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitConfirm();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitCancel();
					}
				})
				.show();
	}
}
