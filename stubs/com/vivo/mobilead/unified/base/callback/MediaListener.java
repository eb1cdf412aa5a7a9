/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.unified.base.callback;

import com.vivo.ad.model.AdError;

public interface MediaListener {
	void onVideoStart();

	void onVideoPause();

	void onVideoPlay();

	void onVideoError(AdError adError);

	void onVideoCompletion();
}
