package com.tencent.killer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
