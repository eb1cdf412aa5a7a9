/*
 * Logs each native ad callback at error level under its own tag. Failures log the error's text,
 * and no ad state is kept.
 */
package vivo.income;

import android.util.Log;

import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

public class NativeListener implements IAdListener {
	public static final String Tag = "vivo_ads_native";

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
	}

	@Override
	public void onAdClick() {
		Log.e(Tag, "onAdClick");
	}

	@Override
	public void onAdClosed() {
		Log.e(Tag, "onAdClosed");
	}
}
