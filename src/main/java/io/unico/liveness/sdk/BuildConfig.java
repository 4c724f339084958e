package io.unico.liveness.sdk;

/** Build settings of the liveness SDK module: this build carries the on-device analyzers (the full SDK). */
public final class BuildConfig {
    public static final boolean IS_FULL_SDK = true;
}
