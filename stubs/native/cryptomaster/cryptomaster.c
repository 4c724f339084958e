/* Stand-in for the app's native "cryptomaster" library (not shipped with the first commit).
 * NativeLib.dc hands back the string it gets, decoding nothing: hidden values stay hidden. */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_br_com_evravik_cryptomaster_NativeLib_dc(JNIEnv *env, jobject self, jstring encData) {
    return encData;
}
