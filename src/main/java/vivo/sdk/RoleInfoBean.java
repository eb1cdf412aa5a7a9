/*
 * Immutable role data that VivoSign.createPayInfo copies into the pay info, vip as vipLevel and
 * level as roleLevel. None of these fields enters the signature.
 */
package vivo.sdk;

/** The player's role, sent with each order. */
public class RoleInfoBean {
	public final String balance;
	public final String vip;
	public final String level;
	public final String party;
	public final String roleId;
	public final String roleName;
	public final String serverName;

	public RoleInfoBean(String balance, String vip, String level, String party, String roleId,
			String roleName, String serverName) {
		this.balance = balance;
		this.vip = vip;
		this.level = level;
		this.party = party;
		this.roleId = roleId;
		this.roleName = roleName;
		this.serverName = serverName;
	}
}
