package com.tellatra.guitarplayer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
