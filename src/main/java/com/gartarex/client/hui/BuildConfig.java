package com.gartarex.client.hui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
