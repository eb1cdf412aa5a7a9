/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.manager;

import android.app.Application;

public class VivoAdManager {
	private static final VivoAdManager instance = new VivoAdManager();
	public Application application;
	public String mediaId;

	public static VivoAdManager getInstance() {
		return instance;
	}

	public void init(Application application, String mediaId) {
		this.application = application;
		this.mediaId = mediaId;
	}
}
