/*
 * Shows an upgrade prompt whose texts come from TpBridge, and launches an external activity when
 * the user confirms. showUpgradeDialog fills a TssSdkRootkitTipStr, takes each label from it or
 * from a built-in default, and opens a TipDialog. The dialog's callback is a RootkitTipCallback
 * that holds this notifier and calls startRootkitActivity on confirm. TpBridge is told only when
 * that launch succeeds.
 */
package com.tencent.tp.rootkit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tp.TpBridge;
import com.tencent.tp.TssSdkRootkitTipStr;
import com.tencent.tp.dialog.TipDialog;

public class RootkitNotifier {

    private Context context;

    TipDialog upgradeDialog;

    private TipDialog.Callback dialogCallback = new RootkitTipCallback(this);

    TipDialog.Callback updateCallback = new RootkitTipCallback(this);

    public RootkitNotifier(Context context) {
        this.context = context;
    }

    /**
     * Sends an implicit intent carrying force_update set to "1"; onUpgradeStarted runs only if
     * startActivity did not throw.
     */
    final void startRootkitActivity() {
        Intent intent = new Intent();
        intent.setAction("com.tencent.tpsafe.action.START_ROOKIT");
        Bundle bundle = new Bundle();
        bundle.putString("force_update", "1");
        intent.putExtras(bundle);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No installed app handles the action (safe centre missing or too old).
            return;
        }

        TpBridge.onUpgradeStarted();
    }

    public void showUpgradeDialog() {
        String title = "";
        String msg = "";
        String leftStr = "";
        String rightStr = "";
        TssSdkRootkitTipStr strs = new TssSdkRootkitTipStr();
        TpBridge.getRootkitTipStr(strs);

        try {
            // Each label is decoded as UTF-8 when its byte array is non-null and non-empty;
            // otherwise the built-in text is used.
            if (strs.m_title_5 != null && 0 < strs.m_title_5.length) {
                title = new String(strs.m_title_5, "utf-8");
            } else {
                title = "重要通知";
            }

            if (strs.m_msg_5 != null && 0 < strs.m_msg_5.length) {
                msg = new String(strs.m_msg_5, "utf-8");
            } else {
                msg = "亲爱的玩家，系统检测到您安装的“腾讯游戏安全中心”版本过低，请立即升级。";
            }

            if (strs.m_left_5 != null && 0 < strs.m_left_5.length) {
                leftStr = new String(strs.m_left_5, "utf-8");
            } else {
                leftStr = "立即升级";
            }

            if (strs.m_right_5 != null && 0 < strs.m_right_5.length) {
                rightStr = new String(strs.m_right_5, "utf-8");
            } else {
                rightStr = "暂不升级";
            }
        } catch (Exception e) {
            // Any decode failure resets all four labels, so a mix of bridge and default texts is
            // never shown.
            title = "重要通知";
            msg = "亲爱的玩家，系统检测到您安装的“腾讯游戏安全中心”版本过低，请立即升级。";
            leftStr = "立即升级";
            rightStr = "暂不升级";
        }

        // When m_force_update equals 1, the right label is passed as null and setCancelable below
        // makes the dialog non-cancelable.
        if (1 == strs.m_force_update) {
            rightStr = null;
        }

        if (1 == strs.m_update_canceled) {
            return;
        }

        upgradeDialog = new TipDialog(this.context);
        upgradeDialog.setCancelable(1 != strs.m_force_update);
        upgradeDialog.show(title, msg, leftStr, rightStr, dialogCallback);
    }
}
