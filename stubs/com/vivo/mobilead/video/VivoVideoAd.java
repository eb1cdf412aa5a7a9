/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.video;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.listener.IAdListener;

/**
 * A load is ready on the main looper; the video plays in a plain dialog until its close, and
 * pauses while the game is paused.
 */
public class VivoVideoAd {
	private final IAdListener listener;
	private boolean playing;
	private boolean paused;

	public VivoVideoAd(Activity activity, String posId, IAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onAdReady();
			}
		});
	}

	public void showAd(Activity activity) {
		playing = true;
		new AlertDialog.Builder(activity)
				.setMessage("视频广告")
				.setCancelable(false)
				.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						playing = false;
						listener.onAdClosed();
					}
				})
				.show();
		listener.onAdShow();
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		if (playing)
			paused = true;
	}

	public void resume() {
		if (playing)
			paused = false;
	}
}
