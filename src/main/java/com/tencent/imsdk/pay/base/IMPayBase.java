package com.tencent.imsdk.pay.base;

import android.app.Activity;
import android.content.Intent;

import com.tencent.imsdk.pay.api.IMPayExtendListener;
import com.tencent.imsdk.pay.api.IMPayListener;
import com.tencent.imsdk.pay.entity.IMPayRequestInfo;

import java.util.List;

/**
 * A pay channel, made by IMPay by class name and initialised with init before any other call.
 */
public abstract class IMPayBase {

	/**
	 * IMPay.initialize calls init again on a channel it already made, passing the new activity and
	 * key, so init must allow repeated calls.
	 */
	public abstract void init(Activity activity, String securityKey);

	/**
	 * The listener setters may run more than once per channel. IMPay hands over the latest
	 * listeners again when the channel is selected.
	 */
	public abstract void setPayListener(IMPayListener payListener);

	public abstract void setPayExtendListener(IMPayExtendListener payExtendListener);

	public abstract void setEnv(String env);

	public abstract void setReleaseIDC(String idc);

	public abstract void setDebugLog(boolean flag);

	public abstract void setScreenType(boolean isLandscape);

	public abstract void pay(IMPayRequestInfo requestInfo);

	public abstract void restorePay(String productId);

	public abstract void getSkuDetails(IMPayRequestInfo requestInfo);

	public abstract void getMp(IMPayRequestInfo requestInfo);

	/**
	 * jsonInfo is a JsonSerializable request of the channel's own kind.
	 */
	public abstract void payExtend(Object jsonInfo);

	public abstract void realPayExtend(String jsonInfo);

	public abstract void getProductExtend(List<Object> object);

	public abstract boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	public abstract void dispose();
}
