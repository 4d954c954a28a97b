package com.belverex.kanalahaber;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
