package br.com.dorvolio.ib.commons.secure

/**
 * Every accessor is native and can only be called once the init block has loaded native-lib.
 */
object Keys {
    external fun appsFlyer(): String

    external fun clientId1(): String

    external fun clientId4(): String

    external fun clientId6(): String

    external fun currentKey(): String

    external fun firebaseUrl(): String

    external fun isRooted(): Int

    external fun mobilesdkAppId(): String

    external fun password(): String

    external fun projectId(): String

    external fun projectNumber(): String

    external fun publicKey(): String

    external fun storageBucket(): String

    external fun username(): String

    init {
        System.loadLibrary("native-lib")
    }
}
