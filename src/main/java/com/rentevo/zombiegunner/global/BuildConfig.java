package com.rentevo.zombiegunner.global;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
