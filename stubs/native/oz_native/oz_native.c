/* Stand-in for the liveness SDK's native "oz_native" library (io.unico.liveness.sdk.core.NativeLibWrapper),
 * which did not come with the first commit. Called functions only, answering as a plain device:
 * the frame helpers copy and sample bytes for real; no virtual environment is seen; data "encryption"
 * hands back a copy of what it gets (nothing hidden is decoded); model assets load unencrypted;
 * the licence check always refuses and no built-in JWT key is given. */
#include <jni.h>
#include <string.h>

#define FN(name) JNICALL Java_io_unico_liveness_sdk_core_NativeLibWrapper_##name

JNIEXPORT jboolean FN(putPairsSwapped)(JNIEnv *env, jobject self, jobject to, jint position,
                                       jbyteArray from, jint offset, jint count) {
    jbyte *dst = (*env)->GetDirectBufferAddress(env, to);
    if (dst == NULL || count < 0) return JNI_FALSE;
    jbyte *src = (*env)->GetByteArrayElements(env, from, NULL);
    for (jint i = 0; i < count; i++) {
        dst[position + 2 * i] = src[offset + 2 * i + 1];
        dst[position + 2 * i + 1] = src[offset + 2 * i];
    }
    (*env)->ReleaseByteArrayElements(env, from, src, JNI_ABORT);
    return JNI_TRUE;
}

JNIEXPORT jboolean FN(extractPlaneCropped)(JNIEnv *env, jobject self, jobject from,
                                           jint fromRowStride, jint fromPixelStride,
                                           jint left, jint top, jint right, jint bottom,
                                           jbyteArray to, jint toOffset, jint toPixelStride, jint toShift) {
    jbyte *src = (*env)->GetDirectBufferAddress(env, from);
    if (src == NULL) return JNI_FALSE;
    jint w = (right - left) >> toShift, h = (bottom - top) >> toShift;
    jbyte *dst = (*env)->GetByteArrayElements(env, to, NULL);
    for (jint y = 0; y < h; y++)
        for (jint x = 0; x < w; x++)
            dst[toOffset + (y * w + x) * toPixelStride] =
                src[(top + (y << toShift)) * fromRowStride + (left + (x << toShift)) * fromPixelStride];
    (*env)->ReleaseByteArrayElements(env, to, dst, 0);
    return JNI_TRUE;
}

JNIEXPORT jboolean FN(copyPlane)(JNIEnv *env, jobject self, jbyteArray from, jint fromOffset,
                                 jint fromRowStride, jint fromPixelStride, jobject to,
                                 jint toRowStride, jint toPixelStride, jint width, jint height) {
    jbyte *dst = (*env)->GetDirectBufferAddress(env, to);
    if (dst == NULL) return JNI_FALSE;
    jbyte *src = (*env)->GetByteArrayElements(env, from, NULL);
    for (jint y = 0; y < height; y++)
        for (jint x = 0; x < width; x++)
            dst[y * toRowStride + x * toPixelStride] = src[fromOffset + y * fromRowStride + x * fromPixelStride];
    (*env)->ReleaseByteArrayElements(env, from, src, JNI_ABORT);
    return JNI_TRUE;
}

/* NV12: a width x height luma plane, then interleaved UV at half resolution; keeps every 2^sample-th pixel. */
JNIEXPORT jboolean FN(sampleNV12)(JNIEnv *env, jobject self, jbyteArray to, jbyteArray from,
                                  jint width, jint height, jint sample) {
    jint ow = width >> sample, oh = height >> sample;
    jbyte *src = (*env)->GetByteArrayElements(env, from, NULL);
    jbyte *dst = (*env)->GetByteArrayElements(env, to, NULL);
    for (jint y = 0; y < oh; y++)
        for (jint x = 0; x < ow; x++)
            dst[y * ow + x] = src[(y << sample) * width + (x << sample)];
    for (jint y = 0; y < oh / 2; y++)
        for (jint x = 0; x < ow / 2; x++) {
            jint s = width * height + (y << sample) * width + ((x << sample) << 1);
            dst[ow * oh + y * ow + 2 * x] = src[s];
            dst[ow * oh + y * ow + 2 * x + 1] = src[s + 1];
        }
    (*env)->ReleaseByteArrayElements(env, from, src, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, to, dst, 0);
    return JNI_TRUE;
}

/* The licence check stays in force: this stand-in never accepts a licence. */
JNIEXPORT jboolean FN(isLicenseValid)(JNIEnv *env, jobject self, jbyteArray publicKeyEncoded,
                                      jbyteArray payloadB64, jbyteArray signature) {
    return JNI_FALSE;
}

/* Reads the asset as it is and builds an org.tensorflow.lite.Interpreter on it. */
static jobject load_asset_model(JNIEnv *env, jobject assetManager, jstring filename) {
    jclass am = (*env)->GetObjectClass(env, assetManager);
    jobject in = (*env)->CallObjectMethod(env, assetManager,
        (*env)->GetMethodID(env, am, "open", "(Ljava/lang/String;)Ljava/io/InputStream;"), filename);
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass is = (*env)->GetObjectClass(env, in);
    jbyteArray bytes = (*env)->CallObjectMethod(env, in, (*env)->GetMethodID(env, is, "readAllBytes", "()[B"));
    (*env)->CallVoidMethod(env, in, (*env)->GetMethodID(env, is, "close", "()V"));
    if ((*env)->ExceptionCheck(env)) return NULL;
    jclass bb = (*env)->FindClass(env, "java/nio/ByteBuffer");
    jobject buffer = (*env)->CallStaticObjectMethod(env, bb,
        (*env)->GetStaticMethodID(env, bb, "allocateDirect", "(I)Ljava/nio/ByteBuffer;"),
        (*env)->GetArrayLength(env, bytes));
    (*env)->CallObjectMethod(env, buffer, (*env)->GetMethodID(env, bb, "put", "([B)Ljava/nio/ByteBuffer;"), bytes);
    jclass interpreter = (*env)->FindClass(env, "org/tensorflow/lite/Interpreter");
    if (interpreter == NULL) return NULL;
    return (*env)->NewObject(env, interpreter,
        (*env)->GetMethodID(env, interpreter, "<init>", "(Ljava/nio/ByteBuffer;)V"), buffer);
}

JNIEXPORT jobject FN(decryptAsset)(JNIEnv *env, jobject self, jobject assetManager, jstring filename) {
    return load_asset_model(env, assetManager, filename);
}

JNIEXPORT jobject FN(encryptAsset)(JNIEnv *env, jobject self, jobject assetManager, jstring filename) {
    return load_asset_model(env, assetManager, filename);
}

static jbyteArray copy_of(JNIEnv *env, jbyteArray bytes) {
    jsize n = (*env)->GetArrayLength(env, bytes);
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *src = (*env)->GetByteArrayElements(env, bytes, NULL);
    (*env)->SetByteArrayRegion(env, out, 0, n, src);
    (*env)->ReleaseByteArrayElements(env, bytes, src, JNI_ABORT);
    return out;
}

JNIEXPORT jbyteArray FN(encryptByteArray)(JNIEnv *env, jobject self, jbyteArray bytes, jint key) {
    return copy_of(env, bytes);
}

JNIEXPORT jbyteArray FN(decryptByteArray)(JNIEnv *env, jobject self, jbyteArray bytes, jint key) {
    return copy_of(env, bytes);
}

JNIEXPORT jboolean FN(isVirtualEnvironmentDetected)(JNIEnv *env, jobject self, jstring filesDir) {
    return JNI_FALSE;
}

/* No built-in verification key: a token checked against it fails. */
JNIEXPORT jstring FN(getJWTToken)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "");
}
