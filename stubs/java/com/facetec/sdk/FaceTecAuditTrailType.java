// Stand-in for the FaceTec face-scan SDK (outside code that no registry serves): called members only, no scan engine.
package com.facetec.sdk;

public enum FaceTecAuditTrailType {
    HEIGHT_640
}
