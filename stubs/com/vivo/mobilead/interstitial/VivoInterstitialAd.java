/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.interstitial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;

/** A load is ready on the main looper; the ad shows as a plain dialog whose close ends it. */
public class VivoInterstitialAd {
	private final Activity activity;
	private final IAdListener listener;

	public VivoInterstitialAd(Activity activity, InterstitialAdParams params, IAdListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady();
			}
		});
	}

	public void showAd() {
		new AlertDialog.Builder(activity)
				.setMessage("广告")
				.setCancelable(false)
				.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onAdClosed();
					}
				})
				.show();
		listener.onAdShow();
	}
}
