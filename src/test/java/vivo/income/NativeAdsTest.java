/*
 * Tests RJNativeAds, the native overlay ad. Each test queues item lists on VivoNativeAd.queued,
 * loads and shows an ad on the main screen, and checks the listener events recorded in events and
 * the views found by id name. With control code 0 the compact layouts show a body chosen by the
 * item's material mode, and code 1 closes the ad straight away. Other codes use a third layout.
 * Only one overlay may show at once, and a destroyed screen must not keep blocking a new one.
 */
package vivo.income;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import vivo.AppTestBase;
import vivo.VivoMainActivity;

public class NativeAdsTest extends AppTestBase {
	private static final String IMG = "file:///android_asset/feed_back.png";
	private final List<String> events = new ArrayList<>();
	private Activity main;

	private final IAdListener listener = new IAdListener() {
		public void onAdShow() { events.add("show"); }
		public void onAdFailed(VivoAdError error) { events.add("failed " + error); }
		public void onAdReady() { events.add("ready"); }
		public void onAdClick() { events.add("click"); }
		public void onAdClosed() { events.add("closed"); }
	};

	@Before
	public void openMainScreen() {
		main = mainScreen(true).get();
	}

	private String lastEvent() {
		// This throws if no event has been recorded yet.
		return events.get(events.size() - 1);
	}

	private static NativeResponse item(int mode, String... images) {
		NativeResponse item = new NativeResponse();
		item.materialMode = mode;
		item.imgUrl = Arrays.asList(images);
		item.title = "标题";
		item.desc = "描述";
		item.iconUrl = IMG;
		return item;
	}

	/** Loads the queued items as ImpAd creates the native ad, then shows it. */
	private RJNativeAds show(int adsCtr, List<NativeResponse> items) {
		// The items are queued before load(), and the looper runs before show(), so the load
		// result is in by the time the ad is shown.
		VivoNativeAd.queued.add(items);
		RJNativeAds ad = new RJNativeAds(main, "pos", listener);
		ad.setAdsCtr(adsCtr);
		ad.load();
		idle(0);
		ad.show();
		return ad;
	}

	private RJNativeAds show(int adsCtr, NativeResponse item) {
		return show(adsCtr, Collections.singletonList(item));
	}

	private void close() {
		// A close must report closed and remove the overlay root from the window.
		view(main, "vivo_mili_insert_close").performClick();
		assertEquals("closed", lastEvent());
		assertNull(view(main, "vivo_mili_insert_root"));
	}

	private String text(String idName) {
		return ((TextView) view(main, idName)).getText().toString();
	}

	@Test
	public void loadReportsReadyForTheFirstItemAndFailureWithoutOne() {
		RJNativeAds ad = new RJNativeAds(main, "pos", listener);
		// With nothing queued, the load reports a failure.
		ad.load();
		idle(0);
		assertTrue(lastEvent().startsWith("failed"));
		// An empty item list fails too, with a message containing 505.
		show(0, new ArrayList<NativeResponse>());
		assertTrue(lastEvent().contains("505"));
		// Two items give ready followed by show.
		show(0, Arrays.asList(item(2, IMG), item(-1)));
		assertEquals(Arrays.asList("ready", "show"), events.subList(events.size() - 2, events.size()));
		assertEquals("标题", text("tv_app_title"));
		close();
	}

	@Test
	public void compactLayoutsFillTheBodyOfEachMaterialMode() {
		// Each material mode is paired with the body that must be visible: 4 video, -1 no image, 1
		// multi-image, 2 large image and 3 tiny image.
		int[] modes = {4, -1, 1, 2, 3};
		String[] bodies = {"nvv_video", "ll_no_img", "ll_multi_image", "rl_large_img", "ll_tiny_img"};
		for (int i = 0; i < modes.length; i++) {
			show(0, item(modes[i], IMG, IMG, IMG));
			assertEquals(bodies[i], View.VISIBLE, view(main, bodies[i]).getVisibility());
			close();
		}
		// With code 1 the overlay is closed straight away and its root is gone.
		show(1, item(1, IMG, IMG));
		assertEquals("closed", lastEvent());
		assertNull(view(main, "vivo_mili_insert_root"));

		NativeResponse noIcon = item(-1);
		// An empty icon URL hides the icon, but the ad still shows.
		noIcon.iconUrl = "";
		show(0, noIcon);
		assertEquals("show", lastEvent());
		assertEquals(View.GONE, view(main, "iv_no_img_icon").getVisibility());
		close();
	}

	@Test
	public void adMarkAndInstallButtonFollowTheItem() {
		NativeResponse item = item(2, IMG);
		// With an ad mark image the logo shows and the text mark is hidden. The item's default
		// status gives the button text 点击安装.
		item.adMarkUrl = IMG;
		show(0, item);
		assertEquals(View.VISIBLE, view(main, "iv_ad_mark_logo").getVisibility());
		assertEquals(View.GONE, view(main, "tv_ad_mark_text").getVisibility());
		assertEquals("点击安装", text("btn_install"));
		close();

		String[] marks = {"标记", "标签", "广告"};
		String[] buttons = {"点击打开", "查看详情", "查看详情"};
		item.adMarkUrl = null;
		item.adMarkText = "标记";
		item.adTag = "标签";
		// Statuses 1 to 3 are traced here. The mark falls back from adMarkText (标记) to adTag (标签)
		// to the fixed 广告 as each is cleared. Status 1 gives 点击打开, and statuses 2 and 3 give 查看详情.
		for (int i = 0; i < marks.length; i++) {
			item.appStatus = i + 1;
			show(0, item);
			assertEquals(marks[i], text("tv_ad_mark_text"));
			assertEquals(buttons[i], text("btn_install"));
			close();
			if (i == 0)
				item.adMarkText = null;
			else
				item.adTag = null;
		}
		// adType 1 hides the app info row.
		item.adType = 1;
		show(0, item);
		assertEquals(View.GONE, view(main, "ll_app_info").getVisibility());
		close();
	}

	@Test
	public void otherCodesUseTheThirdLayoutAndOnlyOneOverlayShowsAtOnce() {
		// Code 2 picks the third layout. Reloading the same ad object and showing it again fills
		// the description, and a click on the panel reports click.
		RJNativeAds ad = show(2, item(4, IMG));
		close();
		VivoNativeAd.queued.add(Collections.singletonList(item(2, IMG)));
		ad.load();
		idle(0);
		ad.show();
		assertEquals("描述", text("vivo_mili_insert_desc"));
		view(main, "vivo_mili_insert_panel").performClick();
		assertEquals("click", lastEvent());

		// A second ad reaches ready but must not show while the first overlay is up. After that
		// overlay is closed, the first ad cannot be shown again.
		show(2, item(2, IMG));
		assertEquals("ready", lastEvent());
		close();
		ad.show();
		assertNull(view(main, "vivo_mili_insert_root"));

		// An ad is left showing on a screen that is then destroyed. On a new main screen, a fresh
		// ad must still show.
		ActivityController<VivoMainActivity> screen = mainScreen(true);
		main = screen.get();
		show(2, item(2, IMG));
		screen.pause().stop().destroy();
		main = mainScreen(true).get();
		show(2, item(2, IMG));
		assertEquals("show", lastEvent());
		close();
	}
}
