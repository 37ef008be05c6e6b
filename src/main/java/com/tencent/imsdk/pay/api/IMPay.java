/*
 * Static front for the pay channels. initialize and setChannel make channel classes from a naming
 * rule, initialise each one with the stored activity and key, and register it in payInstanceList.
 * Every other call goes to currentPayInstance and is logged and dropped while none is current. The
 * two listeners are kept here as well as passed on, so handListeners gives them to any channel
 * made or selected later.
 */
package com.tencent.imsdk.pay.api;

import android.app.Activity;

import com.tencent.imsdk.pay.base.IMPayBase;
import com.tencent.imsdk.pay.entity.IMPayRequestInfo;
import com.tencent.imsdk.tool.etc.IMLogger;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static pay facade. It makes the pay channels (com.tencent.imsdk.pay.<channel lower case>.<channel>PayHelper)
 * and passes the calls to the current one. The listeners set here are kept and handed to every
 * channel made or selected later.
 */
public class IMPay {

	/**
	 * The activity given to initialize; makeChannel passes it to the init of each new channel.
	 */
	public static volatile Activity currentactivity;

	/**
	 * The channels made so far, by channel name.
	 */
	public static final Map<String, IMPayBase> payInstanceList = new ConcurrentHashMap<String, IMPayBase>();

	/**
	 * Receives every forwarding call; it is set by the first channel initialize makes, or by
	 * setChannel.
	 */
	public static volatile IMPayBase currentPayInstance;

	/**
	 * Kept for makeChannel, so channels made later by setChannel get the key that initialize was
	 * given.
	 */
	private static volatile String securityKey;
	private static volatile IMPayListener payListener;
	private static volatile IMPayExtendListener payExtendListener;

	/**
	 * Makes each named channel not made yet and initialises every named one; the first becomes the
	 * current channel when there is none.
	 */
	public static void initialize(IMPayChannelsInterface channelsInterface, Activity activity, String key) {
		// Stored before any channel is made, because makeChannel reads these two fields.
		currentactivity = activity;
		securityKey = key;
		String[] channels = channelsInterface.setPayChannels();
		if (channels == null) {
			return;
		}
		for (String channel : channels) {
			if (channel == null || channel.length() == 0) {
				continue;
			}
			// A channel that already exists is initialised again with the new activity and key,
			// and its listeners are not handed over again here.
			IMPayBase instance = payInstanceList.get(channel);
			if (instance == null) {
				instance = makeChannel(channel);
			} else {
				instance.init(activity, key);
			}
			// Only fills an empty current slot: with channels {"A","B"} and none current, A
			// becomes current, and a later initialize leaves it in place. A channel whose class
			// cannot be made gives null and is skipped.
			if (instance != null && currentPayInstance == null) {
				currentPayInstance = instance;
				IMLogger.d("current pay channel : " + channel);
			}
		}
	}

	/**
	 * Selects the channel, making it first when it does not exist yet.
	 */
	public static void setChannel(String channel) {
		// An existing channel gets the stored listeners again, because setPayListener only reaches
		// the channel that was current at the time; a new channel gets them inside makeChannel. If
		// making fails, the current channel stays as it was.
		IMPayBase instance = payInstanceList.get(channel);
		if (instance == null) {
			instance = makeChannel(channel);
			if (instance == null) {
				return;
			}
		} else {
			handListeners(instance);
		}
		currentPayInstance = instance;
		IMLogger.d("current pay channel : " + channel);
	}

	public static void setEnv(String env) {
		IMPayBase instance = current("setEnv");
		if (instance != null) {
			instance.setEnv(env);
		}
	}

	public static void setReleaseIDC(String idc) {
		IMPayBase instance = current("setReleaseIDC");
		if (instance != null) {
			instance.setReleaseIDC(idc);
		}
	}

	public static void setDebugLog(boolean flag) {
		IMPayBase instance = current("setDebugLog");
		if (instance != null) {
			instance.setDebugLog(flag);
		}
	}

	/**
	 * Stored first so that channels made or selected later receive it too.
	 */
	public static void setPayListener(IMPayListener listener) {
		payListener = listener;
		IMPayBase instance = current("setPayListener");
		if (instance != null) {
			instance.setPayListener(listener);
		}
	}

	public static void setPayExtendListener(IMPayExtendListener listener) {
		payExtendListener = listener;
		IMPayBase instance = current("setPayExtendListener");
		if (instance != null) {
			instance.setPayExtendListener(listener);
		}
	}

	public static void pay(IMPayRequestInfo requestInfo) {
		IMPayBase instance = current("pay");
		if (instance != null) {
			instance.pay(requestInfo);
		}
	}

	public static void restorePay(String productId) {
		IMPayBase instance = current("restorePay");
		if (instance != null) {
			instance.restorePay(productId);
		}
	}

	public static void getSkuDetails(IMPayRequestInfo requestInfo) {
		IMPayBase instance = current("getSkuDetails");
		if (instance != null) {
			instance.getSkuDetails(requestInfo);
		}
	}

	public static void getProductExtend(List<Object> object) {
		IMPayBase instance = current("getProductExtend");
		if (instance != null) {
			instance.getProductExtend(object);
		}
	}

	/**
	 * Reads the volatile field once, so the null check and the returned value agree.
	 */
	private static IMPayBase current(String call) {
		IMPayBase instance = currentPayInstance;
		if (instance == null) {
			IMLogger.e(call + " : no current pay channel, initialize or set a channel first");
		}
		return instance;
	}

	/**
	 * Makes, initialises and registers the channel; null when its class cannot be made.
	 */
	private static IMPayBase makeChannel(String channel) {
		IMPayBase instance;
		// The package is the lower-cased name and the class is the name as given plus PayHelper,
		// so "SQW" gives com.tencent.imsdk.pay.sqw.SQWPayHelper. Locale.US keeps the lower-casing
		// the same under any device locale, such as Turkish with its dotted i.
		String className = "com.tencent.imsdk.pay." + channel.toLowerCase(Locale.US) + "." + channel + "PayHelper";
		try {
			// Needs an accessible no-argument constructor; any failure, including a class that
			// does not extend IMPayBase, returns null.
			instance = (IMPayBase) Class.forName(className).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			IMLogger.e("make pay channel " + channel + " error : " + e);
			return null;
		}
		// init runs before the listeners are set and before registration, so a channel is
		// initialised before it can be found in payInstanceList.
		instance.init(currentactivity, securityKey);
		handListeners(instance);
		payInstanceList.put(channel, instance);
		IMLogger.d("pay channel made : " + channel);
		return instance;
	}

	/**
	 * Null listeners are not passed on, so a channel keeps any listener it already has.
	 */
	private static void handListeners(IMPayBase instance) {
		if (payListener != null) {
			instance.setPayListener(payListener);
		}
		if (payExtendListener != null) {
			instance.setPayExtendListener(payExtendListener);
		}
	}
}
