/*
 * Shared base for request callbacks: it holds the context they run in and an optional progress
 * dialog. It gives subclasses two helpers: one closes the login activity when the context is that
 * activity, and one dismisses the dialog only if it is set and showing.
 */
package com.sylavik.sdk.business;

import android.app.Activity;
import android.content.Context;

import com.mimetra.sdk.ui.SDKLoginActivity;
import com.mimetra.sdk.widget.CustomProgressDialog;

import java.util.Map;

public abstract class BaseCallBack {
	protected Context mContext;
	protected CustomProgressDialog dialog;
		
	public BaseCallBack(Context mContext) {
		super();
		this.mContext = mContext;
	}


	/**
	 * The dialog is optional, because dialogDismiss checks for null before touching it.
	 */
	public void setDialog(CustomProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	
	protected void goGame() {
		// For any other context goGame does nothing, so the caller's screen stays open.
		if (this.mContext instanceof SDKLoginActivity) {
			Activity activity = (Activity) mContext;
			activity.finish();
		}
	}
	
	protected void dialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	abstract void success(Map<String, String> map);
	abstract void failed();
	
	/**
	 * Both wrappers pass their arguments to showDialogWithCallBackAndMsg and give null for the
	 * argument they lack.
	 */
	public void showDialogWithCallBack(boolean isSuccess, Map<String, String> map) {
		showDialogWithCallBackAndMsg(isSuccess, map, null);
	}
	
	public void showDialogMsgOnly(boolean isBind, String msg) {
		showDialogWithCallBackAndMsg(isBind, null, msg);
	}
	
	public void showDialogWithCallBackAndMsg(boolean isBindSuccess, Map<String, String> map, String msg) {
		
	}
	
}
