/*
 * Stand-in for the TP security SDK's native bridge. The tip texts and flags it hands over are
 * empty unless set(...) was called; reports and upgrade answers are logged under "TpBridge".
 */
package com.tencent.tp;

import android.util.Log;

public class TpBridge {

    private static final String TAG = "TpBridge";

    private static TssSdkRootkitTipStr tips = new TssSdkRootkitTipStr();

    /** What the native side would hand over next. */
    public static void set(TssSdkRootkitTipStr strs) {
        tips = strs;
    }

    public static void getRootkitTipStr(TssSdkRootkitTipStr strs) {
        strs.m_title_5 = tips.m_title_5;
        strs.m_msg_5 = tips.m_msg_5;
        strs.m_left_5 = tips.m_left_5;
        strs.m_right_5 = tips.m_right_5;
        strs.m_force_update = tips.m_force_update;
        strs.m_update_canceled = tips.m_update_canceled;
    }

    public static void report(String event) {
        Log.i(TAG, "report " + event);
    }

    public static void onUpgradeStarted() {
        Log.i(TAG, "onUpgradeStarted");
    }

    public static void onUpgradeDeclined() {
        Log.i(TAG, "onUpgradeDeclined");
    }
}
