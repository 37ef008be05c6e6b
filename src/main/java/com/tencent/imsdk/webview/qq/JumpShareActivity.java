/*
 * Short-lived activity that reads a share request from the intent that launched it. It picks the
 * QQ/Qzone branch or the Wx branch by the itemId extra, logs which target was asked for, and then
 * finishes itself.
 */
package com.tencent.imsdk.webview.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.imsdk.tool.etc.IMLogger;

public class JumpShareActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String itemId;
		Intent intent = getIntent();
		
		// Without an intent there are no extras to read, so the activity closes at once.
		if (intent == null) {
			finish();
			return;
		}
		itemId = intent.getStringExtra("itemId");
		// QQ targets carry image URLs while Wx targets carry raw image bytes, so each branch reads
		// its own extras. An unknown or missing itemId skips both branches and goes straight to
		// finish.
		if ("shareToQQ".equals(itemId) || "shareToQzone".equals(itemId)) {
			String shareToQQTitle = intent.getStringExtra("title");
			String shareToQQDesc = intent.getStringExtra("desc");
			String shareToQQUrl = intent.getStringExtra("url");
			String shareToQQImgUrl = intent.getStringExtra("imgUrl");
			int shareToQQImgUrlLen = intent.getIntExtra("imgUrlLen", 0);
			if ("shareToQQ".equals(itemId)) {
				IMLogger.d("shareToQQ...");
			} else if ("shareToQzone".equals(itemId)) {
				IMLogger.d("shareToQzone...");
			}
		} else if ("shareToWxfriend".equals(itemId) || "shareToWx".equals(itemId)) {
			String shareToWxTitle = intent.getStringExtra("title");
			String shareToWxDesc = intent.getStringExtra("desc");
			String shareToWxWebpageUrl = intent.getStringExtra("webpageUrl");
			String shareToWxMediaTagName = intent.getStringExtra("mediaTagName");
			byte [] shareToWxImgData =  intent.getByteArrayExtra("imgData");
			int shareToWxImgDataLen = intent.getIntExtra("imgDataLen", 0);
			if ("shareToWxfriend".equals(itemId)) {
				IMLogger.d("shareToWxfriend...");
			} else if ("shareToWx".equals(itemId)) {
				IMLogger.d("shareToWx...");
			}
		}
		// Reached on every path that had an intent, so the activity closes once the request has
		// been handled.
		finish();

	}

}
