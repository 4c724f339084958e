package com.aheaditec.talsec_security.security;

/**
 * STAND-IN for the app-shielding SDK's native side (the SDK is not served by any registry), which
 * sends each report to the SDK maker's service. That service can't be had: the report is kept here
 * as the last one sent, with the target and token it was sent with.
 */
public final class Natives {
    public static final Natives a = new Natives();

    public volatile String[] lastReport;

    public void c(String report, String target, String token) {
        lastReport = new String[]{report, target, token};
    }
}
