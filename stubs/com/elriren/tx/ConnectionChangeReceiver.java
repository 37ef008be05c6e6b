/*
 * Stand-in for Apollo's connectivity receiver: it logs each connectivity change it receives.
 */
package com.elriren.tx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Apollo", "connectivity changed: " + intent.getAction());
    }
}
