/*
 * Callback contract for asking an implementer to open a given URL.
 */
package com.tencent.imsdk.webview.qq;

public interface WebViewInterface {
	public void openURL(String url);
}
