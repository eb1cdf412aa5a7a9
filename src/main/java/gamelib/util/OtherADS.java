/*
 * Picks the ad settings passed to GameApi.initAd, preferring a per-package properties file in a
 * fixed external-storage folder. At app start, initOtherAdOnApp writes that file with the channel
 * name, channel keycode and switch key when the folder exists and storage writing is permitted,
 * and sets GameConfig.is_device_phone. At activity start, initOtherAdOnActivity reads PRO_AD_CTR
 * and PRO_AD_SWITCH from it into the shared static fields. When the file is absent or yields no
 * counter, the SDK code or 0 is used instead, depending on GameConfig's switch.
 */
package gamelib.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import gamelib.GameApi;
import gamelib.GameConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class OtherADS {

    /**
     * -1 means no counter was loaded; loadProperities overwrites it and reports success as
     * proAdCtr > -1.
     */
    public static int proAdCtr = -1;
    public static boolean proAdSwitch = true;

    private static final String PRO_AD_CTR = "PRO_AD_CTR";
    private static final String PRO_AD_SWITCH = "PRO_AD_SWITCH";
    private static final String UMENG_CHANNEL = "UMENG_CHANNEL";
    private static final String UMENG_KEY = "UMENG_KEY";
    private static final String AD_CTR_KEY = "AD_CTR_KEY";
    private static final String AD_CTR_CHANNEL = "AD_CTR_CHANNEL";


    private static final String pro_file_path = "/sdcard/parker/app/";


    public static void initOtherAdOnApp(Context context) {
        if (hasPermission(context))
            createPropertiesFile(context);
    }

    public static void initOtherAdOnActivity(Activity activity) {
        // Short-circuit order matters: the file is only read once it is known to exist and storage
        // permission is held.
        if (hasPropertiesFile(activity) && loadProperities(activity)) {
            GameApi.showToast("debug ing");
            GameApi.initAd(activity, proAdCtr, proAdSwitch);
            GameApi.showToast("Message: " + proAdCtr + " " + proAdSwitch);
        } else {
            // Fallback path: the SDK supplies the code when the switch is on, otherwise 0 is
            // passed, with the ad switch on in both cases.
            if (GameConfig.is_switch_on()) {
                GameApi.initAd(activity, GameApi.iSdkApi.sdkApiGetCode(), true);
            } else
                GameApi.initAd(activity, 0, true);
        }
    }

    public static void initSwitch(Activity activity) {
        Log.e("ads_ctr_ccav", GameConfig.channel.getKeycode() + " " + GameConfig.switch_key);

        if (GameConfig.is_switch_on()) {
            GameApi.iSdkApi.sdkApiInitSwitch();
        }
    }

    static boolean isCcaved = false;
    static int nub = 1;
    static boolean son = true;
    static Handler mHandler;


    private static boolean hasPermission(Context context) {
        // Below Android 6.0 storage permission is granted at install time, so there is no runtime
        // check to make.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int i = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (i == PackageManager.PERMISSION_GRANTED)
                return true;

            return false;
        }
    }

    private static boolean hasPropertiesFile(Context context) {
        if (hasPermission(context)) {
            File pro_file = new File(pro_file_path, context.getPackageName() + ".properties");
            if (pro_file.exists() && pro_file.isFile())
                return true;
        }
        return false;
    }

    private static void createPropertiesFile(Context context) {
        File folder = new File(pro_file_path);
        // The folder is never created here; if it is missing, nothing is written and
        // is_device_phone is left unchanged.
        if(folder.isDirectory()) {
            File pro_file = new File(folder, context.getPackageName() + ".properties");

            // An existing file is left untouched, so entries edited into it survive later
            // launches.
            if (pro_file.exists()) {
                GameConfig.is_device_phone = true;
                return;
            }

            BufferedOutputStream buff = null;
            try {
                buff = new BufferedOutputStream(new FileOutputStream(pro_file));
                Properties properties = new Properties();
                // PRO_AD_CTR and PRO_AD_SWITCH are not written, so reading a freshly created file
                // gives -1 and the fallback path until they are added.
                properties.setProperty(UMENG_CHANNEL, GameConfig.channel.name());
                properties.setProperty(AD_CTR_KEY, GameConfig.switch_key);
                properties.setProperty(AD_CTR_CHANNEL, GameConfig.channel.getKeycode());
                properties.store(buff, "init");
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (buff != null)
                    try {
                        buff.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            GameConfig.is_device_phone = true;
        }
    }

    private static boolean loadProperities(Context context) {
        Properties properties = new Properties();

        File pro_file = new File(pro_file_path, context.getPackageName() + ".properties");
        BufferedInputStream reader = null;
        try {
            reader = new BufferedInputStream(new FileInputStream(pro_file));
            properties.load(reader);
            // Example: PRO_AD_CTR=3 gives 3 and a true result, while a missing entry defaults to
            // "-1" and gives false. PRO_AD_SWITCH is false for any value other than "true",
            // ignoring case.
            proAdCtr = Integer.parseInt(properties.getProperty(PRO_AD_CTR, "-1"));
            proAdSwitch = Boolean.parseBoolean(properties.getProperty(PRO_AD_SWITCH, "true"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return proAdCtr > -1;
    }
}
