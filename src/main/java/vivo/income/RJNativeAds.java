/*
 * Subclass of NativeAds whose only change is to return false from sameSize; the constructor passes
 * its arguments straight to NativeAds.
 */
package vivo.income;

import android.app.Activity;

import com.vivo.ad.nativead.NativeAds;
import com.vivo.mobilead.listener.IAdListener;

public class RJNativeAds extends NativeAds {

	public RJNativeAds(Activity context, String posId, IAdListener adsListener) {
		super(context, posId, adsListener);
	}

	@Override
	protected boolean sameSize() {
		return false;
	}

}
