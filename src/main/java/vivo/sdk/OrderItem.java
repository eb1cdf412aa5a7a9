/*
 * Immutable order data. VivoSign.createPayInfo copies each field into the SDK's pay info and signs
 * the order fields; roleInfo is copied but not signed, and it must not be null.
 */
package vivo.sdk;

/** One order as the game places it; amounts in fen. */
public class OrderItem {
	public final String cpOrderNumber;
	public final String extInfo;
	public final String notifyUrl;
	public final String orderAmount;
	public final String productName;
	public final String productDesc;
	public final RoleInfoBean roleInfo;

	public OrderItem(String cpOrderNumber, String extInfo, String notifyUrl, String orderAmount,
			String productName, String productDesc, RoleInfoBean roleInfo) {
		this.cpOrderNumber = cpOrderNumber;
		this.extInfo = extInfo;
		this.notifyUrl = notifyUrl;
		this.orderAmount = orderAmount;
		this.productName = productName;
		this.productDesc = productDesc;
		this.roleInfo = roleInfo;
	}
}
