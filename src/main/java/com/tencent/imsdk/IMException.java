package com.tencent.imsdk;

/**
 * An IMSDK failure: one of the IMErrorDef codes (or a channel's own code) and a message.
 */
public class IMException extends Exception {
	private final int errorCode;

	/**
	 * The code is kept as given; it is not checked against IMErrorDef.
	 */
	public IMException(int errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
