/*
 * Adapts the IMPayBase payment contract to Game37SDK, supporting only extended purchases and
 * product-list queries; the other operations just log a warning. init must run first to store the
 * activity and the SDK instance, and setPayExtendListener supplies the listener that receives
 * every result. A purchase passes from payExtend as a JsonSerializable to realPayExtend, which
 * parses it into an IMSQWPayRequestInfo, and then to sqwBuy, which calls the SDK on the UI thread.
 * The SDK answers through a callback map whose statusCode decides what is sent to onPayCallBack or
 * onGetProductCallBack.
 */
package com.tencent.imsdk.pay.sqw;

import android.app.Activity;
import android.content.Intent;

import com.mimetra.iab.util.SkuDetails;
import com.mimetra.sdk.platform.Game37Callback;
import com.mimetra.sdk.platform.Game37SDK;
import com.mimetra.sdk.platform.StatusCode;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.pay.api.IMPayExtendListener;
import com.tencent.imsdk.pay.api.IMPayListener;
import com.tencent.imsdk.pay.base.IMPayBase;
import com.tencent.imsdk.pay.entity.IMPayRequestInfo;
import com.tencent.imsdk.pay.sqw.SQWPayInfo.IMSQWGetProductsResponseInfo;
import com.tencent.imsdk.pay.sqw.SQWPayInfo.IMSQWPayRequestInfo;
import com.tencent.imsdk.pay.sqw.SQWPayInfo.IMSQWPayResponseInfo;
import com.tencent.imsdk.tool.etc.IMLogger;
import com.tencent.imsdk.tool.json.JsonSerializable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class SQWPayHelper extends IMPayBase {

	/**
	 * Read inside the SDK callbacks at the moment they fire, so the listener current at that time
	 * gets the result, not the one set when the request started.
	 */
	private IMPayExtendListener extendlistener;
	/**
	 * Set by init and used to run SDK calls on its UI thread; getProductExtend and pay return
	 * early while it is null.
	 */
	private Activity activity;
	/**
	 * SDK singleton fetched in init; every SDK-facing method uses it, so init must come before
	 * them.
	 */
	private Game37SDK game37SDK;

	public SQWPayHelper() {

	}

	@Override
	public void init(Activity activity, String securityKeyStr) {
		IMLogger.d("SQWPayHelper init start");
		this.activity = activity;
		game37SDK = Game37SDK.getInstance();
		IMLogger.d("SQWPayHelper init end");
	}

	@Override
	public void payExtend(Object jsonInfo) {
		try {
			realPayExtend(((JsonSerializable) jsonInfo).toJSONString());			
		} catch (JSONException e) {
			IMLogger.e(e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void setPayExtendListener(IMPayExtendListener paras) {
		IMLogger.d("java setPayExtendListener start");
		extendlistener = paras;
	}

	@Override
	public void realPayExtend(String jsonInfo) {
		try {			
			IMSQWPayRequestInfo sqwInfo = new IMSQWPayRequestInfo(jsonInfo);
			IMLogger.d("sqw sku:" + sqwInfo.sku);
			IMLogger.d("sqw requestCode:" + sqwInfo.requestCode);
			IMLogger.d("sqw serverId:" + sqwInfo.serverId);
			IMLogger.d("sqw price:" + sqwInfo.price);
			IMLogger.d("sqw roleName:" + sqwInfo.roleName);
			IMLogger.d("sqw roleId:" + sqwInfo.roleId);
			IMLogger.d("sqw roleLevel:" + sqwInfo.roleLevel);
			IMLogger.d("sqw numofCoins:" + sqwInfo.numofCoins);
			IMLogger.d("sqw outOrderId:" + sqwInfo.outOrderId);
			IMLogger.d("sqw extendParam:" + sqwInfo.extendParam);
			sqwBuy(sqwInfo);
		} catch (JSONException e) {
			e.printStackTrace();
			IMSQWPayResponseInfo sqwPayResponseInfo = new IMSQWPayResponseInfo();
			sqwPayResponseInfo.retCode = IMErrorDef.SYSTEM;
			sqwPayResponseInfo.retMsg = "sqw pay fail,request json error:" + e.getMessage();
			if (extendlistener != null)
				extendlistener.onPayCallBack(sqwPayResponseInfo);
		}

	}

	/**
	 * Posts the purchase to the activity's UI thread and returns at once; the outcome arrives
	 * later through the callback. requestCode must hold a decimal integer, e.g. "1001" becomes
	 * 1001, and that conversion runs inside the Runnable, outside realPayExtend's try block.
	 */
	private void sqwBuy(final IMSQWPayRequestInfo info) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				game37SDK.googlePlayInAppBilling(info.sku,
						Integer.valueOf(info.requestCode), info.price,
						info.serverId, info.roleName, info.roleId,
						info.roleLevel, info.numofCoins, info.outOrderId,
						info.extendParam, new Game37Callback<Object>() {
							@Override
							public void callback(Map<String, Object> data) {
								// A result that arrives with no listener is logged and discarded.
								if (extendlistener == null) {
									IMLogger.e("fail,listener is not init");
									return;
								}
								IMSQWPayResponseInfo sqwPayResponseInfo = new IMSQWPayResponseInfo();
								// String.valueOf followed by parseInt accepts the status as either
								// a number or a string, e.g. Integer 0 and "0" both give 0.
								int statusCode = Integer.parseInt(String
										.valueOf(data.get("statusCode")));
								// The map's userId entry is passed through as the response userId
								// in every reported case.
								String orderId = (String) data.get("userId");
								String errorString = (String) data.get("msg");
								// Each handled status copies its own code into retCode and puts a
								// readable reason in front of the SDK's msg. The codes here are
								// the SDK's StatusCode values, while the parse-error path uses
								// IMErrorDef.SYSTEM, so listeners receive codes from two sources.
								switch (statusCode) {
								case StatusCode.SUCCESS:
									sqwPayResponseInfo.retCode = StatusCode.SUCCESS;
									sqwPayResponseInfo.retMsg = "sqw pay success:"
											+ errorString;
									sqwPayResponseInfo.userId = orderId;
									if (extendlistener != null)
										extendlistener
												.onPayCallBack(sqwPayResponseInfo);
									break;
								case StatusCode.NETWORK_EXCEPTION:
									// 异常返回			
									sqwPayResponseInfo.retCode = StatusCode.NETWORK_EXCEPTION;
									sqwPayResponseInfo.retMsg = "sqw pay fail,network exception:"
											+ errorString;
									sqwPayResponseInfo.userId = orderId;
									if (extendlistener != null)
										extendlistener
												.onPayCallBack(sqwPayResponseInfo);
									break;
								case StatusCode.REQUEST_ORDERID_FAILED:
									// 请求发货返回订单号,失败
									sqwPayResponseInfo.retCode = StatusCode.REQUEST_ORDERID_FAILED;
									sqwPayResponseInfo.retMsg = "sqw pay fail,request orderid failed:"
											+ errorString;
									sqwPayResponseInfo.userId = orderId;
									if (extendlistener != null)
										extendlistener
												.onPayCallBack(sqwPayResponseInfo);
									break;
								case StatusCode.REQUEST_SEND_FAILED:
									// 请求发货失败
									sqwPayResponseInfo.retCode = StatusCode.REQUEST_SEND_FAILED;
									sqwPayResponseInfo.retMsg = "sqw pay fail,request send failed:"
											+ errorString;
									sqwPayResponseInfo.userId = orderId;
									if (extendlistener != null)
										extendlistener
												.onPayCallBack(sqwPayResponseInfo);
									break;
								case StatusCode.PURCHASE_EXCEPTION:
									// 购买,消耗失败返回
									sqwPayResponseInfo.retCode = StatusCode.PURCHASE_EXCEPTION;
									sqwPayResponseInfo.retMsg = "sqw pay fail,purchase exception:"
											+ errorString;
									sqwPayResponseInfo.userId = orderId;
									if (extendlistener != null)
										extendlistener
												.onPayCallBack(sqwPayResponseInfo);
									break;
								// Statuses other than the five listed send no pay callback at all.
								default:
									break;
								}
							}
						});
			}
		});
	}

	@Override
	public void getProductExtend(List<Object> object) {
		IMLogger.d("sqw getProductExtend start");
		if (activity == null) {
			IMLogger.e("activity is null,pls check init");
			return;
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {

				game37SDK.sqSDKrequestGoogleSkuDetails(null,
						new Game37Callback<Object>() {
							@Override
							public void callback(Map<String, Object> data) {
								if (extendlistener == null) {
									IMLogger.e("fail,listener is not init");
									return;
								}
								int statusCode = Integer.parseInt(String
										.valueOf(data.get("statusCode")));

								// Only FAILED and SUCCESS are reported; any other status gives no
								// product callback.
								switch (statusCode) {
								// On failure the product list is null and retMsg carries the SDK's
								// msg.
								case StatusCode.FAILED: {
									String errorString = (String) data
											.get("msg");
									IMLogger.d("Game37Callback msg:"
											+ errorString);
									extendlistener.onGetProductCallBack(IMErrorDef.SYSTEM,
											"get product fail:" + errorString,
											null);
				
									break;
								}
								case StatusCode.SUCCESS: {
									try {
										// The cast is unchecked; a list of some other element type
										// throws ClassCastException in the loop below, which the
										// catch reports as a failure.
										@SuppressWarnings("unchecked")
										ArrayList<SkuDetails> skuList = (ArrayList<SkuDetails>) data
												.get("skuDetails");
										// An empty list counts as a failure. A null skuDetails
										// throws here and the catch below reports it as a failure.
										if (skuList.size() == 0) {
											extendlistener
													.onGetProductCallBack(IMErrorDef.SYSTEM,
															"fail,product data is empty",
															null);
											return;
										}
										
										// Each SkuDetails becomes a productId and price pair, e.g.
										// two entries give a two-element list in the same order.
										List<Object> list = new ArrayList<Object>();
										for (SkuDetails details : skuList) {
											if (details != null) {
												IMLogger.d("requestGoogleSkuDetails itemName:"
														+ details.getSku()
														+ " price:"
														+ details.getPrice());
												IMSQWGetProductsResponseInfo sqwInfo = new IMSQWGetProductsResponseInfo();
												sqwInfo.productId = details.getSku();
												sqwInfo.price = details.getPrice();
												list.add(sqwInfo);
											} else {
												// A single null entry aborts the whole result, so
												// entries already converted are discarded and the
												// list sent is null.
												extendlistener
														.onGetProductCallBack(IMErrorDef.SYSTEM,"get product fail,SkuDetails is null", null);
												return;
											}
										}
										
										// Success is sent once, after every entry has converted,
										// using IMErrorDef codes rather than the pay path's
										// StatusCode values.
										extendlistener.onGetProductCallBack(
												IMErrorDef.SUCCESS, "get product success", list);
									} catch (Exception e) {
										// Catches any exception from the cast, the loop or the
										// SkuDetails getters and turns it into a SYSTEM failure
										// with a null list. An exception thrown by the listener's
										// own success handling also lands here, so the listener
										// can get a failure right after a success.
										e.printStackTrace();
										IMLogger.e(e.getMessage());
										extendlistener.onGetProductCallBack(IMErrorDef.SYSTEM,
												"get product fail:" + e.getMessage(), null);
									}
	
								break;
							}
							default:
								break;
							}
						}
					});
			}
		});
	}

	@Override
	public void setScreenType(boolean isLandscape) {
		IMLogger.w("sqw pay not support setScreenType");
	}
	
	@Override
	public void dispose() {
		IMLogger.w("sqw pay not support dispose");
	}

	@Override
	public boolean handleActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		game37SDK.onActivityResult(requestCode, resultCode, data);
		return true;
	}
	@Override
	public void restorePay(String paraString) {
		IMLogger.w("sqw pay not support restorePay");
	}
	
	@Override
	public void pay(IMPayRequestInfo requstInfo) {
		IMLogger.w("sqw pay not support pay,pls user payExtend");
		if (activity == null)
		{
			IMLogger.e("activity is null,pls check init");
			return;
		}
	}

	@Override
	public void setPayListener(IMPayListener payListener) {
		IMLogger.w("sqw pay not support setPayListener");
	}
	
	@Override
	public void setDebugLog(boolean flag) {
		IMLogger.w("sqw pay not support setDebugLog");
	}

	@Override
	public void getMp(IMPayRequestInfo requestInfo) {
		IMLogger.w("sqw pay not support getMp");
	}

	@Override
	public void getSkuDetails(IMPayRequestInfo requestInfo) {
		IMLogger.w("sqw pay not support getSkuDetails");
	}

	@Override
	public void setReleaseIDC(String paraString) {
		IMLogger.w("sqw pay not support setReleaseIDC");
	}

	@Override
	public void setEnv(String paraString) {
		IMLogger.w("sqw pay not support setEnv");	
	}
}
