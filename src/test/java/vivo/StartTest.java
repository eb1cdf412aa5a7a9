/*
 * Tests start-up. The application must initialise the ad and union SDKs with VivoApi's ids, and a
 * launch must lead from the splash activity through the health advisory to the main screen. The
 * splash shows its ad only with consent and moves on at once when there is no ad. After a clicked
 * ad it waits three seconds past dismissal. Timing is checked by advancing the main looper's
 * virtual clock.
 */
package vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.unionsdk.open.VivoUnionSDK;

import gamelib.activity.HealthGameAnnouncementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import vivo.income.BaseSplashActivity;

public class StartTest extends AppTestBase {

	@Test
	public void appStartInitialisesTheSdks() {
		// No activity is started in this test. The values come from the application's own start,
		// which Robolectric runs before each test.
		assertEquals(VivoApi.app_ads_id, VivoAdManager.getInstance().mediaId);
		assertEquals(VivoApi.appid, VivoUnionSDK.appId);
		assertNotNull(VivoUnionSDK.orderResultEventHandler);
	}

	/** The start as Android runs it: launcher, splash ad, advisory, main screen. */
	@Test
	public void launcherLeadsThroughSplashAndAdvisoryToMainScreen() {
		consent(true);
		BaseSplashActivity splash = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
		idle(0);
		assertEquals("广告展示成功", ShadowToast.getTextOfLatestToast());
		// getNextStartedActivity removes the intent it returns, so the null check after it proves
		// that only one activity was started.
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HealthGameAnnouncementActivity.class.getName(), next.getComponent().getClassName());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());

		HealthGameAnnouncementActivity advisory = Robolectric.buildActivity(HealthGameAnnouncementActivity.class, next).setup().get();
		TextView text = (TextView) ((ViewGroup) advisory.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("健康游戏忠告"));
		// The advisory must not move on after 1000 ms but must after 2000 ms, so its delay lies
		// between the two.
		idle(1000);
		assertNull(shadowOf(advisory).getNextStartedActivity());
		idle(1000);
		Intent main = shadowOf(advisory).getNextStartedActivity();
		assertEquals(VivoMainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(advisory.isFinishing());
		// Building the main screen from that exact intent checks that it starts as Android would
		// launch it.
		Robolectric.buildActivity(VivoMainActivity.class, main).setup();
	}

	@Test
	public void withoutConsentTheSplashAdIsSkipped() {
		consent(false);
		// Only create() is run. Without consent the advisory must already be started during
		// creation, and no toast may appear because no ad was shown.
		BaseSplashActivity splash = Robolectric.buildActivity(BaseSplashActivity.class).create().get();
		assertEquals(HealthGameAnnouncementActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void clickedSplashLeadsOnThreeSecondsAfterDismissAndNoAdLeadsOnAtOnce() throws Exception {
		consent(true);
		BaseSplashActivity splash = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
		// The listener is read from the private field so the test can fire ad events by hand.
		java.lang.reflect.Field f = BaseSplashActivity.class.getDeclaredField("mSplashAdListener");
		f.setAccessible(true);
		SplashAdListener listener = (SplashAdListener) f.get(splash);
		// This drops any intents started during setup, so only intents caused by the events below
		// are seen.
		shadowOf(splash).clearNextStartedActivities();
		listener.onADClicked();
		listener.onADDismissed();
		// Nothing may start 2000 ms after dismissal, and something must have started by 3000 ms.
		idle(2000);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(1000);
		assertNotNull(shadowOf(splash).getNextStartedActivity());

		BaseSplashActivity noAd = Robolectric.buildActivity(BaseSplashActivity.class).setup().get();
		((SplashAdListener) f.get(noAd)).onNoAD(new AdError(40218, "no fill"));
		// The toast puts the error message after its prefix, and the next activity starts without
		// any idling.
		assertEquals("没有广告：no fill", ShadowToast.getTextOfLatestToast());
		assertNotNull(shadowOf(noAd).getNextStartedActivity());
	}
}
