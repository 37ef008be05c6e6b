package com.sylavik.sdk.data;

import android.content.Context;

/**
 * One request to the Game37 server: its URL and the parameters it sends.
 */
public class RequestModel {

	private String url;
	private Context context;
	private BaseData data;

	/**
	 * url is the full address: the server base plus the request's path.
	 */
	public RequestModel(String url, Context context, BaseData data) {
		this.url = url;
		this.context = context;
		this.data = data;
	}

	public String getUrl() {
		return url;
	}

	public Context getContext() {
		return context;
	}

	public BaseData getData() {
		return data;
	}

}
