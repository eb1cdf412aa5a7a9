/* Stand-in for vivo's union SDK (billing, sign-in, exit): only what this project calls. */
package com.vivo.unionsdk.open;

public interface QueryOrderCallback {
	void onResult(int resultCode, OrderResultInfo orderResultInfo);
}
