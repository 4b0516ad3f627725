package com.up.DetectTV;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
