/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
	public final String posId;

	NativeAdParams(String posId) {
		this.posId = posId;
	}

	public static class Builder {
		private final String posId;

		public Builder(String posId) {
			this.posId = posId;
		}

		public NativeAdParams build() {
			return new NativeAdParams(posId);
		}
	}
}
