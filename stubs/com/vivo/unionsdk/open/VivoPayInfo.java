/* Stand-in for vivo's union SDK (billing, sign-in, exit): only what this project calls. */
package com.vivo.unionsdk.open;

/** One signed order handed to payV2. */
public class VivoPayInfo {
	public String appId;
	public String cpOrderNumber;
	public String extInfo;
	public String notifyUrl;
	public String orderAmount;
	public String productName;
	public String productDesc;
	public String balance;
	public String vipLevel;
	public String roleLevel;
	public String party;
	public String roleId;
	public String roleName;
	public String serverName;
	public String uid;
	public String vivoSignature;
}
