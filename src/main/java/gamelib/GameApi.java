/*
 * Connects the game to a channel SDK and its ads. initLib stores the application and the injected
 * SDK object, which must also implement IAdApi; the main activity then reports onActivityCreate
 * and its lifecycle here. When GameConfig.need_protocal is set, the game waits for consent;
 * startGame then sets up OtherADS and schedules the feedback and deauthorization icons. Ad loads
 * and shows are posted to one main-looper handler, so each runs on the UI thread and checks
 * readiness only when it runs. The product table and payListener route purchases back to the game.
 */
package gamelib;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import gamelib.api.AdsType;
import gamelib.api.Channel;
import gamelib.api.IAdApi;
import gamelib.api.ISdkApi;
import gamelib.util.DevLog;
import gamelib.util.GlobalUtil;
import gamelib.util.OtherADS;
import gamelib.view.FeedBackGame;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.base.protocal.CancellationAuth;
import org.base.protocal.IPolicyConfig;
import org.base.protocal.ProtoclApi;
import org.base.protocal.SharedInfoService;

/**
 * The game's entry to the channel: the channel module injects its SDK through initLib, the game's
 * main activity reports its lifecycle here.
 */
public class GameApi {
    /** Receives the items the player paid for. */
    public interface PayListener {
        /**
         * Called from GameApi.onPaySuccess with the purchased item's id.
         */
        void onPaySuccess(String itemId);
    }

    /** Product table in assets, a line an item: id,name,price in yuan. */
    private static final String PRODUCTS_FILE = "products.txt";
    /**
     * Both the feedback icon and the deauthorization icon appear this long after startGame runs.
     */
    private static final long ICON_DELAY_MILLIS = 2000;

    /**
     * Set by initLib. VivoMainActivity asks it whether the SDK takes over the back press, and
     * tests replace it.
     */
    public static ISdkApi iSdkApi;
    public static PayListener payListener;
    /**
     * The activity HealthGameAnnouncementActivity opens after its advisory; null until initLib
     * runs.
     */
    public static Class<?> mainActivityClass;
    /**
     * The same object as iSdkApi, cast in initLib. Every ad method here calls through it, so none
     * of them may run before initLib.
     */
    static IAdApi iAdApi;
    static Application mApp;
    static Activity mActivity;
    /**
     * The ad code set by initAd; postShowCenterAdsInterval and defaultRateShowAd read it, and it
     * stays 0 until initAd runs.
     */
    private static int ads_ctr;
    /**
     * Bound to the main looper, so posted ad work runs on the UI thread whichever thread posts it.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Answers ProtoclApi from the application's meta-data, and each getter returns null when its
     * key is absent. needService returning true keeps the service terms in the consent dialogs.
     */
    private static final IPolicyConfig policyConfig = new IPolicyConfig() {
        @Override
        public boolean needService() {
            return true;
        }

        @Override
        public String getUsName() {
            return GlobalUtil.getMeta(mApp, "us_name");
        }

        @Override
        public String getUsEmail() {
            return GlobalUtil.getMeta(mApp, "feed_back_emali");
        }

        @Override
        public String getUsQQ() {
            return GlobalUtil.getMeta(mApp, "us_qq");
        }

        @Override
        public void onCancelAuth() {
            // Consent is cleared first so the next launch asks again. The screen then closes, and
            // the process exit is posted 500 ms later on the main looper rather than run at once.
            SharedInfoService.getInstance(mApp).setIsAgreeProtocl(false);
            // mActivity is null until onActivityCreate has run.
            if (mActivity != null)
                mActivity.finish();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    System.exit(0);
                }
            }, 500);
        }
    };

    public static void initLib(Application app, ISdkApi sdkApi, Channel channel, Class<?> mainActivity) {
        // mApp is stored first because policyConfig's getters, showToast and findProduct all read
        // it.
        mApp = app;
        iSdkApi = sdkApi;
        GameConfig.channel = channel;
        mainActivityClass = mainActivity;
        // ProtoclApi receives its config only when consent is required.
        if (GameConfig.need_protocal)
            ProtoclApi.init(policyConfig);
        // Throws ClassCastException when the SDK object does not also implement IAdApi.
        iAdApi = (IAdApi) sdkApi;
        iAdApi.adApiInitAdApp(app);
        OtherADS.initOtherAdOnApp(app);
        // The SDK's own initialisation runs last, after the app-level ad and OtherADS setup.
        sdkApi.realInit();
    }

    public static void onActivityCreate(final Activity activity) {
        // Kept for onCancelAuth, which finishes this activity.
        mActivity = activity;
        // Without consent the game waits. startGame runs only from the dialog's OK listener, after
        // consent is stored; PolicyTest sees this happen about a second after OK is pressed.
        if (GameConfig.need_protocal && !ProtoclApi.getIsAgreeProtocol(activity)) {
            ProtoclApi.showProtoclDialog2(activity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ProtoclApi.setAgreed(activity);
                    startGame(activity);
                }
            });
        } else {
            // Consent is not required or was already given, so the game starts at once.
            startGame(activity);
        }
    }

    private static void startGame(Activity activity) {
        // GameApiTest shows initOtherAdOnActivity setting the ad code that getAdsCtr returns: from
        // the properties file, or from the SDK when a switch key is set.
        OtherADS.initOtherAdOnActivity(activity);
        OtherADS.initSwitch(activity);
        FeedBackGame.postShowFeedBackIcon(activity, ICON_DELAY_MILLIS);
        CancellationAuth.postShowCancellationAuthIcon(activity, ICON_DELAY_MILLIS);
    }

    public static void initAd(Activity activity, int ads_ctr, boolean proAdSwitch) {
        // Stored before the calls below, since the centre-ad delay is derived from it.
        GameApi.ads_ctr = ads_ctr;
        iAdApi.adApiInitAd(activity, ads_ctr, proAdSwitch);
        // The interstitial and video ads are loaded up front; the banner and centre ad are then
        // only scheduled.
        iAdApi.adApiLoadAds(AdsType.Inter);
        iAdApi.adApiLoadAds(AdsType.Vedio);
        // A zero delay still posts, so the banner shows on a later turn of the main loop, not
        // inside this call.
        postShowBannerWithTimeMillis(0);
        // Schedules a single centre ad; another one follows only if this method is called again.
        postShowCenterAdsInterval();
    }

    public static int getAdsCtr() {
        return ads_ctr;
    }

    public static void onResume(Activity activity) {
        iAdApi.adApiOnResume(activity);
    }

    public static void onPause(Activity activity) {
        iAdApi.adApiOnPause(activity);
    }

    public static void onDestroy(Activity activity) {
        // The activity argument is unused; the SDK's ads are destroyed as a whole.
        iAdApi.adApiDestroyAd();
    }

    /**
     * VideoWrapper calls this with 500 ms after a video closes, to load the next one.
     */
    public static void postLoadAds(final AdsType type, long delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iAdApi.adApiLoadAds(type);
            }
        }, delayMillis);
    }

    public static void postShowBannerWithTimeMillis(long delayMillis) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Readiness is checked when the runnable runs, so a banner that is not ready then
                // is skipped, not retried.
                if (iAdApi.adApiCanShowAds(AdsType.Banner))
                    iAdApi.adApiShowAds(AdsType.Banner);
            }
        }, delayMillis);
    }

    public static void postShowNative() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Posted without delay; skipped when no native ad is ready at run time.
                if (iAdApi.adApiCanShowAds(AdsType.Native))
                    iAdApi.adApiShowAds(AdsType.Native);
            }
        });
    }

    /** The next centre ad, 2 min away while ads_ctr is 0 or 1, else 1 min. */
    public static void postShowCenterAdsInterval() {
        // Example: ads_ctr 3 gives 60 000 ms. Any value other than 0 and 1, negatives included,
        // takes the one-minute branch.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                iAdApi.adApiShowCenter();
            }
        }, ads_ctr == 0 || ads_ctr == 1 ? 2 * 60 * 1000 : 60 * 1000);
    }

    /** Every second ad while ads_ctr is 0 or 1, every ad otherwise. */
    public static boolean defaultRateShowAd(int adsCount) {
        // Example with ads_ctr 0: counts 2 and 4 show an ad, while 1 and 3 do not. A count of 0 or
        // below never shows one, whatever ads_ctr is.
        return adsCount > 0 && adsCount % (ads_ctr == 0 || ads_ctr == 1 ? 2 : 1) == 0;
    }

    public static boolean canShowSplash(Activity activity) {
        // The splash may run when consent is not needed or is already stored.
        return !GameConfig.need_protocal || ProtoclApi.getIsAgreeProtocol(activity);
    }

    public static String getAppName(Context context) {
        // Reads the manifest label, the name the consent dialogs quote in PolicyTest.
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static void showToast(String msg) {
        // Uses the application context, so it still works after the activity has gone; initLib
        // must have set mApp.
        Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
    }

    public static String productNameByItemId(String itemId) {
        // Null when the id is not in the table or the table cannot be read.
        String[] product = findProduct(itemId);
        return product == null ? null : product[1];
    }

    public static int productAmountByItemId(String itemId) {
        String[] product = findProduct(itemId);
        // Parses the third column as an int, so a price column of 30 gives 30. A non-integer price
        // throws NumberFormatException.
        return product == null ? 0 : Integer.parseInt(product[2]);
    }

    private static String[] findProduct(String itemId) {
        // The asset is reopened and scanned on every lookup, and the first matching line wins.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mApp.getAssets().open(PRODUCTS_FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] fields = line.split(",");
                // Lines without exactly three comma-separated fields are skipped, so a name that
                // contains a comma never matches.
                if (fields.length == 3 && fields[0].equals(itemId))
                    return fields;
            }
        } catch (IOException e) {
            // A missing or unreadable table is logged and treated as no match.
            e.printStackTrace();
        }
        return null;
    }

    public static void onPaySuccess(String itemId) {
        // Without a listener the purchase is only logged, and the item is not delivered.
        if (payListener != null)
            payListener.onPaySuccess(itemId);
        else
            DevLog.e("onPaySuccess without a pay listener: " + itemId);
    }
}
