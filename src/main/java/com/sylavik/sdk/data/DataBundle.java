package com.sylavik.sdk.data;

/**
 * Extra data for a login request; no login type needs any yet.
 */
public class DataBundle {
}
