package com.valnetec.lock2.local.app.fourdirectory;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
    public final static boolean DEBUG = true;
}
