// Stand-in for the FaceTec face-scan SDK (outside code that no registry serves): called members only, no scan engine.
package com.facetec.sdk;

import android.content.Context;

import java.util.Map;

/**
 * The SDK's set-up calls. Settings are kept; with no scan engine here, initialisation always completes
 * unsuccessfully.
 */
public final class FaceTecSDK {
    private static Object customization;
    private static Object lowLightCustomization;
    private static Object dynamicDimmingCustomization;
    private static FaceTecAuditTrailType auditTrailType;
    private static Map<?, ?> dynamicStrings;

    private FaceTecSDK() {
    }

    public abstract static class InitializeCallback {
        public abstract void onCompletion(boolean success);
    }

    public static void setCustomization(Object value) {
        customization = value;
    }

    public static void setLowLightCustomization(Object value) {
        lowLightCustomization = value;
    }

    public static void setDynamicDimmingCustomization(Object value) {
        dynamicDimmingCustomization = value;
    }

    public static void setAuditTrailType(FaceTecAuditTrailType type) {
        auditTrailType = type;
    }

    public static void setDynamicStrings(Map<?, ?> strings) {
        dynamicStrings = strings;
    }

    public static void initializeInProductionMode(Context context, String deviceKeyIdentifier,
            String publicFaceScanEncryptionKey, String productionKey, InitializeCallback callback) {
        callback.onCompletion(false);
    }

    public static String createFaceTecAPIUserAgentString(String sessionId) {
        return "FaceTec-stand-in|" + sessionId;
    }
}
