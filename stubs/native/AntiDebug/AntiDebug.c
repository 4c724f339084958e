/* Stand-in for the app's native "AntiDebug" library (not shipped with the first commit).
 * Answers as a plain device with no debugger attached: startCheck never calls the callback. */
#include <jni.h>

JNIEXPORT void JNICALL
Java_br_com_evravik_bmantidebug_library_AntiDebug_startCheck(JNIEnv *env, jobject self, jobject callback) {
}
