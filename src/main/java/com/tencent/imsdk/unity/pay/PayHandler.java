package com.tencent.imsdk.unity.pay;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The pay thread: the Unity pay calls are queued on it in call order.
 */
public class PayHandler {
    /**
     * Read and replaced only under the class lock in getHandler.
     */
    private static Handler handler;

    /**
     * Synchronized so that concurrent callers never start two pay threads. A replacement thread
     * starts with an empty queue.
     */
    public static synchronized Handler getHandler() {
        // Made again if its thread has ended.
        if (handler == null || !handler.getLooper().getThread().isAlive()) {
            HandlerThread thread = new HandlerThread("IMPay");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }
}
