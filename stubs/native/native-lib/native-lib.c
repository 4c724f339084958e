/* Stand-in for the app's native "native-lib" library (not shipped with the first commit).
 * Each Keys accessor the code calls returns no secret: its own name, a placeholder that the
 * builders it feeds (Firebase options, AppsFlyer) accept. */
#include <jni.h>

#define KEY(name) \
    JNIEXPORT jstring JNICALL \
    Java_br_com_dorvolio_ib_commons_secure_Keys_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, #name); \
    }

KEY(appsFlyer)
KEY(clientId1)
KEY(clientId4)
KEY(clientId6)
KEY(currentKey)
KEY(firebaseUrl)
KEY(mobilesdkAppId)
KEY(password)
KEY(projectId)
KEY(projectNumber)
KEY(publicKey)
KEY(storageBucket)
KEY(username)
