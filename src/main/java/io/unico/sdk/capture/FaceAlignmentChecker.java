/*
 * Decides, for each detected face, whether it sits properly inside a capture frame. The
 * constructor reads the frame geometry once to fix the eye-height ceiling (distanceEyesCopy) and
 * the top margin (marginY). checkAlignment then maps both eye landmarks through offsetX and
 * offsetY into mirrored, scaled coordinates, divides them by a FrameGeometry.dispatch value, and
 * rejects the face on horizontal limits, vertical limits, eye spacing or eye height difference.
 * Each call also stores the face rotations and appends rotZ to a history list.
 */
package io.unico.sdk.capture;

import android.graphics.PointF;

import facedetection.Face;
import facedetection.FocusFormatWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FaceAlignmentChecker {
    private static long seed;
    private float rotZ = 0.0f;
    private float rotY = 0.0f;
    private float rotX = 0.0f;
    private float offsetX = 0.0f;
    private float offsetY = 0.0f;
    private float distanceEyesCopy = 0.0f;
    private float scaleFactor = 1.0f;
    private float minRatio = 130.0f;
    private float maxRatio = 240.0f;
    private float marginY;
    private List<Float> historyOfRotZ;
    private FrameGeometry frameGeometry;
    private final boolean dontValidate;

    static {
        initSeed();
    }

    public FaceAlignmentChecker(FrameGeometry frameGeometry, boolean dontValidate) {

        this.historyOfRotZ = new ArrayList<>();
        this.frameGeometry = frameGeometry;
        // distanceEyesCopy is half the frame height divided by the dispatch value; for example,
        // height 800 and a value of 1 give 400, the ceiling later compared with the normalized eye
        // y.
        this.distanceEyesCopy = (this.frameGeometry.getHeight() / 2f)
                / ((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry}, 308874682, -308874682,
                System.identityHashCode(this.frameGeometry))).floatValue();
        this.dontValidate = dontValidate;
        // This call must come after frameGeometry is assigned, because marginY reads its limits.
        this.decreaseMarginYIfMany();
    }

    public static void initSeed() {
        seed = -1128356427574992131L;
    }

    /**
     * Only the constructor calls this, so marginY stays fixed while checkAlignment adds it to the
     * top limit; for example, top 100 and bottom 600 give a margin of 100, so eyes above 200 fail.
     */
    private void decreaseMarginYIfMany() {

        // a fifth of the distance between the top and bottom limits of the frame
        this.marginY = (this.frameGeometry.getBottomLimit() - this.frameGeometry.getTopLimit()) / 5;
    }

    public boolean checkAlignment(Face face) {

        // Both bounds are recomputed from the width on every call, so the 130 and 240 starting
        // values are replaced before use; width 1000 allows an eye spacing of 180 to 330.
        this.minRatio = this.frameGeometry.getWidth() * 0.18f;
        this.maxRatio = this.frameGeometry.getWidth() * 0.33f;

        FocusFormatWatcher eyeLeft = face.getLandmark(4);
        FocusFormatWatcher eyeRight = face.getLandmark(10);
        FocusFormatWatcher nose = face.getLandmark(6);

        assert (eyeLeft != null);
        assert (eyeRight != null);

        // These calls throw NullPointerException when either eye landmark is absent, even with
        // assertions disabled; only the nose may be missing.
        Objects.requireNonNull(eyeLeft);
        Objects.requireNonNull(eyeRight);

        PointF eyeLeftPoint = eyeLeft.position;
        PointF eyeRightPoint = eyeRight.position;
        PointF nosePoint;

        assert (nose != null);

        nosePoint = nose != null ? nose.position : null;

        this.rotZ = face.getRotationZ();
        this.rotY = face.getRotationY();
        this.rotX = face.getRotationX();

        // The history grows by one entry on each call, and nothing in this class removes entries.
        this.historyOfRotZ.add(this.rotZ);

        // The right-eye landmark feeds leftEyeX because offsetX mirrors x, so the eyes swap sides
        // on screen.
        float leftEyeX = this.offsetX(eyeRightPoint.x);
        float leftEyeY = this.offsetY(eyeRightPoint.y);
        float rightEyeX = this.offsetX(eyeLeftPoint.x);
        float rightEyeY = this.offsetY(eyeLeftPoint.y);

        // Without a nose landmark, offsetY keeps the value from an earlier call.
        if (nosePoint != null) {
            this.offsetY = nosePoint.y - leftEyeY;
        }

        float leftEyeXNormal = leftEyeX / ((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry}, 308874682,
                -308874682, System.identityHashCode(this.frameGeometry))).floatValue();
        float rightEyeXNormal = rightEyeX / ((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry}, 308874682,
                -308874682, System.identityHashCode(this.frameGeometry))).floatValue();
        float leftEYeYNormal = leftEyeY / ((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry}, 308874682,
                -308874682, System.identityHashCode(this.frameGeometry))).floatValue();
        float eyeLEftY = rightEyeY / ((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry}, 308874682,
                -308874682, System.identityHashCode(this.frameGeometry))).floatValue();

        float interEye = Math.abs(rightEyeXNormal - leftEyeXNormal);

        // Multiplying back by the dispatch value makes realDistance the eye spacing in offsetX
        // units; with eye x at 400 and 650 it is 250, which is inside 180..330 for width 1000.
        float realDistance = ((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry}, 308874682, -308874682,
                System.identityHashCode(this.frameGeometry))).floatValue() * interEye;

        if ((leftEyeXNormal < this.frameGeometry.getLeftLimit()) ||
                (rightEyeXNormal > this.frameGeometry.getRightLimit()))
            return false;
        else if (leftEYeYNormal < (this.frameGeometry.getTopLimit() + this.marginY)) {
            return false;
        } else if (this.dontValidate) {
            // With dontValidate the ceiling loosens to 1.2 times distanceEyesCopy; for 400, an eye
            // y up to 480 passes instead of 400.
            if (leftEYeYNormal - (this.distanceEyesCopy * 0.2) > this.distanceEyesCopy) {
                return false;
            }
        } else {
            if (leftEYeYNormal > this.distanceEyesCopy) {
                return false;
            }
        }
        // the distance between the eyes must lie between the minimum and maximum ratio of the frame width
        if (realDistance < this.minRatio) {
            return false;
        } else if (realDistance > this.maxRatio) {
            return false;
        }

        float error = Math.abs(eyeLEftY - leftEYeYNormal);

        // Eye heights that differ by more than 30 normalized units reject the face; for example,
        // 210 and 245 differ by 35 and fail.
        if (error > 30 || Math.abs(leftEYeYNormal - eyeLEftY) > 30) {
            return false;
        }
        return true;
    }

    // mirrors the x coordinate and scales it to the frame
    public float offsetX(float px) {
        return this.frameGeometry.getWidth() - (((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry},
                308874682, -308874682, System.identityHashCode(this.frameGeometry))).floatValue() * px);
    }

    /**
     * Scales y by the same dispatch value without mirroring, so only x flips between camera and
     * screen.
     */
    public float offsetY(float px) {
        return (((Float) FrameGeometry.dispatch(new Object[]{this.frameGeometry}, 308874682, -308874682,
                System.identityHashCode(this.frameGeometry))).floatValue() * px);
    }

}
