/*
 * Dialog callback that reports the user's choice through TpBridge, then either launches the
 * upgrade through its owner or tells the bridge the upgrade was declined.
 */
package com.tencent.tp.rootkit;

import com.tencent.tp.TpBridge;
import com.tencent.tp.dialog.TipDialog;

/**
 * 提示升级
 */
class RootkitTipCallback implements TipDialog.Callback {
    final RootkitNotifier owner;

    RootkitTipCallback(RootkitNotifier owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        TpBridge.report("rootkit:up_1_0");
        owner.startRootkitActivity();
    }

    @Override
    public void onCancel() {
        TpBridge.report("rootkit:up_1_1");
        TpBridge.onUpgradeDeclined();
    }
}
