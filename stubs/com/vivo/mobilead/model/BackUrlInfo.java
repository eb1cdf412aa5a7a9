/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.model;

/** Where the ad's landing page leads back to. */
public class BackUrlInfo {
	public final String backUrl;
	public final String btnName;

	public BackUrlInfo(String backUrl, String btnName) {
		this.backUrl = backUrl;
		this.btnName = btnName;
	}
}
