/*
 * Posts a RequestModel's parameter map as a URL-encoded form on a new background thread. The
 * parsed JSON answer, or an error text, then goes to a NetUtil.DataCallback on the activity's main
 * thread. post does the HTTP work, and doRequest turns its outcome into a call of callbackSuccess
 * or callbackError.
 */
package com.sylavik.sdk.utils;

import android.app.Activity;
import android.util.Log;

import com.sylavik.sdk.data.RequestModel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a request to the Game37 server: its parameters as a form POST, off the main thread. The
 * answer comes back on the main thread: a JSON object to callbackSuccess, any failure to
 * callbackError.
 */
public class DoRequestUtils {

	private static final String TAG = "DoRequestUtils";
	private static final int TIMEOUT_MS = 15000;

	public static void doRequest(final Activity activity, final NetUtil.DataCallback<JSONObject> callback,
			final RequestModel model) {
		// Each call starts its own thread named "DoRequestUtils", so concurrent requests run in
		// parallel with no queue.
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject answer = null;
				String error;
				try {
					// A non-200 status, a network failure, or an answer that is not a JSON object
					// all land in the catch and become callbackError with the exception's text.
					answer = new JSONObject(post(model.getUrl(), model.getData().getVolleyRequestMap()));
					error = null;
				} catch (IOException | JSONException e) {
					Log.d(TAG, model.getUrl() + " failed: " + e);
					error = e.toString();
				}
				// Copied into finals for the inner Runnable; json is null exactly when message is
				// set.
				final JSONObject json = answer;
				final String message = error;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (json != null) {
							callback.callbackSuccess(json);
						} else {
							callback.callbackError(message);
						}
					}
				});
			}
		}, TAG).start();
	}

	private static String post(String url, Map<String, String> params) throws IOException {
		StringBuilder body = new StringBuilder();
		// Keys and values are encoded as UTF-8 with spaces as '+'. For a map holding a="x y" and
		// b="1", the body is "a=x+y&b=1", in the map's iteration order.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// The length is the UTF-8 byte count, not the character count; the two differ for
			// non-ASCII text.
			connection.setFixedLengthStreamingMode(bytes.length);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(bytes);
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " from " + url);
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} finally {
			// Disconnect runs on every path, including the IOException thrown for a non-200
			// status.
			connection.disconnect();
		}
	}

}
