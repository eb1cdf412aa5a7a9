/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.splash;

import com.vivo.mobilead.model.BackUrlInfo;

public class SplashAdParams {
	public final String posId;
	public final int fetchTimeout;
	public final String appTitle;
	public final String appDesc;
	public final BackUrlInfo backUrlInfo;
	public final int splashOrientation;

	SplashAdParams(Builder builder) {
		posId = builder.posId;
		fetchTimeout = builder.fetchTimeout;
		appTitle = builder.appTitle;
		appDesc = builder.appDesc;
		backUrlInfo = builder.backUrlInfo;
		splashOrientation = builder.splashOrientation;
	}

	public static class Builder {
		private final String posId;
		private int fetchTimeout;
		private String appTitle;
		private String appDesc;
		private BackUrlInfo backUrlInfo;
		private int splashOrientation;

		public Builder(String posId) {
			this.posId = posId;
		}

		public void setFetchTimeout(int fetchTimeout) {
			this.fetchTimeout = fetchTimeout;
		}

		public void setAppTitle(String appTitle) {
			this.appTitle = appTitle;
		}

		public void setAppDesc(String appDesc) {
			this.appDesc = appDesc;
		}

		public void setBackUrlInfo(BackUrlInfo backUrlInfo) {
			this.backUrlInfo = backUrlInfo;
		}

		public void setSplashOrientation(int splashOrientation) {
			this.splashOrientation = splashOrientation;
		}

		public SplashAdParams build() {
			return new SplashAdParams(this);
		}
	}
}
