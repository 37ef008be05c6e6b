/*
 * Unity's native player activity, exposed under this package with no added behaviour.
 */
package com.tencent.imsdk.unity.ujoy;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
