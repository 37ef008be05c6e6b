package com.mimetra.controller;

import android.app.Activity;
import android.content.Intent;

import com.mimetra.sdk.utils.LogUtils;
import com.sylavik.sdk.data.UserInformation;

/**
 * Looks at the intent the game was started with.
 */
public class IntentRequest {

    private static final String TAG = LogUtils.makeLogTag(IntentRequest.class.getSimpleName());

    private Activity mActivity;

    public IntentRequest(Activity activity) {
        mActivity = activity;
    }

    /**
     * An intent carrying a data Uri is a deep link; requests then send Isdblink=1 until the next
     * login.
     */
    public void handleInboundIntent(Intent intent) {
        // Only an intent with a data Uri counts. A null intent or a plain launch leaves the
        // deeplink type as it was.
        if (intent != null && intent.getData() != null) {
            LogUtils.LOGD(TAG, mActivity.getLocalClassName() + " opened by deep link " + intent.getData());
            UserInformation.getInstance().setDeeplinkType(1);
        }
    }

}
