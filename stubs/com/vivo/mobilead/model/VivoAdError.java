/* Stand-in for vivo's ad SDK: only what this project calls. */
package com.vivo.mobilead.model;

public class VivoAdError {
	private final String msg;
	private final int code;

	public VivoAdError(String msg, int code) {
		this.msg = msg;
		this.code = code;
	}

	@Override
	public String toString() {
		return "VivoAdError{code=" + code + ", msg=" + msg + "}";
	}
}
