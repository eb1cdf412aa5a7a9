/*
 * Holds one video ad slot. loadAd makes a fresh VivoVideoAd with this object as its listener,
 * onAdReady marks the ad ready, and showAd plays it only when it is ready. Closing the ad
 * schedules the next load through GameApi half a second later. Pause, resume and back presses are
 * passed to the current ad.
 */
package vivo.income;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.video.VivoVideoAd;

import gamelib.GameApi;
import gamelib.api.AdsType;

public class VideoWrapper implements IAdListener {

	public static final String Tag = "vivo_ads_video";

	VivoVideoAd video;
	Activity mActivity;
	String mPosId;
	boolean isAdReady = false;

	public VideoWrapper(Activity act, String posId) {
		mActivity = act;
		mPosId = posId;
	}

	public void loadAd() {
		video = new VivoVideoAd(mActivity, mPosId, this);
		video.loadAd();
	}

	public boolean isAdReady() {
		if (null == video)
			return false;
		// False before the first loadAd, since no ad object exists yet.
		return isAdReady;
	}

	public void showAd(Activity activity) {
		if (isAdReady)
			video.showAd(activity);
		// The flag is cleared even when nothing was shown, so a second call does nothing until the
		// next onAdReady.
		isAdReady = false;
	}

	public void onPause() {
		if (video != null)
			video.pause();
	}

	public void onResume() {
		if (video != null)
			video.resume();
	}

	/** While a video plays, back belongs to it. */
	public boolean onBackPressed() {
		// True tells the caller to consume the back press.
		return video != null && video.isPlaying();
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
		isAdReady = true;
	}

	@Override
	public void onAdClick() {
		Log.e(Tag, "onAdClick");
	}

	@Override
	public void onAdClosed() {
		Log.e(Tag, "onAdClosed");
		// Reaches IAdApi.adApiLoadAds for the video type on the main thread.
		GameApi.postLoadAds(AdsType.Vedio, 500);
	}
}
