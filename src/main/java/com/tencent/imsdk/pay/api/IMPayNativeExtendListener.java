package com.tencent.imsdk.pay.api;

import java.util.List;

/**
 * Static native bridge with the same three callbacks as IMPayExtendListener, for forwarding
 * results to native code.
 */
public class IMPayNativeExtendListener {

	/**
	 * Callback after Extend pay is finished.
	 * 
	 * @param obj
	 *            The message from the payment app.
	 */
	public static native void onPayCallBack(Object obj);

	/**
	 * Callback if the token is invalid.
	 */
	public static native void onLoginExpiry();

	/**
	 * Callback with the get product result.
	 */
	public static native void onGetProductCallBack(int retCode, String retMsg, List<Object> object);

}
