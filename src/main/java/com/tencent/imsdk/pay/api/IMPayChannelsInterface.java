package com.tencent.imsdk.pay.api;

/**
 * Names the pay channels IMPay.initialize makes, e.g. "SQW".
 */
public interface IMPayChannelsInterface {
	/**
	 * A null array makes IMPay.initialize return at once; null or empty names are skipped.
	 */
	public String[] setPayChannels();
}
