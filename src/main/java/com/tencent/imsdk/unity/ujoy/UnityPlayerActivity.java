package com.tencent.imsdk.unity.ujoy;

/**
 * Adds nothing to UnityPlayerNativeActivity; it exists under this package name.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
