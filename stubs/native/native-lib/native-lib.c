/* Stand-in for the app's native "native-lib" library (not shipped with the first commit).
 * Each Keys accessor the code calls returns no secret: its own name, a placeholder that the
 * builders it feeds (Firebase options, AppsFlyer) accept. The Firebase app id and API key keep the
 * shapes that Firebase Installations checks when Crashlytics starts (an id with ':', a key of 'A'
 * and 38 word characters). */
#include <jni.h>

#define KEY_AS(name, value) \
    JNIEXPORT jstring JNICALL \
    Java_br_com_dorvolio_ib_commons_secure_Keys_##name(JNIEnv *env, jobject self) { \
        return (*env)->NewStringUTF(env, value); \
    }
#define KEY(name) KEY_AS(name, #name)

KEY(appsFlyer)
KEY(clientId1)
KEY(clientId4)
KEY(clientId6)
KEY_AS(currentKey, "AcurrentKey____________________________")
KEY(firebaseUrl)
KEY_AS(mobilesdkAppId, "1:projectNumber:android:mobilesdkAppId")
KEY(password)
KEY(projectId)
KEY(projectNumber)
KEY(publicKey)
KEY(storageBucket)
KEY(username)
