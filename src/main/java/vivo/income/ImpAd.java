/*
 * Implements the game library's ad interface on top of the vivo ad SDK; VivoApi inherits it.
 * adApiInitAdApp initializes the SDK with the app ad id. adApiInitAd binds the Activity and
 * creates the interstitial, banner holder, native and video wrappers, which the check, load and
 * show methods use without null checks. In those three methods a Native request is turned into an
 * Inter request before the switch, so native slots are served by the interstitial. Banners are not
 * preloaded; each show builds a new one.
 */
package vivo.income;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.View;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.manager.VivoAdManager;

import gamelib.GameApi;
import gamelib.api.AdsType;
import gamelib.api.IAdApi;
import gamelib.api.income.BannerHolder;

import vivo.VivoApi;

public class ImpAd implements IAdApi {

	public static final String Tag = "vivo_ads_imp";

	private Activity mActivity;
	private InterWrapper mInterstialAd;
	private BannerHolder mHolder;
	/**
	 * This flag is the whole Banner answer of adApiCanShowAds; it starts true.
	 */
	public static boolean canShowBanner = true;
	private VivoBannerAd mBanner;
	private RJNativeAds mNativeAd;
	/**
	 * Static, so it is shared by all instances; pause, resume and back pressing check it for null
	 * in case adApiInitAd has not run.
	 */
	public static VideoWrapper mVideoAd;
	private static final boolean hasInter = false;

	@Override
	public void adApiInitAdApp(Application mApp) {
		Log.e(Tag, "adApiInitAdApp");
		VivoAdManager.getInstance().init(mApp, VivoApi.app_ads_id);
	}

	@Override
	public void adApiInitAd(Activity mActivity, int ads_ctr, boolean proAdSwitch) {
		Log.e(Tag, "adApiInitAd ads_ctr " + ads_ctr + " type " + proAdSwitch);
		this.mActivity = mActivity;
		mInterstialAd = new InterWrapper(mActivity, VivoApi.ads_inter_pos_id);
		mHolder = new BannerHolder(mActivity, false);
		mNativeAd = new RJNativeAds(mActivity, VivoApi.ads_native_post_id,
				new NativeListener());
		// The ads control value from initialization is handed to the native wrapper.
		mNativeAd.setAdsCtr(ads_ctr);
		mVideoAd = new VideoWrapper(mActivity, VivoApi.ads_vedio_pos_id);
	}

	@Override
	public boolean adApiCanShowAds(AdsType type) {
		Log.e(Tag, "adApiInitAd type " + type);
		boolean ok = false;
		if (type == AdsType.Native) {
			// 目前不支持原生，都走插屏
			type = AdsType.Inter;
		}
		switch (type) {
		case Inter: {
			// True only after load() and an onAdReady callback that has not yet been used up by
			// showAd.
			ok = mInterstialAd.isAdsReady();

			break;
		}
		case Banner:
			ok = canShowBanner;
			break;
		case Native:
			ok = mNativeAd.isAdReady();
			break;
		case Vedio:
			ok = mVideoAd.isAdReady();
			break;
		default:
			break;
		}
		return ok;
	}

	@Override
	public void adApiLoadAds(AdsType type) {
		Log.e(Tag, "adApiLoadAds type " + type);
		if (type == AdsType.Native){
			type = AdsType.Inter;
		}
		switch (type) {
		case Inter: {
			mInterstialAd.load();
			break;
		}
		case Banner:
			// Nothing is preloaded for banners; adApiShowAds creates them.
			break;
		case Native:
			mNativeAd.load();
			break;
		case Vedio:
			mVideoAd.loadAd();
			break;
		default:
			break;
		}
	}

	@Override
	public void adApiShowAds(AdsType type) {
		Log.e(Tag, "adApiShowAds type " + type);
		if (type == AdsType.Native){
			type = AdsType.Inter;
		}
		switch (type) {
		case Inter: {
			mInterstialAd.showAd();
			break;
		}
		case Banner: {
			// The previous banner is destroyed first, so only one banner is held at a time.
			if (mBanner != null) {
				mBanner.destroy();
			}
			BannerAdParams.Builder builder = new BannerAdParams.Builder(
					VivoApi.ads_banner_pos_id);
			// A 30-second refresh is set both in the params and on the ad object.
			builder.setRefreshIntervalSeconds(30);
			mBanner = new VivoBannerAd(mActivity, builder.build(),
					new BannerListener());
			mBanner.setShowClose(true);
			mBanner.setRefresh(30);
			View adView = mBanner.getAdView();
			// When getAdView returns null, nothing is added to the holder and the banner is not
			// shown.
			if (adView != null) {
				mHolder.showBanner(adView);
			}
			break;
		}
		case Native: {
			mNativeAd.show();
			break;
		}
		case Vedio: {
			mVideoAd.showAd(mActivity);
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void adApiOnPause(Activity activity) {
		if (mVideoAd != null) {
			mVideoAd.onPause();
		}
	}

	@Override
	public void adApiOnResume(Activity activity) {
		if (mVideoAd != null) {
			mVideoAd.onResume();
		}
	}

	@Override
	public void adApiDestroyAd() {
		Log.e(Tag, "adApiDestroyAd ");
		if (mBanner != null) {
			mBanner.destroy();
		}
	}

	@Override
	public void adApiShowCenter() {
		Log.e(Tag, "adApiShowCenter ");
		// Instead of showing an ad directly, this asks GameApi to post a native show.
		GameApi.postShowNative();
	}

	@Override
	public boolean adApiBackPressed() {
		Log.e(Tag, "adApiShowCenter ");
		if (mVideoAd != null) {
			// The back press is consumed only when the video wrapper says so; without a video
			// wrapper it is not consumed.
			return mVideoAd.onBackPressed();
		}
		return false;
	}

	@Override
	public boolean adApiRateShowAd(int adsCount) {
		return GameApi.defaultRateShowAd(adsCount);
	}
}
