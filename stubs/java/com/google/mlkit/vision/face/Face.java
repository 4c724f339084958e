/*
 * STAND-IN for ML Kit face detection (not served): a detected face, with the members the app reads
 * under the names it reads them (f, g, h: head Euler angles X, Y, Z in degrees; b(), c(): left and
 * right eye open probability).
 */
package com.google.mlkit.vision.face;

public class Face {
    public final float f;
    public final float g;
    public final float h;
    private final float leftEyeOpen;
    private final float rightEyeOpen;

    public Face(float eulerX, float eulerY, float eulerZ, float leftEyeOpen, float rightEyeOpen) {
        this.f = eulerX;
        this.g = eulerY;
        this.h = eulerZ;
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
    }

    public float b() { return leftEyeOpen; }

    public float c() { return rightEyeOpen; }
}
