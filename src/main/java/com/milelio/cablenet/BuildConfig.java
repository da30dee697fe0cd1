package com.milelio.cablenet;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
