/* Stand-in for vivo's union SDK (billing, sign-in, exit): only what this project calls. */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
	private final String cpOrderNumber;
	private final String transNo;
	private final String productPrice;

	OrderResultInfo(String cpOrderNumber, String transNo, String productPrice) {
		this.cpOrderNumber = cpOrderNumber;
		this.transNo = transNo;
		this.productPrice = productPrice;
	}

	public String getCpOrderNumber() {
		return cpOrderNumber;
	}

	public String getTransNo() {
		return transNo;
	}

	public String getProductPrice() {
		return productPrice;
	}

	@Override
	public String toString() {
		return "OrderResultInfo{cpOrderNumber=" + cpOrderNumber + ", transNo=" + transNo
				+ ", productPrice=" + productPrice + "}";
	}
}
