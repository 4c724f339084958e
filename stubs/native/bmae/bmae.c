/* Stand-in for the app's native "bmae" library (not shipped with the first commit).
 * Answers as a plain, untampered device: nothing detected. */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_br_com_evravik_bmae_bmae_isDetected(JNIEnv *env, jobject self) {
    return JNI_FALSE;
}
