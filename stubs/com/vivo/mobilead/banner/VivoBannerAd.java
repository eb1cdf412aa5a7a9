/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.listener.IAdListener;

/** The banner is a coloured bar with the word 广告, and a close word when asked for. */
public class VivoBannerAd {
	private final Activity activity;
	private final IAdListener listener;
	private boolean showClose;
	/**
	 * The refresh interval is only stored and never used, so this stub never reloads its bar,
	 * while the vivo SDK rotates banners at that interval.
	 */
	private int refreshSeconds;
	private LinearLayout adView;

	public VivoBannerAd(Activity activity, BannerAdParams params, IAdListener listener) {
		this.activity = activity;
		this.listener = listener;
		refreshSeconds = params.refreshIntervalSeconds;
	}

	public void setShowClose(boolean showClose) {
		this.showClose = showClose;
	}

	public void setRefresh(int seconds) {
		refreshSeconds = seconds;
	}

	public View getAdView() {
		if (adView == null) {
			adView = new LinearLayout(activity);
			adView.setBackgroundColor(Color.rgb(0x1e, 0x6f, 0xd9));
			adView.setGravity(Gravity.CENTER_VERTICAL);
			TextView word = new TextView(activity);
			word.setText("广告");
			word.setTextColor(Color.WHITE);
			word.setPadding(24, 24, 24, 24);
			adView.addView(word, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			if (showClose) {
				TextView close = new TextView(activity);
				close.setText("关闭");
				close.setTextColor(Color.WHITE);
				close.setPadding(24, 24, 24, 24);
				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						destroy();
						listener.onAdClosed();
					}
				});
				adView.addView(close);
			}
			listener.onAdShow();
		}
		return adView;
	}

	public void destroy() {
		if (adView != null && adView.getParent() != null)
			((ViewGroup) adView.getParent()).removeView(adView);
	}
}
