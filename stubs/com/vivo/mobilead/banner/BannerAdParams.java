/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.banner;

public class BannerAdParams {
	public final String posId;
	public final int refreshIntervalSeconds;

	BannerAdParams(String posId, int refreshIntervalSeconds) {
		this.posId = posId;
		this.refreshIntervalSeconds = refreshIntervalSeconds;
	}

	public static class Builder {
		private final String posId;
		private int refreshIntervalSeconds;

		public Builder(String posId) {
			this.posId = posId;
		}

		public void setRefreshIntervalSeconds(int seconds) {
			refreshIntervalSeconds = seconds;
		}

		public BannerAdParams build() {
			return new BannerAdParams(posId, refreshIntervalSeconds);
		}
	}
}
