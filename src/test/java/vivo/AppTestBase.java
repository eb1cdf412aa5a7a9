/*
 * Shared base for Robolectric tests of the app. Before each test it takes the running Application
 * and resets static fields of FeedBackGame and CancellationAuth by reflection, and it empties
 * VivoNativeAd.queued, so state left by an earlier test cannot leak in. Subclasses then record
 * consent, build the main activity and drain the main looper with idle, whose virtual clock drives
 * any posted delays. view finds widgets by resource id name.
 */
package vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.nativead.VivoNativeAd;

import java.lang.reflect.Field;
import java.time.Duration;

import org.base.protocal.CancellationAuth;
import org.base.protocal.SharedInfoService;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import gamelib.view.FeedBackGame;

/** The app as Robolectric starts it; static state that outlives one launch is cleared. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected Application app;

	@Before
	public void clearStaticState() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// JUnit runs this superclass @Before before any @Before of a subclass, so these resets are
		// done before a subclass builds its main screen.
		setStatic(FeedBackGame.class, "dvh", null);
		setStatic(CancellationAuth.class, "dvh", null);
		setStatic(CancellationAuth.class, "isShowing", false);
		VivoNativeAd.queued.clear();
	}

	/**
	 * The consent is stored in SharedInfoService for the whole app, so every activity built after
	 * this call sees it.
	 */
	protected void consent(boolean agreed) {
		SharedInfoService.getInstance(app).setIsAgreeProtocl(agreed);
	}

	protected static void idle(long millis) {
		// idleFor advances the paused main looper's clock and runs every task due by then. A value
		// of 0 runs only tasks that are already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The game's main screen, with the consent given or not. */
	protected ActivityController<VivoMainActivity> mainScreen(boolean agreed) {
		consent(agreed);
		// Consent is stored before the build so it is already set whenever the activity reads it.
		// setup() takes the activity through create, start, resume and visible.
		ActivityController<VivoMainActivity> main = Robolectric.buildActivity(VivoMainActivity.class).setup();
		idle(0);
		return main;
	}

	protected static View view(Activity activity, String idName) {
		return view(activity.getWindow().getDecorView(), idName);
	}

	protected static View view(View root, String idName) {
		Context context = root.getContext();
		// The id is resolved by name in the context's package at run time, so callers pass a
		// layout id as a plain string.
		return root.findViewById(context.getResources().getIdentifier(idName, "id", context.getPackageName()));
	}

	public static Object getStatic(Class<?> type, String name) throws Exception {
		// getDeclaredField finds only fields declared on that exact class, not inherited ones.
		// Passing null to get and set works only because the field is static.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}
