package com.quavenor.tech.and.pinchzoomforimageview;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
