package com.raldera.game.android;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
