/*
 * Robolectric tests of the consent flow in a running app. They cover the first-launch dialog and
 * its links, declining, the plain and no-service dialog variants, the privacy and service pages
 * filled from meta-data, the deauthorization screen, and the floating deauthorization and feedback
 * icons. The helpers below turn started intents, loaded pages and window-manager views into plain
 * values that the assertions compare.
 */
package org.base.protocal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import gamelib.util.LayoutUtil;
import gamelib.view.FeedBackGame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import vivo.AppTestBase;
import vivo.VivoMainActivity;

public class PolicyTest extends AppTestBase {

	/**
	 * Text of the TextView that AppTestBase's view helper finds under that resource name.
	 */
	private static String text(View root, String idName) {
		return ((TextView) view(root, idName)).getText().toString();
	}

	/**
	 * Consumes the next started activity, requires it to be PolicyActivity and returns its
	 * xml_path extra. String.valueOf turns a missing extra into the text null, which is how the
	 * privacy page shows up in these tests.
	 */
	private static String startedPage(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(PolicyActivity.class.getName(), intent.getComponent().getClassName());
		return String.valueOf(intent.getStringExtra("xml_path"));
	}

	private static int dp(int dp) {
		// Uses the same rounding as the layout code, so positions compare exactly: at density 2,
		// 30 dp is 60 px.
		return LayoutUtil.dip2px(org.robolectric.RuntimeEnvironment.getApplication(), dp);
	}

	@Test
	public void firstLaunchAsksConsentOnceAndTheGameGoesOnASecondAfterAgreeing() {
		VivoMainActivity main = mainScreen(false).get();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The message names the app and both documents.
		assertTrue(text(dialog, "tv_msg").contains("欢迎来到《示例游戏》"));
		assertTrue(text(dialog, "tv_msg").contains("《服务条款》和《隐私政策》"));
		// The first link opens the privacy page with no path, and the second opens the service
		// terms.
		view(dialog, "permissions_1").performClick();
		assertEquals("null", startedPage(main));
		view(dialog, "permissions_2").performClick();
		assertEquals("service_policy.html", startedPage(main));

		view(dialog, "btn_ok").performClick();
		// OK closes the dialog at once, but the game goes on only a second later. At 900 ms the
		// content frame still has one view; at 1 000 ms consent is stored and a second view is
		// there.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ViewGroup content = main.findViewById(android.R.id.content);
		idle(900);
		assertEquals(1, content.getChildCount());
		idle(100);
		assertTrue(ProtoclApi.getIsAgreeProtocol(main));
		assertEquals(2, content.getChildCount());

		// Consent persists, so a second main activity shows no new dialog and the latest dialog is
		// still the old one.
		Dialog consent = ShadowDialog.getLatestDialog();
		Robolectric.buildActivity(VivoMainActivity.class).setup();
		assertSame(consent, ShadowDialog.getLatestDialog());
	}

	@Test
	public void decliningConsentFinishesTheGame() {
		VivoMainActivity main = mainScreen(false).get();
		// Pressing cancel finishes the main activity.
		view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_cancel").performClick();
		assertTrue(main.isFinishing());
	}

	@Test
	public void protocolDialogsShowTheAppNameAndTheServiceTermsOnlyWhenNeeded() throws Exception {
		Activity main = mainScreen(true).get();
		boolean[] ok = {false};
		// The plain alert names the app first. Its positive button opens the privacy page and
		// brings up a new alert, and that alert's negative button calls the listener.
		ProtoclApi.showProtocalDialog(main, (d, which) -> ok[0] = true);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().startsWith("《示例游戏》"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("null", startedPage(main));
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(dialog, again);
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(ok[0]);

		// The saved config is wrapped so that needService answers false while every other call
		// goes to the saved config.
		IPolicyConfig config = ProtoclApi.config;
		ProtoclApi.init((IPolicyConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IPolicyConfig.class},
				(proxy, method, args) -> method.getName().equals("needService") ? false : method.invoke(config, args)));
		try {
			// Without service terms, the second link is hidden and the message mentions only the
			// privacy policy.
			ProtoclApi.showProtoclDialog2(main, null);
			View noService = ShadowDialog.getLatestDialog().getWindow().getDecorView();
			assertEquals(View.GONE, view(noService, "permissions_2").getVisibility());
			assertTrue(text(noService, "tv_msg").contains("我们的《隐私政策》"));
		} finally {
			// The patch static is set back to the wording with the service terms, so later tests
			// get the usual dialog.
			setStatic(ProtoclApi.class, "patch", "《服务条款》和");
		}
	}

	private static String page(PolicyActivity activity) {
		// The HTML last passed to loadDataWithBaseURL on the page's web view.
		return shadowOf((WebView) view(activity, "webview_compontent")).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void policyPagesAreFilledFromTheConfig() {
		// With no xml_path, the activity shows the privacy page.
		PolicyActivity privacy = Robolectric.buildActivity(PolicyActivity.class).setup().get();
		// The provider name and contact lines come from the config's meta-data values.
		assertTrue(page(privacy).contains("本游戏由示例游戏工作室提供"));
		assertTrue(page(privacy).contains("邮箱 feedback@example.com，QQ 10000"));
		// The privacy page is zoomed to 200 percent, while the service page stays at 100.
		assertEquals(200, ((WebView) view(privacy, "webview_compontent")).getSettings().getTextZoom());
		// The window is 90 percent of the screen width, truncated: a 1080-pixel screen gives 972.
		assertEquals((int) (LayoutUtil.getScreenWidth(privacy) * 0.9), privacy.getWindow().getAttributes().width);
		// The close icon finishes the page.
		view(privacy, "iv_close").performClick();
		assertTrue(privacy.isFinishing());

		Intent intent = new Intent(app, PolicyActivity.class).putExtra("xml_path", "service_policy.html");
		PolicyActivity service = Robolectric.buildActivity(PolicyActivity.class, intent).setup().get();
		assertTrue(page(service).contains("服务条款"));
		assertEquals(100, ((WebView) view(service, "webview_compontent")).getSettings().getTextZoom());
	}

	@Test
	public void authRowsOpenThePagesAndDeauthorizationClearsConsent() {
		// The main activity must exist so that deauthorizing has a screen to finish.
		VivoMainActivity main = mainScreen(true).get();
		AuthActivity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
		// The service and privacy rows open the same pages as the dialog links.
		view(auth, "ll_service").performClick();
		assertEquals("service_policy.html", startedPage(auth));
		view(auth, "ll_privacy").performClick();
		assertEquals("null", startedPage(auth));
		view(auth, "ll_cancellation").performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains("《示例游戏》为单机游戏"));
		// Confirming clears consent and finishes the main activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(ProtoclApi.getIsAgreeProtocol(main));
		assertTrue(main.isFinishing());
		// The back row closes the deauthorization screen.
		view(auth, "ll_back").performClick();
		assertTrue(auth.isFinishing());
	}

	/** The floating icons shown on the activity at (x, y). */
	private static List<View> icons(Activity activity, int x, int y) {
		List<View> found = new ArrayList<>();
		// Robolectric's window-manager shadow lists every view added through it. Only views of
		// this activity placed at exactly (x, y) are kept, which is how the floating icons are
		// told apart.
		for (View v : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
			if (v.getContext() == activity && lp.x == x && lp.y == y)
				found.add(v);
		}
		return found;
	}

	private static void touch(View icon, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Coordinates are local to the view, and the event goes straight to it, not through a
		// window.
		icon.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private static void tap(View icon) {
		// A down and an up at the same point count as a tap, not a drag.
		touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
		touch(icon, MotionEvent.ACTION_UP, 5, 5);
	}

	@Test
	public void cancellationIconAppearsOnceAndOpensTheAuthScreen() {
		ActivityController<VivoMainActivity> screen = mainScreen(true);
		VivoMainActivity main = screen.get();
		// Hiding first gives a start with no icon on screen.
		CancellationAuth.postHideIcon();
		CancellationAuth.postShowCancellationAuthIcon(main, 100);
		CancellationAuth.postShowCancellationAuthIcon(main, 100);
		// Nothing shows before the delay; after it, two posts still give just one icon at 30 dp,
		// 60 dp.
		assertTrue(icons(main, dp(30), dp(60)).isEmpty());
		idle(100);
		assertEquals(1, icons(main, dp(30), dp(60)).size());
		tap(icons(main, dp(30), dp(60)).get(0));
		// Tapping the icon opens AuthActivity.
		assertEquals(AuthActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		CancellationAuth.postHideIcon();
		assertTrue(icons(main, dp(30), dp(60)).isEmpty());

		// After the screen is destroyed, a new main screen gets its own icon 2 000 ms after it
		// starts, matching GameApi's icon delay.
		screen.pause().stop().destroy();
		VivoMainActivity next = mainScreen(true).get();
		idle(2000);
		assertEquals(1, icons(next, dp(30), dp(60)).size());
	}

	@Test
	public void feedbackIconOpensTheMailDialogMovesWhenDraggedAndHides() throws Exception {
		VivoMainActivity main = mainScreen(true).get();
		// The feedback icon starts 40 dp from the right edge and 100 dp down.
		int x = LayoutUtil.getScreenWidth(main) - dp(40);
		View icon = icons(main, x, dp(100)).get(0);
		tap(icon);
		// Tapping opens an alert showing the feedback address from meta-data.
		AlertDialog mail = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("反馈邮箱: feedback@example.com", shadowOf(mail).getMessage().toString());
		// A drag of 20 by 30 pixels moves the icon's window by the same amount and opens no new
		// dialog.
		touch(icon, MotionEvent.ACTION_DOWN, 5, 5);
		touch(icon, MotionEvent.ACTION_MOVE, 25, 35);
		touch(icon, MotionEvent.ACTION_UP, 25, 35);
		assertSame(mail, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(1, icons(main, x + 20, dp(100) + 30).size());
		// Hiding removes the icon at its moved position.
		FeedBackGame.postHideFeedBackIcon();
		assertTrue(icons(main, x + 20, dp(100) + 30).isEmpty());

		// With FeedBackGame's dvh static cleared, a feed_back_icon_pos meta-data of 50,200 places
		// the next icon at 50 dp, 200 dp.
		setStatic(FeedBackGame.class, "dvh", null);
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.putString("feed_back_icon_pos", "50,200");
		FeedBackGame.postShowFeedBackIcon(main, 0);
		idle(0);
		assertEquals(1, icons(main, dp(50), dp(200)).size());
	}
}
