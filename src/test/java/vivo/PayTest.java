/*
 * Tests payment and login through the app's SDK bridge: signing pay info, the toast shown for each
 * pay result code, handing the bought item to GameApi.payListener only on success, reporting a
 * paid but uncompleted order at the next init, keeping the login uid, and the exit dialog on back.
 * Each test starts from the main screen with consent given, and items handed on are collected in
 * paid. noOrderLeftUncompleted registers a handler that fails the test whenever it is called with
 * an order.
 */
package vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import gamelib.GameApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import vivo.sdk.OrderItem;
import vivo.util.VivoSign;
import vivo.util.VivoUnionHelper;

public class PayTest extends AppTestBase {
	private final List<String> paid = new ArrayList<>();
	private VivoMainActivity main;

	@Before
	public void openMainScreen() {
		main = mainScreen(true).get();
		// Each item id passed to the pay listener is added to paid, so a test can assert exactly
		// which items were handed on and in what order.
		GameApi.payListener = paid::add;
	}

	private static OrderItem order(String extInfo) {
		return new OrderItem("2026121205300012345", extInfo, "http://urlurlurl", "600", "小袋金币", "小袋金币",
				new VivoApi().getRoleInfoBean());
	}

	private static void noOrderLeftUncompleted() {
		VivoUnionHelper.registerOrderResultEventHandler(order -> fail("uncompleted: " + order));
	}

	@Test
	public void signatureIsTheMd5OfTheSortedNonEmptyParametersAndTheKeysMd5() {
		VivoPayInfo info = VivoSign.createPayInfo("uid", order("gold_small"));
		assertEquals("6f74f9c357bca2b122296fec88184b32", info.vivoSignature);
		assertEquals("uid", info.uid);
		assertEquals(VivoApi.appid, info.appId);
		assertEquals("用户余额", info.balance);
		assertEquals("区服信息", info.serverName);
		// Only extInfo differs from the call above, and the signature changes, so that field takes
		// part in the signed data.
		assertEquals("6bff620452bf83c5c6c377cdf18a4663", VivoSign.createPayInfo("uid", order("")).vivoSignature);
	}

	private String pay(Integer result) {
		if (result != null)
			VivoUnionSDK.setNextPayResult(result);
		GameApi.iSdkApi.sdkApiDoPay("", "gold_small");
		// This runs anything the pay posted to the main looper before the latest toast is read.
		idle(0);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void payHandsTheItemOnOnlyWhenPaid() throws Exception {
		assertEquals("支付失败", pay(null));
		// After a pay, VivoApi keeps an order number of exactly 22 digits and the amount as the
		// string 600.
		assertTrue(((String) getStatic(VivoApi.class, "cpPayOrderNumber")).matches("\\d{22}"));
		assertEquals("600", getStatic(VivoApi.class, "cpOrderAmount"));
		assertEquals("取消支付", pay(-1));
		assertEquals("未知状态，请查询订单", pay(-100));
		// Failure, cancel (-1) and unknown (-100) must not hand the item on. Only result 0 adds
		// gold_small, once.
		assertTrue(paid.isEmpty());
		assertEquals("支付成功", pay(0));
		assertEquals(List.of("gold_small"), paid);
		// The handler is registered after the successful pay, so the test fails if that order is
		// then reported as uncompleted.
		noOrderLeftUncompleted();
	}

	@Test
	public void paidOrderNeverCompletedIsReportedAndCompletedAtTheNextStart() {
		VivoUnionSDK.setNextPayResult(0);
		// The payment goes straight through VivoUnionHelper with a callback that does nothing, so
		// the order is paid but never completed. realInit below acts as the next start.
		VivoUnionHelper.payV2(main, VivoSign.createPayInfo("uid", order("gold_small")), (code, order) -> { });
		idle(0);
		GameApi.iSdkApi.realInit();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("未完成订单："));
		noOrderLeftUncompleted();
	}

	@Test
	public void loginKeepsTheUidReportsTheRoleAndSaysSo() throws Exception {
		// This invokes the login callback the SDK was given. The uid that is kept is the second
		// argument, nick, not openId.
		VivoUnionSDK.accountCallback.onVivoAccountLogin("openId", "nick", "token");
		assertEquals("nick", getStatic(VivoApi.class, "mUid"));
		assertEquals("角色ID", VivoUnionSDK.roleInfo.roleId);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backOpensOneExitDialogAndCancelLetsTheNextBackOpenIt() {
		main.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		// A second back while the dialog shows must not build another one, so the latest dialog
		// stays the same object.
		main.onBackPressed();
		assertSame(exit, ShadowAlertDialog.getLatestAlertDialog());
		exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertFalse(exit.isShowing());
		// After the negative button closes the first dialog, the next back builds a new dialog.
		main.onBackPressed();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(exit, again);
		// The second dialog is closed as well before the test ends.
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
	}
}
