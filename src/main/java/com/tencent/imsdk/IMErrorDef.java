/*
 * Integer result codes shared across IMSDK, with getErrorString turning a code into a fixed
 * upper-case name for log lines and listener messages.
 */
package com.tencent.imsdk;

/**
 * IMSDK result codes; 1 is success, every other code a failure.
 */
public class IMErrorDef {
	public static final int SUCCESS = 1;
	public static final int SYSTEM = 3;
	public static final int NETWORK = 4;
	public static final int SERVER = 5;
	public static final int NOLOGIN = 6;
	public static final int NOPACKAGE = 7;
	public static final int NEEDGUID = 8;
	public static final int QUICKLOGINDATA = 9;

	/**
	 * Any code that is not one of the eight constants falls to default, including 2 or a channel's
	 * own code; for example, 42 gives "UNKNOWN_ERROR(42)".
	 */
	public static String getErrorString(int code) {
		switch (code) {
		case SUCCESS:
			return "SUCCESS";
		case SYSTEM:
			return "SYSTEM_ERROR";
		case NETWORK:
			return "NETWORK_ERROR";
		case SERVER:
			return "SERVER_ERROR";
		case NOLOGIN:
			return "NO_LOGIN";
		case NOPACKAGE:
			return "NO_PACKAGE";
		case NEEDGUID:
			return "NEED_GUID";
		case QUICKLOGINDATA:
			return "QUICK_LOGIN_DATA_ERROR";
		default:
			return "UNKNOWN_ERROR(" + code + ")";
		}
	}
}
