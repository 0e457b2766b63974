package com.prilerix.PicinPicSelfieCamera;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
