package io.unico.liveness.sdk.core

import android.app.Activity

/**
 * Codes of the result of the liveness check.
 */
object OzLivenessResultCode {

    /**
     * Mentioned action finished successfully.
     */
    const val SUCCESS = Activity.RESULT_OK

    /**
     * Video recording error.
     */
    const val VIDEO_RECORD_ERROR = Activity.RESULT_FIRST_USER + 4 // 5

    /**
     * Attempts exhausted.
     */
    const val ATTEMPTS_EXHAUSTED_ERROR = Activity.RESULT_FIRST_USER + 3 // 4

    /**
     * No actions set error.
     */
    const val NO_ACTIONS_ERROR = Activity.RESULT_FIRST_USER + 5 // 6

    /**
     * Forced camera close.
     */
    const val FORCE_CLOSED = Activity.RESULT_FIRST_USER + 6 // 7

    /**
     * Face alignment timed out.
     */
    const val FACE_ALIGNMENT_TIMEOUT = Activity.RESULT_FIRST_USER + 11 // 12

    /**
     * When user closed Liveness activity.
     */
    const val USER_CLOSED_LIVENESS = Activity.RESULT_FIRST_USER + 12 // 13

    /**
     * License being revoked.
     */
    const val LICENSE_REVOKED = Activity.RESULT_FIRST_USER + 17 // 18

    /**
     * Invalid key provided.
     */
    const val INVALID_LICENSE_KEY = Activity.RESULT_FIRST_USER + 18 // 19

    /**
     * License being expired.
     */
    const val LICENSE_EXPIRED = Activity.RESULT_FIRST_USER + 19 // 20

    /**
     * License being suspended.
     */
    const val LICENSE_SUSPENDED = Activity.RESULT_FIRST_USER + 20 // 21

    /**
     * License no connection.
     */
    const val LICENSE_SERVER_NO_CONNECTION = Activity.RESULT_FIRST_USER + 22 // 23

    /**
     * DeviceCameraConfigurationNotSupported.
     */
    const val DEVICE_CAMERA_CONFIGURATION_NOT_SUPPORTED = Activity.RESULT_FIRST_USER + 9 // 10

    /**
     * Temporary error while checking the license.
     */
    const val CHECK_LICENSE_TEMPORARY_ERROR = Activity.RESULT_FIRST_USER + 14 // 15

    /**
     * License check timed out.
     */
    const val CHECK_LICENSE_TIMEOUT = Activity.RESULT_FIRST_USER + 15 // 16

    /**
     * InvalidLicenseProductId.
     */
    const val INVALID_LICENSE_PRODUCT_ID = Activity.RESULT_FIRST_USER + 16 // 17

    /**
     * Impossible to check license.
     */
    const val CHECK_LICENSE_UNKNOWN_ERROR = Activity.RESULT_FIRST_USER + 25 // 26

    /**
     * LicenseBundleError.
     */
    const val LICENSE_BUNDLE_ERROR = Activity.RESULT_FIRST_USER + 28 // 29

    /**
     * SyncCheckLicenseMethodUsed.
     */
    const val SYNC_CHECK_LICENSE_METHOD_USED = Activity.RESULT_FIRST_USER + 27 // 28

    /**
     * LicenseMeterAttributeLimitReached.
     */
    const val LICENSE_METER_ATTRIBUTE_LIMIT_REACHED = Activity.RESULT_FIRST_USER + 21 // 22

    /**
     * Device has no front camera.
     */
    const val DEVICE_HAS_NO_FRONT_CAMERA = Activity.RESULT_FIRST_USER + 7 // 8

    /**
     * Device has no main camera.
     */
    const val DEVICE_HAS_NO_MAIN_CAMERA = Activity.RESULT_FIRST_USER + 8 // 9

    /**
     * Invalid license server request.
     */
    const val INVALID_LICENSE_SERVER_REQUEST = Activity.RESULT_FIRST_USER + 13 // 14

    /**
     * License fraud detected.
     */
    const val LICENSE_FRAUD_DETECTED = Activity.RESULT_FIRST_USER + 23 // 24

    /**
     * Invalid license server response.
     */
    const val INVALID_LICENSE_SERVER_RESPONSE = Activity.RESULT_FIRST_USER + 24 // 25

    /**
     * Invalid license data.
     */
    const val INVALID_LICENSE_DATA = Activity.RESULT_FIRST_USER + 26 // 27

    /**
     * Meter license activation limit reached.
     */
    const val LICENSE_ACTIVATION_LIMIT_REACHED = Activity.RESULT_FIRST_USER + 31 // 32

    /**
     * Code of license not initialized error.
     */
    const val LICENSE_NOT_INITIALIZED = Activity.RESULT_FIRST_USER + 29 // 30

    /**
     * Code of license parse error.
     */
    const val LICENSE_PARSE_ERROR = Activity.RESULT_FIRST_USER + 30 // 31

    /**
     * Error occurred.
     */
    const val ERROR = 3

    /**
     * Whether [code] is one of the license check result codes (14..32).
     */
    @JvmStatic
    fun isOnlineLicenseResultCode(code: Int?): Boolean = code in (14..32)
}
