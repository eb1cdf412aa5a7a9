/*
 * Splash screen that either goes straight to HealthGameAnnouncementActivity or loads a vivo splash
 * ad first. doInit asks GameApi.canShowSplash, builds params in fetchSplashAd, then loadAd creates
 * and loads the ad with mSplashAdListener. When the ad is missing it leaves at once; when it is
 * dismissed it leaves through next(). The canJump flag, cleared in onPause and set in onResume and
 * next(), makes that jump happen only while the activity is in the foreground. A dismiss that
 * arrives while paused is therefore carried out on the next onResume.
 */
package vivo.income;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

import gamelib.GameApi;
import gamelib.activity.HealthGameAnnouncementActivity;

import vivo.VivoApi;

public class BaseSplashActivity extends BaseActivity {
	protected SplashAdParams.Builder builder;
	protected VivoSplashAd vivoSplashAd;
	protected Handler mHandler;
	public boolean canJump = false;
	private static final String TAG = "vivo_ad_splash";
	private static final int Code_Handler_Dismiss = 0x110;

	@Override
	protected void doInit() {
		if (!GameApi.canShowSplash(this)) {
			toNextActivity();
		} else {
			fetchSplashAd(this);
			loadAd(this, mSplashAdListener);
			mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == Code_Handler_Dismiss) {
						next();
					}
				}
			};
		}
	}

	protected void fetchSplashAd(final Activity activity) {
		String posId = VivoApi.ads_splash_pos_id;
		builder = new SplashAdParams.Builder(posId);
		// The ad fetch is given 3000 ms.
		builder.setFetchTimeout(3000);
		builder.setAppTitle(GameApi.getAppName(this));
		builder.setAppDesc("居家旅行解压放松必备");
		builder.setBackUrlInfo(new BackUrlInfo(
				"vivobrowser://browser.vivo.com?i=12", "test"));
		// 竖屏
		builder.setSplashOrientation(1);
	}

	protected void loadAd(final Activity activity,
			final SplashAdListener splashAdListener) {
		// builder must already be set by fetchSplashAd; doInit calls the two in that order.
		vivoSplashAd = new VivoSplashAd(activity, splashAdListener,
				builder.build());
		vivoSplashAd.loadAd();
	}

	private SplashAdListener mSplashAdListener = new SplashAdListener() {
		// 广告点击
		boolean isClicked = false;

		@Override
		public void onADDismissed() {
			Log.d(TAG, "onADDismissed");
			// After a click the user may be away from the app, so the jump goes through a delayed
			// Code_Handler_Dismiss message and next(), which still respects canJump.
			if(isClicked)
				mHandler.sendEmptyMessageDelayed(Code_Handler_Dismiss, 3000);// 最多3秒
			else
				next();
		}

		@Override
		public void onNoAD(AdError error) {
			Log.d(TAG, "onNoAD:" + error.getErrorMsg());
			showTip("没有广告：" + error.getErrorMsg());
			// The ad is closed before the activity is left.
			if (vivoSplashAd != null) {
				vivoSplashAd.close();
			}
			toNextActivity();
		}

		// 广告展示成功
		@Override
		public void onADPresent() {
			Log.d(TAG, "onADPresent");
			showTip("广告展示成功");
		}

		@Override
		public void onADClicked() {
			isClicked = true;
			Log.d(TAG, "onADClicked");
			showTip("广告被点击");
		}
	};

	private void toNextActivity() {
		// The target is started as a new-task launcher entry, and finish() removes the splash so
		// it is not returned to.
		Intent intent = new Intent(this, HealthGameAnnouncementActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		startActivity(intent);
		// 关闭当前页面
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		canJump = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// If a dismiss armed canJump while paused, onPause has cleared it again, so only a resume
		// after a normal pause with no pending jump sets it here.
		if (canJump) {
			next();
		}
		canJump = true;
	}

	private void next() {
		// The first call while canJump is false only arms the flag; the jump happens on the next
		// call, e.g. from onResume.
		if (canJump) {
			toNextActivity();
		} else {
			canJump = true;
		}
	}
	

	// disable back home menu
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home are consumed, so these keys cannot leave the splash.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_HOME:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
