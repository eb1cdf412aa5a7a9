/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Native items carry content, so each load answers the next list a caller queued here, on the
 * main looper, and reports no ad when none is queued.
 */
public class VivoNativeAd {
	private static final int NO_AD = 402;
	public static final Queue<List<NativeResponse>> queued = new LinkedList<>();
	private final NativeAdListener listener;

	public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		final List<NativeResponse> items = queued.poll();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (items == null) {
					listener.onNoAD(new AdError(NO_AD, "no ad"));
					return;
				}
				for (NativeResponse item : items)
					item.listener = listener;
				listener.onADLoaded(items);
			}
		});
	}
}
