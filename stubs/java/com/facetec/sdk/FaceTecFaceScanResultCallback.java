// Stand-in for the FaceTec face-scan SDK (outside code that no registry serves): called members only, no scan engine.
package com.facetec.sdk;

/** Lets the processor end the session or go on with the server's scan-result blob. */
public interface FaceTecFaceScanResultCallback {
    void cancel();

    boolean proceedToNextStep(String scanResultBlob);
}
