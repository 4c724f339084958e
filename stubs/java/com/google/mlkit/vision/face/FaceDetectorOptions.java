/*
 * STAND-IN for ML Kit face detection (com.google.mlkit:face-detection is not served by a registry).
 * Called members only: the options the app sets are kept and shown, nothing else.
 */
package com.google.mlkit.vision.face;

public class FaceDetectorOptions {
    final int performanceMode;
    final int landmarkMode;
    final int classificationMode;
    final float minFaceSize;
    final boolean trackingEnabled;

    FaceDetectorOptions(Builder b) {
        performanceMode = b.performanceMode;
        landmarkMode = b.landmarkMode;
        classificationMode = b.classificationMode;
        minFaceSize = b.minFaceSize;
        trackingEnabled = b.trackingEnabled;
    }

    @Override
    public String toString() {
        return "FaceDetectorOptions{performanceMode=" + performanceMode + ", landmarkMode=" + landmarkMode
                + ", classificationMode=" + classificationMode + ", minFaceSize=" + minFaceSize
                + ", trackingEnabled=" + trackingEnabled + "}";
    }

    public static class Builder {
        private int performanceMode = 1;
        private int landmarkMode = 1;
        private int classificationMode = 1;
        private float minFaceSize = 0.1f;
        private boolean trackingEnabled;

        public Builder setPerformanceMode(int mode) { performanceMode = mode; return this; }

        public Builder setLandmarkMode(int mode) { landmarkMode = mode; return this; }

        public Builder setClassificationMode(int mode) { classificationMode = mode; return this; }

        public Builder setMinFaceSize(float size) { minFaceSize = size; return this; }

        public Builder enableTracking() { trackingEnabled = true; return this; }

        public FaceDetectorOptions build() { return new FaceDetectorOptions(this); }
    }
}
