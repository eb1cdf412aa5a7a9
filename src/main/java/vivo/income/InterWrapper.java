/*
 * Wraps one vivo interstitial slot and tracks whether it is ready through its own listener
 * callbacks. Each load builds a new ad, onAdReady marks it ready, and showAd clears the mark
 * whether or not it showed. When an ad is closed, GameApi is asked to reload after 500 ms and to
 * schedule the next center ad.
 */
package vivo.income;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import gamelib.GameApi;
import gamelib.api.AdsType;

public class InterWrapper implements IAdListener {

	public static final String Tag = "vivo_ads_inter";

	VivoInterstitialAd inter;
	Activity mActivity;
	String mPosId;
	boolean isAdsReady = false;

	public InterWrapper(Activity act, String posId) {
		mActivity = act;
		mPosId = posId;
	}

	public void load() {
		InterstitialAdParams.Builder builder = new InterstitialAdParams.Builder(
				mPosId);
		// Each load replaces any earlier ad object and makes this wrapper its listener.
		inter = new VivoInterstitialAd(mActivity, builder.build(), this);
		inter.load();
	}

	public boolean isAdsReady() {
		// False before the first load, whatever the flag says.
		if (null == inter)
			return false;
		return isAdsReady;
	}

	public void showAd() {
		if (isAdsReady)
			inter.showAd();
		// The flag is cleared on every call, so showing again needs a new onAdReady.
		isAdsReady = false;
	}

	@Override
	public void onAdShow() {
		Log.e(Tag, "onAdShow");
	}

	@Override
	public void onAdFailed(VivoAdError error) {
		Log.e(Tag, "reason: " + error);
	}

	@Override
	public void onAdReady() {
		Log.e(Tag, "onAdReady");
		isAdsReady = true;
	}

	@Override
	public void onAdClick() {
		Log.e(Tag, "onAdClick");
	}

	@Override
	public void onAdClosed() {
		Log.e(Tag, "onAdClosed");
		// Reloads 500 ms after close, so the next isAdsReady check can pass once that load reports
		// ready.
		GameApi.postLoadAds(AdsType.Inter, 500);
		GameApi.postShowCenterAdsInterval();
	}
}
