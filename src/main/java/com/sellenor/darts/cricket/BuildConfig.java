package com.sellenor.darts.cricket;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
