/*
 * Stand-in for Unity's player view (the Unity engine is not rebuilt here). It keeps the current
 * activity, logs each message the Java side sends to the game under the tag "Unity", and takes the
 * input the activity forwards.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    /** One log line per message: game object, method and message, separated by spaces. */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; in Unity this calls the named method on the named game object with the
        // message.
        Log.i(TAG, gameObject + " " + method + " " + message);
    }

    /** The game takes the input it is handed: each event is logged and consumed. */
    private boolean input(String what) {
        Log.i(TAG, "input " + what);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return input("onKeyUp " + keyCode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return input("onKeyDown " + keyCode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return input("onTouchEvent " + event.getAction());
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return input("onGenericMotionEvent " + event.getAction());
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return input("dispatchKeyEvent " + event.getKeyCode());
    }
}
