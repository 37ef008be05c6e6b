package com.tencent.imsdk;

/**
 * Answer of an asynchronous IMSDK call: exactly one of the three methods is called.
 */
public interface IMCallback<T> {
	/**
	 * Only onSuccess carries a value, of the call's result type T.
	 */
	void onSuccess(T result);

	void onCancel();

	void onError(IMException error);
}
