/*
 * Ad operations that GameApi drives. initLib casts the injected ISdkApi object to this interface,
 * and GameApi checks adApiCanShowAds before showing a banner or native ad.
 */
package gamelib.api;

import android.app.Activity;
import android.app.Application;

public interface IAdApi {
    void adApiInitAdApp(Application mApp);

    void adApiInitAd(Activity mActivity, int ads_ctr, boolean proAdSwitch);

    boolean adApiCanShowAds(AdsType type);

    void adApiLoadAds(AdsType type);

    void adApiShowAds(AdsType type);

    void adApiOnPause(Activity activity);

    void adApiOnResume(Activity activity);

    void adApiDestroyAd();

    void adApiShowCenter();

    boolean adApiBackPressed();

    boolean adApiRateShowAd(int adsCount);
}
