/*
 * Checks GameApi against the shipped product table and against the device properties file that
 * decides the ad code. The tests cover whether the file is created, whether its values survive
 * re-initialisation, and how the SDK's code and switch take over once a switch key is set.
 */
package gamelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import gamelib.util.OtherADS;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import vivo.AppTestBase;
import vivo.VivoApi;

public class GameApiTest extends AppTestBase {

	@Test
	public void productsComeFromTheAssetTable() {
		// gold_big is a line in the assets table whose third column gives the amount 30; an
		// unknown id gives null and 0.
		assertEquals("大袋金币", GameApi.productNameByItemId("gold_big"));
		assertEquals(30, GameApi.productAmountByItemId("gold_big"));
		assertNull(GameApi.productNameByItemId("unknown"));
		assertEquals(0, GameApi.productAmountByItemId("unknown"));
	}

	private static Properties read(File file) throws Exception {
		Properties properties = new Properties();
		try (FileReader reader = new FileReader(file)) {
			properties.load(reader);
		}
		return properties;
	}

	private static void write(File file, String text) throws Exception {
		try (FileWriter writer = new FileWriter(file)) {
			writer.write(text);
		}
	}

	@Test
	public void otherAdsPropertiesFileDecidesTheAdsCode() throws Exception {
		File dir = new File("/sdcard/parker/app");
		List<File> made = new ArrayList<>();
		// Each missing directory is recorded, deepest first, so the finally block removes only
		// what the test created, and each directory is empty by the time it is deleted.
		for (File d = dir; !d.exists(); d = d.getParentFile())
			made.add(d);
		dir.mkdirs();
		File file = new File(dir, app.getPackageName() + ".properties");
		final int[] switchInits = {0};
		try {
			// Without write permission no file is created.
			OtherADS.initOtherAdOnApp(app);
			assertFalse(file.exists());

			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// With permission a default file appears, recording the channel's enum name, its key
			// code and an empty key.
			OtherADS.initOtherAdOnApp(app);
			Properties created = read(file);
			assertEquals("Vivo", created.getProperty("UMENG_CHANNEL"));
			assertEquals("vivo", created.getProperty("AD_CTR_CHANNEL"));
			assertEquals("", created.getProperty("AD_CTR_KEY"));

			// An existing file is kept as written: re-initialising leaves PRO_AD_CTR at 3, and
			// starting the main screen applies code 3 and switch false.
			write(file, "PRO_AD_CTR=3\nPRO_AD_SWITCH=false\n");
			OtherADS.initOtherAdOnApp(app);
			assertEquals("3", read(file).getProperty("PRO_AD_CTR"));
			Activity main = mainScreen(true).get();
			assertEquals(3, GameApi.getAdsCtr());
			assertFalse(OtherADS.proAdSwitch);

			// Without the permission, the activity-level init drops the code back to 0.
			shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			OtherADS.initOtherAdOnActivity(main);
			assertEquals(0, GameApi.getAdsCtr());

			shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			write(file, "PRO_AD_SWITCH=true\n");
			// This VivoApi subclass returns code 5 and counts how often the switch is initialised.
			GameApi.iSdkApi = new VivoApi() {
				@Override
				public int sdkApiGetCode() {
					return 5;
				}

				@Override
				public int sdkApiInitSwitch() {
					return ++switchInits[0];
				}
			};
			// initSwitch does not reach the SDK while GameConfig.switch_key is empty.
			OtherADS.initSwitch(main);
			assertEquals(0, switchInits[0]);
			// Once a key is set, the ad code comes from sdkApiGetCode, and initSwitch calls the
			// SDK once.
			GameConfig.switch_key = "key";
			OtherADS.initOtherAdOnActivity(main);
			assertEquals(5, GameApi.getAdsCtr());
			OtherADS.initSwitch(main);
			assertEquals(1, switchInits[0]);
		} finally {
			// The statics are reset so other tests see the defaults.
			GameConfig.switch_key = "";
			OtherADS.proAdSwitch = true;
			file.delete();
			for (File d : made)
				d.delete();
		}
	}
}
