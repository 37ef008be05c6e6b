/*
 * Runs an HTTP GET on a new thread for each call to get and reports the outcome through the given
 * IMCallback on that same thread. get builds the request URL with query, then maps the exchange to
 * one of three outcomes. A 200 body is read whole by read. Any other status becomes a SERVER
 * error. An IOException becomes a NETWORK error after it is logged. Whichever path is taken, the
 * connection is disconnected in the finally block, and calls share no state beyond the timeout
 * constant.
 */
package com.tencent.imsdk.tool.net;

import com.tencent.imsdk.IMCallback;
import com.tencent.imsdk.IMErrorDef;
import com.tencent.imsdk.IMException;
import com.tencent.imsdk.tool.etc.IMLogger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * HTTP GET requests made on a background thread; the callback is answered on that thread.
 */
public class IMHttpClient {
	/**
	 * One value serves as both the connect and the read timeout, so a stalled host fails the call
	 * as a NETWORK error once either phase runs past 15 s.
	 */
	private static final int TIMEOUT_MILLIS = 15000;

	/**
	 * Sends the params URL-encoded in the query. HTTP 200 answers onSuccess with the body, another
	 * status onError with SERVER, a failed connection onError with NETWORK.
	 */
	public void get(final String url, final Map<String, String> params, final IMCallback<String> callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {
					String requestUrl = url + "?" + query(params);
					connection = (HttpURLConnection) new URL(requestUrl).openConnection();
					connection.setRequestMethod("GET");
					connection.setConnectTimeout(TIMEOUT_MILLIS);
					connection.setReadTimeout(TIMEOUT_MILLIS);
					// getResponseCode sends the request, so a refused connection or a timeout
					// surfaces here as an IOException.
					int status = connection.getResponseCode();
					if (status != HttpURLConnection.HTTP_OK) {
						callback.onError(new IMException(IMErrorDef.SERVER, "http status " + status));
						return;
					}
					String body;
					// The try-with-resources closes the stream before finally disconnects the
					// connection.
					try (InputStream in = connection.getInputStream()) {
						body = read(in);
					}
					callback.onSuccess(body);
				} catch (IOException e) {
					IMLogger.e("http get " + url + " error : " + e.getMessage());
					callback.onError(new IMException(IMErrorDef.NETWORK, e.getMessage()));
				} finally {
					// connection is still null when building the URL or opening the connection
					// threw.
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}, "IMHttpClient").start();
	}

	private static String query(Map<String, String> params) throws IOException {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (query.length() > 0) {
				query.append('&');
			}
			// URLEncoder applies form encoding, so a key or value "a b&c" becomes "a+b%26c". Pairs
			// are joined with '&' in the map's iteration order.
			query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=');
			// A null value is sent empty.
			if (param.getValue() != null) {
				query.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
		}
		return query.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		// The body is decoded as UTF-8 whatever charset the response declares.
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
