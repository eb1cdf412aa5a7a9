/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.ad.nativead;

import android.view.View;

import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

/** One native item; whoever serves it sets its fields. A click on the registered view reports it. */
public class NativeResponse {
	public int materialMode;
	public List<String> imgUrl;
	public String title;
	public String desc;
	public String iconUrl;
	public int adType;
	public int appStatus;
	public String adMarkUrl;
	public String adMarkText;
	public String adTag;
	public NativeAdListener listener;

	public int getMaterialMode() {
		return materialMode;
	}

	public List<String> getImgUrl() {
		return imgUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getAdType() {
		return adType;
	}

	public int getAPPStatus() {
		return appStatus;
	}

	public String getAdMarkUrl() {
		return adMarkUrl;
	}

	public String getAdMarkText() {
		return adMarkText;
	}

	public String getAdTag() {
		return adTag;
	}

	public void registerView(View container, View clickView) {
		clickView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(NativeResponse.this);
			}
		});
	}

	public void registerView(View container, View clickView, NativeVideoView videoView) {
		registerView(container, clickView);
	}
}
