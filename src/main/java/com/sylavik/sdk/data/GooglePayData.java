/*
 * Packs a paid Google Play purchase for the Game37 delivery request. The constructor passes every
 * value, each after its key, to createJson, and hands the result to the BaseData constructor.
 */
package com.sylavik.sdk.data;

/**
 * A paid Google Play purchase sent for delivery, with the role and order it was bought for, on
 * top of the common fields in BaseData.
 */
public class GooglePayData extends BaseData {

	private static final long serialVersionUID = 1L;
	private static final String LOGINACCOUNT = "loginAccount";
	private static final String PRODUCTID = "productId";
	private static final String PRICE = "price";
	private static final String SERVERID = "serverId";
	private static final String ROLEID = "roleId";
	private static final String ROLENAME = "roleName";
	private static final String ROLELEVEL = "roleLevel";
	private static final String NUMOFCOINS = "numofCoins";
	private static final String OUTORDERID = "outOrderId";
	private static final String REMARK = "remark";
	private static final String PURCHASEDATA = "purchaseData";
	private static final String SIGNATURE = "signature";

	public GooglePayData(String loginAccount, String userId, String productId, String price,
			String serverId, String roleId, String roleName, String roleLevel, String numofCoins,
			String outOrderId, String remark, String purchaseData, String signature,
			String timeStamp, String sign) {
		// USERID, TIMESTAMP and SIGN come from BaseData. InAppBillingManager fills the userId slot
		// with the game id, purchaseData with the store's purchase JSON text, and sign with a hash
		// computed over the same timeStamp sent here.
		super(createJson(LOGINACCOUNT, loginAccount, USERID, userId, PRODUCTID, productId, PRICE, price,
				SERVERID, serverId, ROLEID, roleId, ROLENAME, roleName, ROLELEVEL, roleLevel,
				NUMOFCOINS, numofCoins, OUTORDERID, outOrderId, REMARK, remark,
				PURCHASEDATA, purchaseData, SIGNATURE, signature, TIMESTAMP, timeStamp, SIGN, sign));
	}

}
