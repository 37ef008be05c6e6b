/*
 * Stand-in for the TP security SDK's native tip strings: the texts (UTF-8 bytes) and flags its
 * native side hands to RootkitNotifier.
 */
package com.tencent.tp;

public class TssSdkRootkitTipStr {
    public byte[] m_title_5;
    public byte[] m_msg_5;
    public byte[] m_left_5;
    public byte[] m_right_5;
    public int m_force_update;
    public int m_update_canceled;
}
