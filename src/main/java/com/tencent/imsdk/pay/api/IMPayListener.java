/*
 * Abstract callbacks that a pay channel uses to report back to the game. There are success and
 * failure callbacks for setup, order, purchase and delivery, and a failure callback for restore.
 * The response callbacks cover pay, sku and mp calls; most failure callbacks carry the request, a
 * message and a code.
 */
package com.tencent.imsdk.pay.api;

import com.tencent.imsdk.pay.entity.IMPayRequestInfo;
import com.tencent.imsdk.pay.entity.IMPayResponseInfo;

/**
 * Receiver for the standard pay flow: setup, order, purchase, delivery, restore and queries.
 */
public abstract class IMPayListener {
	public abstract void onSetUpFinishSuccess();

	public abstract void onSetUpFinishFailure(IMPayRequestInfo requestInfo, String errorMessage, int code);

	public abstract void onOrderFinishSuccess(IMPayRequestInfo requestInfo);

	public abstract void onOrderFinishFailuer(IMPayRequestInfo requestInfo, String errorMessage, int code);

	public abstract void onPurchaseFinishSuccess(IMPayRequestInfo requestInfo);

	public abstract void onPurchaseFinishFailuer(IMPayRequestInfo requestInfo, String errorMessage, int code);

	public abstract void onDeliverFinishSuccess(IMPayRequestInfo requestInfo);

	public abstract void onDeliverFinishFailuer(IMPayRequestInfo requestInfo, String errorMessage, int code);

	/**
	 * Unlike the other failure callbacks it gets no request, only the message and code.
	 */
	public abstract void onRestoreFinishFailue(String errorMessage, int code);

	public abstract void onLoginExpiry();

	public abstract void onQueryProductInfoFailure(IMPayRequestInfo requestInfo);

	/**
	 * Carries a bare error code with no message, unlike the other failure callbacks.
	 */
	public abstract void onNetWorkError(IMPayRequestInfo requestInfo, int errorCode);

	/**
	 * The three response callbacks carry an IMPayResponseInfo with retCode and retMsg instead of
	 * the request.
	 */
	public abstract void onPayCallBack(IMPayResponseInfo payResponseInfo);

	public abstract void onGetSkuCallBack(IMPayResponseInfo payResponseInfo);

	public abstract void onGetMpCallBack(IMPayResponseInfo payResponseInfo);
}
