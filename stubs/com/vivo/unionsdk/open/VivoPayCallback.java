/* Stand-in for vivo's union SDK (billing, sign-in, exit): only what this project calls. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
	void onVivoPayResult(int resultCode, OrderResultInfo orderResult);
}
