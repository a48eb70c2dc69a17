package com.talsavia.maxigolf;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
