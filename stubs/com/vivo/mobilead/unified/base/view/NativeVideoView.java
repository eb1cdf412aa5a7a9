/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** The native ad's video: a dark panel that reports its start to the media listener. */
public class NativeVideoView extends FrameLayout {
	private MediaListener mediaListener;
	private boolean started;

	public NativeVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
	}

	public void start() {
		started = true;
		if (mediaListener != null)
			mediaListener.onVideoStart();
	}

	public void setMediaListener(MediaListener listener) {
		mediaListener = listener;
		if (started)
			listener.onVideoStart();
	}
}
