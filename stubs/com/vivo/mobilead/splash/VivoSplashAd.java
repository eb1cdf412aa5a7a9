/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.splash.SplashAdListener;

/** A load presents the splash and dismisses it, on the main looper. */
public class VivoSplashAd {
	private final SplashAdListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean closed;

	public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
		this.listener = listener;
	}

	public void loadAd() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (closed)
					return;
				listener.onADPresent();
				listener.onADDismissed();
			}
		});
	}

	public void close() {
		closed = true;
	}
}
