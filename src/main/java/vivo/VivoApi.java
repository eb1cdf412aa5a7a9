/*
 * Connects the game library to the vivo union SDK for login, payment, unfinished-order recovery
 * and exit, and takes its ad handling from ImpAd by inheritance. onAppCreate stores the
 * Application and hands a VivoApi instance to GameApi.initLib. onActivityCreate stores the
 * Activity that payment, toasts and the exit dialog rely on, and registers for account callbacks.
 * A purchase goes from sdkApiDoPay, which writes the item, order number and amount into static
 * fields, through pay to payV2. The payV2 callback then reads those fields back to grant the item
 * or re-query the order. All of this state is static, so only the latest purchase is tracked.
 */
package vivo;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import com.vivo.unionsdk.open.OrderResultEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.QueryOrderCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import gamelib.GameApi;
import gamelib.GameConfig;
import gamelib.api.Channel;
import gamelib.api.ISdkApi;
import gamelib.util.OtherADS;

import java.security.SecureRandom;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import vivo.income.ImpAd;
import vivo.sdk.OrderItem;
import vivo.sdk.RoleInfoBean;
import vivo.util.VivoSign;
import vivo.util.VivoUnionHelper;

public class VivoApi extends ImpAd implements ISdkApi, VivoAccountCallback {
	private static final String TAG = "VivoPay";
	public static String appid = "YOUR_VIVO_APP_ID";
	public static String appkey = "YOUR_VIVO_APP_KEY";
	public static String cpId = "YOUR_VIVO_CP_ID";
	public static String app_ads_id = "YOUR_VIVO_AD_APP_ID";
	public static String ads_inter_pos_id = "YOUR_INTER_POS_ID";
	public static String ads_banner_pos_id = "YOUR_BANNER_POS_ID";
	public static String ads_vedio_pos_id = "YOUR_VIDEO_POS_ID";
	public static String ads_native_post_id = "xxx";
	public static String ads_splash_pos_id = "YOUR_SPLASH_POS_ID";
	/**
	 * Set from the nickname in onVivoAccountLogin and put into every pay info; it stays empty
	 * until a login callback arrives.
	 */
	private static String mUid = "";

	static Application mApp;
	private static Activity mActivity;
	private static String cpPayOrderNumber;
	private static String cpOrderAmount;
	/**
	 * Keeps realGameExit from opening a second exit dialog while one is up; either exit callback
	 * clears it.
	 */
	private static boolean dialogShowing;

	public static void onAppCreate(Application app) {
		mApp = app;
		GameConfig.switch_key = "";

		GameConfig.need_protocal = true;
		// 最后初始化GAME API库
		GameApi.initLib(
				mApp
				// 注入SDK API
				, new VivoApi()
				// 渠道
				, Channel.Vivo
				, VivoMainActivity.class);
	}

	@Override
	public void realInit() {
		VivoUnionHelper.initSdk(mApp, false);
		// Each unfinished order the SDK reports is queried again with its own order number, trade
		// number and price. Only result code 0 leads to the completion notice; nothing is granted
		// to the game on this path.
		VivoUnionHelper
				.registerOrderResultEventHandler(new OrderResultEventHandler() {
					@Override
					public void process(OrderResultInfo orderResultInfo) {
						Log.i("VivoUnionHelper",
								"process: " + orderResultInfo.toString());
						Toast.makeText(mApp,
								"未完成订单：" + orderResultInfo.getTransNo(),
								Toast.LENGTH_SHORT).show();
						VivoUnionHelper.queryOrderResult(
								orderResultInfo.getCpOrderNumber(),
								orderResultInfo.getTransNo(),
								orderResultInfo.getProductPrice(),
								new QueryOrderCallback() {
									@Override
									public void onResult(int resultCode,
											OrderResultInfo orderResultInfo) {
										if (resultCode == 0) {
											VivoUnionHelper
													.sendCompleteOrderNotification(orderResultInfo);
										}
									}
								});
					}
				});
	}

	public static void onActivityCreate(Activity activity) {
		mActivity = activity;
		GameApi.onActivityCreate(activity);
		// A separate VivoApi instance receives the account callbacks; it shares mUid and mActivity
		// with every other instance because both fields are static.
		VivoUnionSDK.registerAccountCallback(mActivity, new VivoApi());
	}

	public static void onResume(Activity activity) {
		GameApi.onResume(activity);
	}

	public static void onPause(Activity activity) {
		GameApi.onPause(activity);
	}

	public static void onDestroy(Activity activity) {
		GameApi.onDestroy(activity);
	}

	/**
	 * Needs onActivityCreate to have set mActivity first; mUid may still be empty if no login
	 * callback has come.
	 */
	public static void pay(OrderItem orderItem) {
		VivoPayInfo payInfo = VivoSign.createPayInfo(mUid, orderItem);
		VivoUnionHelper.payV2(mActivity, payInfo, mVivoPayCallback);
	}

	/**
	 * Result codes: 0 grants payItem and confirms the order, -1 is a cancel, -100 is an unknown
	 * state that is re-queried with the stored cpPayOrderNumber and cpOrderAmount, and any other
	 * code is a failure.
	 */
	private static VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
		@Override
		public void onVivoPayResult(int resultCode, OrderResultInfo orderResult) {
			Log.i(TAG, "onVivoPayResult: " + orderResult.getTransNo());
			Log.i(TAG, "CpOrderNumber: " + cpPayOrderNumber);
			if (resultCode == 0) {
				Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
				// payItem is whatever sdkApiDoPay stored last, so this grants the item of the most
				// recent purchase request.
				GameApi.onPaySuccess(payItem);

				VivoUnionHelper.sendCompleteOrderNotification(orderResult);
			} else if (resultCode == -1) {
				Toast.makeText(mActivity, "取消支付", Toast.LENGTH_SHORT).show();
			} else if (resultCode == -100) {
				Toast.makeText(mActivity, "未知状态，请查询订单", Toast.LENGTH_SHORT)
						.show();
				// 项目：使用实现QueryOrderCallback接口的方式，查询订单支付结果。
				VivoUnionHelper.queryOrderResult(cpPayOrderNumber,
						orderResult.getTransNo(), cpOrderAmount,
						new QueryOrderCallback() {
							@Override
							public void onResult(int resultCode,
									OrderResultInfo orderResultInfo) {
								if (resultCode == 0) {
									// Only a confirmed query result grants the item here; any
									// other code leaves the purchase ungranted without a message.
									GameApi.onPaySuccess(payItem);
									VivoUnionHelper
											.sendCompleteOrderNotification(orderResultInfo);
								}
							}
						});
			} else {
				Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	/**
	 * Item id of the purchase in progress, read by both success paths of mVivoPayCallback.
	 */
	static String payItem;

	@Override
	public void sdkApiDoPay(String productType, String itemId) {
		// sdkApiNeedBuy returns true in this class, so the else branch is the one that runs.
		if (!this.sdkApiNeedBuy()) {// 无须对接支付，直接付费成功
			GameApi.onPaySuccess(itemId);
		} else {
			// With OtherADS.proAdSwitch off, the item is granted without calling the payment SDK.
			if (OtherADS.proAdSwitch == false) {
				GameApi.onPaySuccess(itemId);
				return;
			}
			payItem = itemId;
			DateFormat dateFormat = new SimpleDateFormat("yyyyMMddhhmmssSSS");
			// nextInt() % 100000 lies in -99999..99999; negating the negatives gives 0..99999, and
			// %05d pads it to five digits, e.g. 42 becomes 00042.
			int rand = new SecureRandom().nextInt() % 100000;
			if (rand < 0)
				rand = -rand;
			// The 17-character timestamp plus the five random digits gives a 22-character order
			// number.
			cpPayOrderNumber = String.format("%s%05d",
					dateFormat.format(new Date()), rand);// 订单号
			// The product amount is multiplied by 100 to get fen, so an amount of 6 becomes 600
			// fen.
			cpOrderAmount = GameApi.productAmountByItemId(itemId) * 100 + "";// 金额单位：分
			// Both orderTime and orderTitle hold the product name.
			String orderTime = GameApi.productNameByItemId(itemId);// 商品名
			String orderTitle = GameApi.productNameByItemId(itemId);// 商品描述
			String orderDesc = "http://urlurlurl";
			OrderItem product = new OrderItem(cpPayOrderNumber, itemId,
					orderDesc, cpOrderAmount, orderTime, orderTitle,
					getRoleInfoBean());
			pay(product);
		}
	}

	/**
	 * Every field is a fixed text label, and the values go to the RoleInfoBean constructor in the
	 * order written here.
	 */
	public RoleInfoBean getRoleInfoBean() {
		String previleStatus = "用户余额";
		String roleName = "用户vip等级";
		String roleLevel = "用户角色等级";
		String roleCareer = "工会";
		String roleId = "角色ID";
		String roleBalance = "角色名";
		String serverName = "区服信息";
		return new RoleInfoBean(previleStatus, roleName, roleLevel, roleCareer,
				roleId, roleBalance, serverName);
	}

	@Override
	public void onVivoAccountLogin(String openId, String nickName, String authToken) {
		// The nickname, not openId, becomes mUid for every later payment.
		mUid = nickName;

		// Right after login, a role built from fixed labels is reported to the SDK.
		VivoRoleInfo roleInfo = new VivoRoleInfo("角色ID", "角色等级", "角色名称",
				"区服ID", "区服名称");
		VivoUnionHelper.reportRoleInfo(roleInfo);
		Toast.makeText(mActivity, "登录成功", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onVivoAccountLogout(int paramInt) {
	}

	@Override
	public void onVivoAccountLoginCancel() {
	}

	@Override
	public boolean sdkApiOnGameExit() {
		realGameExit();
		return true;// 返回true，拦截游戏的Exit，交给自己的退出界面处理
	}

	@Override
	public boolean sdkApiNeedBuy() {
		return true;
	}

	/**
	 * On confirm it clears the flag, finishes mActivity and ends the process with System.exit(0);
	 * on cancel it only clears the flag.
	 */
	private static void realGameExit() {
		if (dialogShowing)
			return;
		dialogShowing = true;
		VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
			@Override
			public void onExitCancel() {
				dialogShowing = false;
			}

			@Override
			public void onExitConfirm() {
				dialogShowing = false;
				mActivity.finish();
				System.exit(0);
			}
		});
	}

	@Override
	public int sdkApiInitSwitch() {
		return 0;
	}

	@Override
	public int sdkApiGetCode() {
		return 0;
	}

	@Override
	public void sdkApiHandleOrderDrop() {
	}
}
