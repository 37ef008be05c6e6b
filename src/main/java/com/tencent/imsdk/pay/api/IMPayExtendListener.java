/*
 * Receives extended-payment results and login expiry; the product-list callback defaults to doing
 * nothing.
 */
package com.tencent.imsdk.pay.api;

import java.util.List;

public  abstract class IMPayExtendListener{		
	public abstract void onPayCallBack(Object obj);
	public abstract void onLoginExpiry();
	public void onGetProductCallBack(int retCode, String retMsg, List<Object> object)
	{
	}
}
