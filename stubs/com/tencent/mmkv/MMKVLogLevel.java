// Stand-in for MMKV's MMKVLogLevel: the log levels the app passes to MMKV.setLogLevel.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug,
    LevelInfo
}
