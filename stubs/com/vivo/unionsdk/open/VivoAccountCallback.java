/* Stand-in for vivo's union SDK (billing, sign-in, exit): only what this project calls. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
	void onVivoAccountLogin(String openId, String nickName, String authToken);

	void onVivoAccountLogout(int code);

	void onVivoAccountLoginCancel();
}
