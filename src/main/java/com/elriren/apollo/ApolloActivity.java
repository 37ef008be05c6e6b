/*
 * Base activity that loads the native apollo library once when the class initialises, then
 * forwards its lifecycle events to Apollo.Instance. onCreate runs Initialize with the value set by
 * setAppInfo and, only on success, registers a connectivity-change receiver. onPause, onResume,
 * onNewIntent and onDestroy pass through to the matching Apollo.Instance calls, and onDestroy also
 * unregisters the receiver.
 */
package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.elriren.tx.ConnectionChangeReceiver;

/**
 * 供使用Apollo的Activity继承的基类
 */
public class ApolloActivity extends Activity {
    private static final String tag = "tagApolloActivity";
    /**
     * Stays null unless setAppInfo is called before onCreate, because Initialize reads it there.
     */
    private Object info;
    private ConnectionChangeReceiver mNetworkStateReceiver;


    protected ApolloActivity() {
    }

    static {

        // Runs once per process when the class is first initialised, so the native code is loaded
        // before any subclass instance calls into Apollo.
        System.loadLibrary("apollo");
    }

    /**
     * 继承需调用super.onCreate()
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("ApolloTag", "ApolloActivity onCreate");

        // On failure the activity finishes without registering the receiver, which leaves
        // mNetworkStateReceiver null.
        if (!Apollo.Instance.Initialize(this, info)) {
            finish();
            return;
        } else {
            //获取网络状态变化receiver
            mNetworkStateReceiver = new ConnectionChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registration happens on every onCreate, so a recreated activity registers a new
            // receiver; onDestroy unregisters it.
            registerReceiver(mNetworkStateReceiver, filter);
        }
    }

    public void setAppInfo(Object info) {
        this.info = info;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("ApolloActivity", "onNewIntent");
        Apollo.Instance.HandleCallback(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Apollo.Instance.OnPause();
    }

    /**
     * 继承需调用super.onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        Apollo.Instance.OnResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(tag, "onDestroy");
        Apollo.Instance.OnDestroy(this);
        // The field is null when Initialize failed in onCreate, and unregistering a receiver that
        // was never registered would throw IllegalArgumentException.
        if (mNetworkStateReceiver != null) {
            unregisterReceiver(mNetworkStateReceiver);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        Log.i(tag, "onConfigurationChanged");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(tag, "onSaveInstanceState");
    }
}
