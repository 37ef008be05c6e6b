package com.tencent.imsdk.sns.api;

import android.content.Context;

import com.tencent.imsdk.IMModules;
import com.tencent.imsdk.sns.base.IMLoginBase;
import com.tencent.imsdk.tool.etc.IMLogger;

import java.util.Locale;

public class IMLogin {

	/**
	 * Initialises the channel's login module, com.tencent.imsdk.<channel lower case>.login.<channel>Login,
	 * the one instance IMModules keeps of it. False when it cannot be made or initialised.
	 */
	public static boolean initialize(Context context, String channel) {
		// Channel "Facebook" gives com.tencent.imsdk.facebook.login.FacebookLogin. A null channel
		// throws NullPointerException here.
		String className = "com.tencent.imsdk." + channel.toLowerCase(Locale.US) + ".login." + channel + "Login";
		Object module = IMModules.getInstance().getModule(className);
		// A class that cannot be made (null) and a class of the wrong type both end here.
		if (!(module instanceof IMLoginBase)) {
			IMLogger.e("no login module for channel " + channel);
			return false;
		}
		// IMModules caches the instance, so repeated calls initialise the same object again.
		return ((IMLoginBase) module).initialize(context);
	}
}
