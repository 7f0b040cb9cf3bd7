package com.lanbeRix.apteka;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
