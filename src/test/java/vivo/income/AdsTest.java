/*
 * Tests the ads on the main screen through ImpAd, the SDK object GameApi holds. It covers the
 * banner docked at the bottom of the content view, the interstitial that appears every two
 * minutes, how long a closed banner stays away, the show-rate rule for each control code, and the
 * video ad's back, pause and reload handling. The control code is set through GameApi.initAd, and
 * a fresh main screen is expected to report 0. banner() treats the content view's second child as
 * the banner.
 */
package vivo.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import gamelib.GameApi;
import gamelib.api.AdsType;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import vivo.AppTestBase;
import vivo.VivoMainActivity;

public class AdsTest extends AppTestBase {
	private static final long MINUTE = 60 * 1000;

	private static ImpAd ads() {
		return (ImpAd) GameApi.iSdkApi;
	}

	private static View banner(Activity main) {
		ViewGroup content = main.findViewById(android.R.id.content);
		// The banner is taken to be the second child. With a single child there is none, and null
		// is returned.
		return content.getChildCount() > 1 ? content.getChildAt(1) : null;
	}

	private static void closeLatestDialog() {
		// This clicks the positive button of the latest dialog, then runs whatever that click
		// posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
	}

	@Test
	public void mainScreenShowsTheBannerAtTheBottomAndTheCentreInterstitialEveryTwoMinutes() {
		Activity main = mainScreen(true).get();
		assertEquals(0, GameApi.getAdsCtr());
		View first = banner(main);
		// Masking with VERTICAL_GRAVITY_MASK ignores any horizontal part of the gravity.
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) first.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);
		ads().adApiShowAds(AdsType.Banner);
		// Showing the banner again gives a new view, yet the content still has two children, so
		// the old bar is removed rather than stacked.
		assertNotSame(first, banner(main));
		assertEquals(2, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());

		assertTrue(ads().adApiCanShowAds(AdsType.Inter));
		// Two minutes of virtual time bring up the interstitial. While it shows, a native ad may
		// not be shown.
		idle(2 * MINUTE);
		AlertDialog inter = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(inter.isShowing());
		assertFalse(ads().adApiCanShowAds(AdsType.Native));
		closeLatestDialog();
		// 500 ms after the close, an interstitial may show again, and the next two minutes bring a
		// new dialog.
		idle(500);
		assertTrue(ads().adApiCanShowAds(AdsType.Inter));
		idle(2 * MINUTE);
		assertNotSame(inter, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void closedBannerComesBackAfterTwoMinutesForCodeZeroAndOneMinuteOtherwise() {
		Activity main = mainScreen(true).get();
		((ViewGroup) banner(main)).getChildAt(1).performClick();
		assertNull(banner(main));
		// With code 0 the banner is still gone one second short of two minutes and is back at two
		// minutes.
		idle(2 * MINUTE - 1000);
		assertNull(banner(main));
		idle(1000);
		assertTrue(banner(main) != null);

		// After initAd with code 2, a closed banner returns within one minute.
		GameApi.initAd(main, 2, true);
		idle(0);
		((ViewGroup) banner(main)).getChildAt(1).performClick();
		idle(MINUTE);
		assertTrue(banner(main) != null);
	}

	@Test
	public void showRateIsEverySecondAdForCodeZeroOrOneAndEveryAdOtherwise() {
		Activity main = mainScreen(true).get();
		// For code 0, arguments 0 and 1 give false and 2 gives true. For code 1, argument 3 gives
		// false. For code 3, argument 3 gives true.
		assertFalse(ads().adApiRateShowAd(0));
		assertFalse(ads().adApiRateShowAd(1));
		assertTrue(ads().adApiRateShowAd(2));
		GameApi.initAd(main, 1, true);
		assertFalse(ads().adApiRateShowAd(3));
		GameApi.initAd(main, 3, true);
		assertTrue(ads().adApiRateShowAd(3));
	}

	@Test
	public void videoPlaysTakesBackPausesWithTheGameAndReloadsAfterClose() {
		ActivityController<VivoMainActivity> controller = mainScreen(true);
		assertTrue(ads().adApiCanShowAds(AdsType.Vedio));
		ads().adApiShowAds(AdsType.Vedio);
		assertFalse(ads().adApiCanShowAds(AdsType.Vedio));
		// While the video plays, back is consumed and true comes back. After its dialog closes,
		// back is no longer taken.
		assertTrue(ads().adApiBackPressed());
		controller.pause();
		// The video follows the activity: pausing the screen pauses it, and resuming resumes it.
		assertTrue(ImpAd.mVideoAd.video.isPaused());
		controller.resume();
		assertFalse(ImpAd.mVideoAd.video.isPaused());
		closeLatestDialog();
		assertFalse(ads().adApiBackPressed());
		idle(500);
		assertTrue(ads().adApiCanShowAds(AdsType.Vedio));

		View shownBanner = banner(controller.get());
		controller.pause().stop().destroy();
		// Destroying the main screen must detach the banner from its parent.
		assertNull(shownBanner.getParent());
	}
}
