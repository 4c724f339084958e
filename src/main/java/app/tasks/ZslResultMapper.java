/*
 * Turns a list of capture configs into capture requests once the preceding capture result arrives,
 * submits them together, and returns one future over all their outcomes. For each config it may
 * reuse a buffered ZSL frame and attach that frame's capture result; otherwise it adjusts the
 * template type. It may also add an AE mode override, and it pairs each built request with a
 * future from CaptureRequestResolver. Reusing a frame consumes it from the ZSL control's buffer,
 * which the pipeline's camera control shares.
 */
package app.tasks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageWriter;

import app.dispatch.CameraLog;
import app.dispatch.FrameInfo;

import camera2options.CaptureOptions;

import capture.CameraResult;

import concurrent.PendingResult;

import futures.FutureAdapter;

import futureutils.AsyncTransform;
import futureutils.FutureUtils;

import imageinfo.CaptureResultInfo;

import textBuilder.StringBuilderFactory;

import workarounds.AeModeOverride;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class ZslResultMapper implements AsyncTransform {
    public final CapturePipeline.Pipeline session;
    public final List configs;
    /**
     * The AE mode override below is applied only when this value is 0.
     */
    public final int sequenceId;

    public  ZslResultMapper( CapturePipeline.Pipeline pipeline, List list, int n) {
        this.session = pipeline;
        this.configs = list;
        this.sequenceId = n;
    }

    @Override
    public final PendingResult apply( Object object) {
        CapturePipeline.Pipeline keys = this.session;
        List list = this.configs;
        int n = this.sequenceId;
        TotalCaptureResult totalCaptureResult = (TotalCaptureResult)object;
        Objects.requireNonNull(keys);
        // arrayList holds one future per config and arrayList2 holds the built configs, both
        // filled in the same order as configs.
        ArrayList arrayList = new ArrayList<>();
        ArrayList<androidx.camera.core.impl.CaptureConfig> arrayList2 = new ArrayList<>();
        for (androidx.camera.core.impl.CaptureConfig config : (List<androidx.camera.core.impl.CaptureConfig>)list) {
            androidx.camera.core.impl.CaptureConfig.Builder builder = androidx.camera.core.impl.CaptureConfig.Builder.from(config);
            int template = config.getTemplateType();
            CameraResult cameraResult = null;
            int overrideAeMode = 1;
            // Template 5 requests try to reuse a buffered frame through the reprocessing writer
            if (template == 5) {
                ZslControl zslControl = keys.cameraControl.zslControl;
                // A disabled or suspended ZSL control skips reuse entirely, so the config goes
                // straight to template selection.
                if (!zslControl.disabled && !zslControl.suspended) {
                    androidx.camera.core.ImageProxy imageProxy;
                    try {
                        imageProxy = (androidx.camera.core.ImageProxy)zslControl.imageBuffer.dequeue();
                    }
                    catch ( NoSuchElementException noSuchElementException) {
                        CameraLog.warn("ZslControlImpl", "dequeueImageFromBuffer no such element");
                        imageProxy = null;
                    }
                    int reused;
                    if (imageProxy != null) {
                        ZslControl control = keys.cameraControl.zslControl;
                        Objects.requireNonNull(control);
                        Image image = imageProxy.W0();
                        ImageWriter writer = control.imageWriter;
                        int queued;
                        // A frame counts as reused only if the writer exists, the proxy yields an
                        // image and queueing succeeds. An IllegalStateException from the writer is
                        // logged and treated as not queued.
                        if (writer != null && image != null) {
                            try {
                                writer.queueInputImage(image);
                                queued = 1;
                            }
                            catch ( IllegalStateException illegalStateException) {
                                CameraLog.warn("ZslControlImpl",
                                        StringBuilderFactory.create("enqueueImageToImageWriter throws IllegalStateException = ")
                                        .append(illegalStateException.getMessage()).toString());
                                queued = 0;
                            }
                        } else {
                            queued = 0;
                        }
                        if (queued != 0) {
                            reused = 1;
                        } else {
                            reused = 0;
                        }
                    } else {
                        reused = 0;
                    }
                    if (reused != 0) {
                        FrameInfo frameInfo = imageProxy.y();
                        // Only frame info of type CaptureResultInfo carries a capture result. Any
                        // other type leaves cameraResult null, so even a queued frame then goes
                        // through template selection.
                        if (frameInfo instanceof CaptureResultInfo) {
                            cameraResult = ((CaptureResultInfo)frameInfo).captureResult;
                        }
                    }
                }
            }
            if (cameraResult != null) {
                builder.setCameraCaptureResult(cameraResult);
            } else {
                int n2;
                // When no frame is reused, pipeline template 3 on a non-legacy device gives 4.
                // Otherwise a c of -1 or 5 gives 2, and any other c keeps the config's own
                // template. For example, a legacy device with c of 1 keeps its template unchanged.
                if (keys.template == 3 && !keys.isLegacyDevice) {
                    n2 = 4;
                } else {
                    int requestTemplate = config.c;
                    if (requestTemplate != -1 && requestTemplate != 5) {
                        n2 = -1;
                    } else {
                        n2 = 2;
                    }
                }
                if (n2 != -1) {
                    builder.setTemplateType(n2);
                }
            }
            AeModeOverride aeModeOverride = keys.aeModeOverride;
            // The override applies only when the quirk is present, the override is enabled and
            // sequenceId is 0; with sequenceId 1 the request keeps its own AE mode.
            if (!aeModeOverride.hasQuirk || n != 0 || !aeModeOverride.enabled) {
                overrideAeMode = 0;
            }
            if (overrideAeMode != 0) {
                androidx.camera.core.impl.MutableOptionsBundle options = androidx.camera.core.impl.MutableOptionsBundle.create();
                CaptureRequest.Key<Integer> key = CaptureRequest.CONTROL_AE_MODE;
                Integer integer = 3;
                options.insertOption(CaptureOptions.optionFor(key), integer);
                // The AE mode goes in as implementation options on the builder, so the source
                // config is left unchanged.
                builder.addImplementationOptions(new CaptureOptions(androidx.camera.core.impl.OptionsBundle.from(options)));
            }
            // Each future is created from its builder inside the loop, while all requests go out
            // afterwards in a single submit call.
            arrayList.add(FutureAdapter.getFuture(new CaptureRequestResolver(keys, builder)));
            arrayList2.add(builder.build());
        }
        keys.cameraControl.submitCaptureRequests(arrayList2);
        return FutureUtils.allAsList(arrayList);
    }
}
