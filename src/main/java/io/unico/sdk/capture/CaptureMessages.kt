/*
 * Holds 54 text values, each read from its own JSON key through Gson's @SerializedName mapping,
 * and exposes them read-only to outside code. equals and hashCode cover every property, so two
 * instances match only when all their texts match. toString builds a dump whose labels are not
 * literals: the companion's decode rebuilds each one at call time from a shared char table. It
 * passes every char through static methods found by reflection and kept in
 * ReflectionCache.methodCache. decode relies on advance to move its loop counter and on methodName
 * to build the names of the methods it looks up.
 */
package io.unico.sdk.capture

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Method
import java.nio.ByteBuffer
import kotlin.jvm.internal.Intrinsics

/**
 * When Gson creates an instance, the implicit no-arg constructor runs the field initializers, so
 * any key missing from the JSON leaves its property as an empty string instead of null.
 */
class CaptureMessages {
    @SerializedName("Unico_accessibility_cancel_button")
    var accessibilityCancelButton: String = ""
        /**
         * The private setter limits writes to code inside the class; Gson assigns the backing
         * field by reflection, so deserialization still fills it.
         */
        private set

    @SerializedName("Unico_accessibility_torch_button")
    var accessibilityTorchButton: String = ""
        private set

    @SerializedName("Unico_action_accept_photo")
    var actionAcceptPhoto: String = ""
        private set

    @SerializedName("Unico_action_confirm")
    var actionConfirm: String = ""
        private set

    @SerializedName("Unico_action_continue")
    var actionContinue: String = ""
        private set

    @SerializedName("Unico_action_im_ready")
    var actionImReady: String = ""
        private set

    @SerializedName("Unico_action_ok")
    var actionOk: String = ""
        private set

    @SerializedName("Unico_action_retake_photo")
    var actionRetakePhoto: String = ""
        private set

    @SerializedName("Unico_action_skip_nfc")
    var actionSkipNfc: String = ""
        private set

    @SerializedName("Unico_action_take_photo")
    var actionTakePhoto: String = ""
        private set

    @SerializedName("Unico_action_try_again")
    var actionTryAgain: String = ""
        private set

    @SerializedName("Unico_camera_permission_enable_camera")
    var cameraPermissionEnableCamera: String = ""
        private set

    @SerializedName("Unico_camera_permission_header")
    var cameraPermissionHeader: String = ""
        private set

    @SerializedName("Unico_camera_permission_launch_settings")
    var cameraPermissionLaunchSettings: String = ""
        private set

    @SerializedName("Unico_camera_permission_message_auth")
    var cameraPermissionMessageAuth: String = ""
        private set

    @SerializedName("Unico_camera_permission_message_enroll")
    var cameraPermissionMessageEnroll: String = ""
        private set

    @SerializedName("Unico_feedback_center_face")
    var feedbackCenterFace: String = ""
        private set

    @SerializedName("Unico_feedback_face_not_found")
    var feedbackFaceNotFound: String = ""
        private set

    @SerializedName("Unico_feedback_face_not_looking_straight_ahead")
    var feedbackFaceNotLookingStraightAhead: String = ""
        private set

    @SerializedName("Unico_feedback_face_not_upright")
    var feedbackFaceNotUpright: String = ""
        private set

    @SerializedName("Unico_feedback_hold_steady")
    var feedbackHoldSteady: String = ""
        private set

    @SerializedName("Unico_feedback_move_phone_away")
    var feedbackMovePhoneAway: String = ""
        private set

    @SerializedName("Unico_feedback_move_phone_closer")
    var feedbackMovePhoneCloser: String = ""
        private set

    @SerializedName("Unico_feedback_move_phone_to_eye_level")
    var feedbackMovePhoneToEyeLevel: String = ""
        private set

    @SerializedName("Unico_feedback_use_even_lighting")
    var feedbackUseEvenLighting: String = ""
        private set

    @SerializedName("Unico_idscan_capture_hold_steady_message")
    var idscanCaptureHoldSteadyMessage: String = ""
        private set

    @SerializedName("Unico_idscan_capture_tap_to_focus_message")
    var idscanCaptureTapToFocusMessage: String = ""
        private set

    @SerializedName("Unico_idscan_type_selection_header")
    var idscanTypeSelectionHeader: String = ""
        private set

    @SerializedName("Unico_instructions_header_ready_1")
    var instructionsHeaderReady1: String = ""
        private set

    @SerializedName("Unico_instructions_header_ready_2")
    var instructionsHeaderReady2: String = ""
        private set

    @SerializedName("Unico_instructions_message_ready_1")
    var instructionsMessageReady1: String = ""
        private set

    @SerializedName("Unico_instructions_message_ready_2")
    var instructionsMessageReady2: String = ""
        private set

    @SerializedName("Unico_presession_brighten_your_environment")
    var presessionBrightenYourEnvironment: String = ""
        private set

    @SerializedName("Unico_presession_conditions_too_bright")
    var presessionConditionsTooBright: String = ""
        private set

    @SerializedName("Unico_presession_frame_your_face")
    var presessionFrameYourFace: String = ""
        private set

    /**
     * The three hold-steady keys are separate properties; hashCode, equals and toString visit them
     * in 3, 2, 1 order, which changes nothing because each is handled on its own.
     */
    @SerializedName("Unico_presession_hold_steady_1")
    var presessionHoldSteady1: String = ""
        private set

    @SerializedName("Unico_presession_hold_steady_2")
    var presessionHoldSteady2: String = ""
        private set

    @SerializedName("Unico_presession_hold_steady_3")
    var presessionHoldSteady3: String = ""
        private set

    @SerializedName("Unico_presession_neutral_expression")
    var presessionNeutralExpression: String = ""
        private set

    @SerializedName("Unico_presession_position_face_straight_in_oval")
    var presessionPositionFaceStraightInOval: String = ""
        private set

    @SerializedName("Unico_presession_remove_dark_glasses")
    var presessionRemoveDarkGlasses: String = ""
        private set

    @SerializedName("Unico_result_facescan_upload_message")
    var resultFacescanUploadMessage: String = ""
        private set

    @SerializedName("Unico_result_idscan_unsuccess_message")
    var resultIdscanUnsuccessMessage: String = ""
        private set

    @SerializedName("Unico_result_idscan_upload_message")
    var resultIdscanUploadMessage: String = ""
        private set

    @SerializedName("Unico_result_nfc_upload_message")
    var resultNfcUploadMessage: String = ""
        private set

    @SerializedName("Unico_result_success_message")
    var resultSuccessMessage: String = ""
        private set

    @SerializedName("Unico_retry_header")
    var retryHeader: String = ""
        private set

    @SerializedName("Unico_retry_ideal_image_label")
    var retryIdealImageLabel: String = ""
        private set

    @SerializedName("Unico_retry_instruction_message_1")
    var retryInstructionMessage1: String = ""
        private set

    @SerializedName("Unico_retry_instruction_message_2")
    var retryInstructionMessage2: String = ""
        private set

    @SerializedName("Unico_retry_instruction_message_3")
    var retryInstructionMessage3: String = ""
        private set

    @SerializedName("Unico_retry_subheader_message")
    var retrySubheaderMessage: String = ""
        private set

    @SerializedName("Unico_retry_subheader_message_without_photo")
    var retrySubheaderMessageWithoutPhoto: String = ""
        private set

    @SerializedName("Unico_retry_your_image_label")
    var retryYourImageLabel: String = ""
        private set

    /**
     * Folds every property's String hash into one Int with the multiply-by-31 scheme, and Int
     * overflow wraps silently, as expected for a hash. The order follows equals and toString
     * rather than declaration order. Reordering lines changes the numbers produced but not
     * agreement with equals, since both use the same set of properties. Example with two
     * properties whose hashes are 5 and 7: 5 * 31 + 7 = 162.
     */
    override fun hashCode(): Int {
        var result: Int = this.accessibilityCancelButton.hashCode()
        result = result * 31 + this.accessibilityTorchButton.hashCode()
        result = result * 31 + this.actionOk.hashCode()
        result = result * 31 + this.actionImReady.hashCode()
        result = result * 31 + this.actionTryAgain.hashCode()
        result = result * 31 + this.actionContinue.hashCode()
        result = result * 31 + this.actionTakePhoto.hashCode()
        result = result * 31 + this.actionRetakePhoto.hashCode()
        result = result * 31 + this.actionAcceptPhoto.hashCode()
        result = result * 31 + this.actionConfirm.hashCode()
        result = result * 31 + this.actionSkipNfc.hashCode()
        result = result * 31 + this.cameraPermissionHeader.hashCode()
        result = result * 31 + this.cameraPermissionMessageEnroll.hashCode()
        result = result * 31 + this.cameraPermissionMessageAuth.hashCode()
        result = result * 31 + this.cameraPermissionEnableCamera.hashCode()
        result = result * 31 + this.cameraPermissionLaunchSettings.hashCode()
        result = result * 31 + this.feedbackCenterFace.hashCode()
        result = result * 31 + this.feedbackFaceNotFound.hashCode()
        result = result * 31 + this.feedbackFaceNotLookingStraightAhead.hashCode()
        result = result * 31 + this.feedbackFaceNotUpright.hashCode()
        result = result * 31 + this.feedbackHoldSteady.hashCode()
        result = result * 31 + this.feedbackMovePhoneAway.hashCode()
        result = result * 31 + this.feedbackMovePhoneCloser.hashCode()
        result = result * 31 + this.feedbackMovePhoneToEyeLevel.hashCode()
        result = result * 31 + this.feedbackUseEvenLighting.hashCode()
        result = result * 31 + this.idscanTypeSelectionHeader.hashCode()
        result = result * 31 + this.idscanCaptureTapToFocusMessage.hashCode()
        result = result * 31 + this.idscanCaptureHoldSteadyMessage.hashCode()
        result = result * 31 + this.instructionsHeaderReady1.hashCode()
        result = result * 31 + this.instructionsHeaderReady2.hashCode()
        result = result * 31 + this.instructionsMessageReady1.hashCode()
        result = result * 31 + this.instructionsMessageReady2.hashCode()
        result = result * 31 + this.presessionFrameYourFace.hashCode()
        result = result * 31 + this.presessionPositionFaceStraightInOval.hashCode()
        result = result * 31 + this.presessionHoldSteady3.hashCode()
        result = result * 31 + this.presessionHoldSteady2.hashCode()
        result = result * 31 + this.presessionHoldSteady1.hashCode()
        result = result * 31 + this.presessionRemoveDarkGlasses.hashCode()
        result = result * 31 + this.presessionNeutralExpression.hashCode()
        result = result * 31 + this.presessionConditionsTooBright.hashCode()
        result = result * 31 + this.presessionBrightenYourEnvironment.hashCode()
        result = result * 31 + this.resultFacescanUploadMessage.hashCode()
        result = result * 31 + this.resultSuccessMessage.hashCode()
        result = result * 31 + this.resultIdscanUploadMessage.hashCode()
        result = result * 31 + this.resultNfcUploadMessage.hashCode()
        result = result * 31 + this.resultIdscanUnsuccessMessage.hashCode()
        result = result * 31 + this.retryHeader.hashCode()
        result = result * 31 + this.retrySubheaderMessage.hashCode()
        result = result * 31 + this.retrySubheaderMessageWithoutPhoto.hashCode()
        result = result * 31 + this.retryInstructionMessage1.hashCode()
        result = result * 31 + this.retryInstructionMessage2.hashCode()
        result = result * 31 + this.retryInstructionMessage3.hashCode()
        result = result * 31 + this.retryYourImageLabel.hashCode()
        // A property added to the class has to be folded in here as well as compared in equals, or
        // two instances that differ only in it would still hash alike.
        result = result * 31 + this.retryIdealImageLabel.hashCode()
        return result
    }

    /**
     * Kotlin classes are final by default, so the is check below admits only CaptureMessages
     * itself. It returns false for null, and the smart cast after it lets obj's properties be read
     * directly.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) {
            return true
        }
        if (!(obj is CaptureMessages)) {
            return false
        }
        // The && chain stops at the first property that differs. Intrinsics.areEqual is the Kotlin
        // runtime's null-aware ==, true when both sides are null or when a.equals(b) holds. The
        // property set here must stay identical to hashCode's so that equal instances always hash
        // alike.
        return Intrinsics.areEqual(this.accessibilityCancelButton, obj.accessibilityCancelButton) && Intrinsics.areEqual(this.accessibilityTorchButton, obj.accessibilityTorchButton) && Intrinsics.areEqual(this.actionOk, obj.actionOk) && Intrinsics.areEqual(this.actionImReady, obj.actionImReady) && Intrinsics.areEqual(this.actionTryAgain, obj.actionTryAgain) && Intrinsics.areEqual(this.actionContinue, obj.actionContinue) && Intrinsics.areEqual(this.actionTakePhoto, obj.actionTakePhoto) && Intrinsics.areEqual(this.actionRetakePhoto, obj.actionRetakePhoto) && Intrinsics.areEqual(this.actionAcceptPhoto, obj.actionAcceptPhoto) && Intrinsics.areEqual(this.actionConfirm, obj.actionConfirm) && Intrinsics.areEqual(this.actionSkipNfc, obj.actionSkipNfc) && Intrinsics.areEqual(this.cameraPermissionHeader, obj.cameraPermissionHeader) && Intrinsics.areEqual(this.cameraPermissionMessageEnroll, obj.cameraPermissionMessageEnroll) && Intrinsics.areEqual(this.cameraPermissionMessageAuth, obj.cameraPermissionMessageAuth) && Intrinsics.areEqual(this.cameraPermissionEnableCamera, obj.cameraPermissionEnableCamera) && Intrinsics.areEqual(this.cameraPermissionLaunchSettings, obj.cameraPermissionLaunchSettings) && Intrinsics.areEqual(this.feedbackCenterFace, obj.feedbackCenterFace) && Intrinsics.areEqual(this.feedbackFaceNotFound, obj.feedbackFaceNotFound) && Intrinsics.areEqual(this.feedbackFaceNotLookingStraightAhead, obj.feedbackFaceNotLookingStraightAhead) && Intrinsics.areEqual(this.feedbackFaceNotUpright, obj.feedbackFaceNotUpright) && Intrinsics.areEqual(this.feedbackHoldSteady, obj.feedbackHoldSteady) && Intrinsics.areEqual(this.feedbackMovePhoneAway, obj.feedbackMovePhoneAway) && Intrinsics.areEqual(this.feedbackMovePhoneCloser, obj.feedbackMovePhoneCloser) && Intrinsics.areEqual(this.feedbackMovePhoneToEyeLevel, obj.feedbackMovePhoneToEyeLevel) && Intrinsics.areEqual(this.feedbackUseEvenLighting, obj.feedbackUseEvenLighting) && Intrinsics.areEqual(this.idscanTypeSelectionHeader, obj.idscanTypeSelectionHeader) && Intrinsics.areEqual(this.idscanCaptureTapToFocusMessage, obj.idscanCaptureTapToFocusMessage) && Intrinsics.areEqual(this.idscanCaptureHoldSteadyMessage, obj.idscanCaptureHoldSteadyMessage) && Intrinsics.areEqual(this.instructionsHeaderReady1, obj.instructionsHeaderReady1) && Intrinsics.areEqual(this.instructionsHeaderReady2, obj.instructionsHeaderReady2) && Intrinsics.areEqual(this.instructionsMessageReady1, obj.instructionsMessageReady1) && Intrinsics.areEqual(this.instructionsMessageReady2, obj.instructionsMessageReady2) && Intrinsics.areEqual(this.presessionFrameYourFace, obj.presessionFrameYourFace) && Intrinsics.areEqual(this.presessionPositionFaceStraightInOval, obj.presessionPositionFaceStraightInOval) && Intrinsics.areEqual(this.presessionHoldSteady3, obj.presessionHoldSteady3) && Intrinsics.areEqual(this.presessionHoldSteady2, obj.presessionHoldSteady2) && Intrinsics.areEqual(this.presessionHoldSteady1, obj.presessionHoldSteady1) && Intrinsics.areEqual(this.presessionRemoveDarkGlasses, obj.presessionRemoveDarkGlasses) && Intrinsics.areEqual(this.presessionNeutralExpression, obj.presessionNeutralExpression) && Intrinsics.areEqual(this.presessionConditionsTooBright, obj.presessionConditionsTooBright) && Intrinsics.areEqual(this.presessionBrightenYourEnvironment, obj.presessionBrightenYourEnvironment) && Intrinsics.areEqual(this.resultFacescanUploadMessage, obj.resultFacescanUploadMessage) && Intrinsics.areEqual(this.resultSuccessMessage, obj.resultSuccessMessage) && Intrinsics.areEqual(this.resultIdscanUploadMessage, obj.resultIdscanUploadMessage) && Intrinsics.areEqual(this.resultNfcUploadMessage, obj.resultNfcUploadMessage) && Intrinsics.areEqual(this.resultIdscanUnsuccessMessage, obj.resultIdscanUnsuccessMessage) && Intrinsics.areEqual(this.retryHeader, obj.retryHeader) && Intrinsics.areEqual(this.retrySubheaderMessage, obj.retrySubheaderMessage) && Intrinsics.areEqual(this.retrySubheaderMessageWithoutPhoto, obj.retrySubheaderMessageWithoutPhoto) && Intrinsics.areEqual(this.retryInstructionMessage1, obj.retryInstructionMessage1) && Intrinsics.areEqual(this.retryInstructionMessage2, obj.retryInstructionMessage2) && Intrinsics.areEqual(this.retryInstructionMessage3, obj.retryInstructionMessage3) && Intrinsics.areEqual(this.retryYourImageLabel, obj.retryYourImageLabel) && Intrinsics.areEqual(this.retryIdealImageLabel, obj.retryIdealImageLabel)
    }

    /**
     * Appends one decoded label and one value per property, then a closing parenthesis. Each label
     * comes from a slice of encodedChars given by offset and length, and the slices lie end to
     * end. For example, 0 + 34 = 34 starts the second slice, and 1380 + 23 = 1403 ends the last
     * one exactly at the table's size. Every call decodes all 54 labels again, so this method does
     * far more work than its output suggests.
     */
    override fun toString(): String {
        val stringBuilder: StringBuilder = StringBuilder()
        // intern returns the JVM's pooled copy of the decoded label, so repeated calls share one
        // String instance per label, though decoding still runs each time.
        stringBuilder.append(decode(59559.toChar(), 0, 34).intern()).append(accessibilityCancelButton)
        stringBuilder.append(decode(0.toChar(), 34, 27).intern()).append(accessibilityTorchButton)
        stringBuilder.append(decode(57316.toChar(), 61, 11).intern()).append(actionOk)
        stringBuilder.append(decode(0.toChar(), 72, 16).intern()).append(actionImReady)
        stringBuilder.append(decode(0.toChar(), 88, 17).intern()).append(actionTryAgain)
        stringBuilder.append(decode(34828.toChar(), 105, 17).intern()).append(actionContinue)
        stringBuilder.append(decode(0.toChar(), 122, 18).intern()).append(actionTakePhoto)
        stringBuilder.append(decode(0.toChar(), 140, 20).intern()).append(actionRetakePhoto)
        stringBuilder.append(decode(3446.toChar(), 160, 20).intern()).append(actionAcceptPhoto)
        stringBuilder.append(decode(0.toChar(), 180, 16).intern()).append(actionConfirm)
        stringBuilder.append(decode(62086.toChar(), 196, 16).intern()).append(actionSkipNfc)
        stringBuilder.append(decode(0.toChar(), 212, 25).intern()).append(cameraPermissionHeader)
        stringBuilder.append(decode(48188.toChar(), 237, 32).intern()).append(cameraPermissionMessageEnroll)
        stringBuilder.append(decode(0.toChar(), 269, 30).intern()).append(cameraPermissionMessageAuth)
        stringBuilder.append(decode(11059.toChar(), 299, 31).intern()).append(cameraPermissionEnableCamera)
        stringBuilder.append(decode(0.toChar(), 330, 33).intern()).append(cameraPermissionLaunchSettings)
        stringBuilder.append(decode(41704.toChar(), 363, 21).intern()).append(feedbackCenterFace)
        stringBuilder.append(decode(0.toChar(), 384, 23).intern()).append(feedbackFaceNotFound)
        stringBuilder.append(decode(0.toChar(), 407, 38).intern()).append(feedbackFaceNotLookingStraightAhead)
        stringBuilder.append(decode(48030.toChar(), 445, 25).intern()).append(feedbackFaceNotUpright)
        stringBuilder.append(decode(35595.toChar(), 470, 21).intern()).append(feedbackHoldSteady)
        stringBuilder.append(decode(53497.toChar(), 491, 24).intern()).append(feedbackMovePhoneAway)
        stringBuilder.append(decode(25795.toChar(), 515, 26).intern()).append(feedbackMovePhoneCloser)
        stringBuilder.append(decode(0.toChar(), 541, 30).intern()).append(feedbackMovePhoneToEyeLevel)
        stringBuilder.append(decode(0.toChar(), 571, 26).intern()).append(feedbackUseEvenLighting)
        stringBuilder.append(decode(0.toChar(), 597, 28).intern()).append(idscanTypeSelectionHeader)
        stringBuilder.append(decode(0.toChar(), 625, 33).intern()).append(idscanCaptureTapToFocusMessage)
        stringBuilder.append(decode(0.toChar(), 658, 33).intern()).append(idscanCaptureHoldSteadyMessage)
        stringBuilder.append(decode(16100.toChar(), 691, 27).intern()).append(instructionsHeaderReady1)
        stringBuilder.append(decode(42698.toChar(), 718, 27).intern()).append(instructionsHeaderReady2)
        stringBuilder.append(decode(0.toChar(), 745, 28).intern()).append(instructionsMessageReady1)
        stringBuilder.append(decode(40021.toChar(), 773, 28).intern()).append(instructionsMessageReady2)
        stringBuilder.append(decode(0.toChar(), 801, 26).intern()).append(presessionFrameYourFace)
        stringBuilder.append(decode(0.toChar(), 827, 39).intern()).append(presessionPositionFaceStraightInOval)
        stringBuilder.append(decode(0.toChar(), 866, 24).intern()).append(presessionHoldSteady3)
        stringBuilder.append(decode(0.toChar(), 890, 24).intern()).append(presessionHoldSteady2)
        stringBuilder.append(decode(0.toChar(), 914, 24).intern()).append(presessionHoldSteady1)
        stringBuilder.append(decode(0.toChar(), 938, 30).intern()).append(presessionRemoveDarkGlasses)
        stringBuilder.append(decode(1180.toChar(), 968, 30).intern()).append(presessionNeutralExpression)
        stringBuilder.append(decode(0.toChar(), 998, 32).intern()).append(presessionConditionsTooBright)
        stringBuilder.append(decode(0.toChar(), 1030, 36).intern()).append(presessionBrightenYourEnvironment)
        stringBuilder.append(decode(25662.toChar(), 1066, 30).intern()).append(resultFacescanUploadMessage)
        stringBuilder.append(decode(32391.toChar(), 1096, 23).intern()).append(resultSuccessMessage)
        stringBuilder.append(decode(61188.toChar(), 1119, 28).intern()).append(resultIdscanUploadMessage)
        stringBuilder.append(decode(0.toChar(), 1147, 25).intern()).append(resultNfcUploadMessage)
        stringBuilder.append(decode(3984.toChar(), 1172, 31).intern()).append(resultIdscanUnsuccessMessage)
        stringBuilder.append(decode(0.toChar(), 1203, 14).intern()).append(retryHeader)
        stringBuilder.append(decode(6650.toChar(), 1217, 24).intern()).append(retrySubheaderMessage)
        stringBuilder.append(decode(0.toChar(), 1241, 36).intern()).append(retrySubheaderMessageWithoutPhoto)
        stringBuilder.append(decode(0.toChar(), 1277, 27).intern()).append(retryInstructionMessage1)
        stringBuilder.append(decode(60301.toChar(), 1304, 27).intern()).append(retryInstructionMessage2)
        stringBuilder.append(decode(9915.toChar(), 1331, 27).intern()).append(retryInstructionMessage3)
        stringBuilder.append(decode(0.toChar(), 1358, 22).intern()).append(retryYourImageLabel)
        stringBuilder.append(decode(0.toChar(), 1380, 23).intern()).append(retryIdealImageLabel)
        // This closing parenthesis is the only literal text in the output; everything else comes
        // from decoded labels and property values.
        stringBuilder.append(')')
        return stringBuilder.toString()
    }

    /**
     * These tables are static state shared by all instances and are filled once when the class is
     * initialized.
     */
    companion object {
        /**
         * Signed byte table that methodName reads; each entry is added to a running value to
         * produce the next name char.
         */
        private val nameBytes: ByteArray = ByteArray(0)

        /**
         * Encoded label text for toString. Its size of 1403 equals the end of the last slice
         * toString requests, so adding a label means growing this size together with its source
         * data.
         */
        private val encodedChars: CharArray = CharArray(1403).also {
            // ISO-8859-1 maps each char of the source string to one byte. asCharBuffer reads those
            // bytes back two at a time in ByteBuffer's default big-endian order, so each table
            // char comes from a pair of consecutive bytes.
            ByteBuffer.wrap("".toByteArray(Charsets.ISO_8859_1)).asCharBuffer().get(it, 0, 1403)
        }

        /**
         * Passed unchanged as the third argument of every mix call, for every char of every label.
         */
        private const val charKey: Long = -5136176315518808555L

        // Rebuilds a label from encodedChars; every char passes through two reflectively loaded transforms.
        private fun decode(key: Char, offset: Int, length: Int): String {
            // Works in two passes over length positions: the first turns each encoded char into a
            // Long through expand and then mix, and the second narrows each Long to a Char. mix
            // receives the expanded value, the position, charKey and the per-label key, so a
            // toString line can only be moved together with its own key, offset and length.
            try {
                // The loop index lives in an object rather than a local Int because it is handed
                // to the reflective step in advance, which is what moves it.
                val counter = CipherState()
                // Holds one Long per output char between the two passes.
                val values = LongArray(length)
                counter.index = 0
                // The loop body never increments index itself, so the loop ends only because
                // advance moves index forward.
                while (counter.index < length) {
                    val position = counter.index
                    val encoded: Char = encodedChars[offset + position]
                    // Method lookups are cached under fixed Int keys in a cache shared with
                    // advance, so once a method is found, each further char costs a map read and
                    // an invoke.
                    val cache = ReflectionCache.methodCache
                    var expand = cache.get(1526814333)
                    if (expand == null) {
                        // ReflectionCache.loadClass resolves the class from its three arguments,
                        // and methodName supplies the name of a method on it that takes one int.
                        val type = ReflectionCache.loadClass(51, 867, 30725.toChar()) as Class<*>
                        expand = type.getMethod(methodName(0, (-1).toShort(), 0), Int::class.javaPrimitiveType)
                        cache.put(1526814333, expand)
                    }
                    // invoke with a null receiver works only for a static method. The char code is
                    // boxed for invoke, and the cast unboxes the Long result.
                    val expanded = (expand as Method).invoke(null, encoded.code) as Long
                    var mix = cache.get(790308448)
                    if (mix == null) {
                        val type = ReflectionCache.loadClass(47, 645, 0.toChar()) as Class<*>
                        // The mix lookup wants a method taking three longs and an int; its
                        // methodName call differs from the expand lookup only in the shift
                        // argument.
                        mix = type.getMethod(
                            methodName(0, (-1).toShort(), 1),
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Long::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        )
                        cache.put(790308448, mix)
                    }
                    // counter.index is read again here instead of position. Both hold the same
                    // value, because nothing touches the counter between the two reads.
                    values[position] = (mix as Method).invoke(null, expanded, counter.index.toLong(), charKey, key.code) as Long
                    // Must remain the last step of the body, after values[position] is written,
                    // since the next iteration reads the moved index.
                    advance(counter)
                }
                val chars = CharArray(length)
                // Reset before the second pass because the first pass left index at length.
                counter.index = 0
                while (counter.index < length) {
                    // toInt keeps the low 32 bits and toChar the low 16, so only the low 16 bits
                    // of each mixed Long reach the result: 65601L becomes Int 65601, then char
                    // code 65601 - 65536 = 65.
                    chars[counter.index] = values[counter.index].toInt().toChar()
                    advance(counter)
                }
                // The String constructor copies the chars, so the array is no longer tied to the
                // result.
                return String(chars)
            } catch (e: Throwable) {
                // Method.invoke wraps any exception thrown by the target in
                // InvocationTargetException, so rethrowing its cause surfaces the original error.
                // A Throwable without a cause is rethrown unchanged.
                throw e.cause ?: e
            }
        }

        // Moves the counter on through a reflectively loaded step method.
        private fun advance(counter: CipherState) {
            // Resolves the step method once through the shared cache, then calls it statically
            // with the same CipherState as both arguments. decode's loops end only because this
            // call moves counter.index forward.
            val cache = ReflectionCache.methodCache
            var step = cache.get(-1779552714)
            if (step == null) {
                // The lookup asks for a method with two Object parameters, so the single
                // CipherState fits both.
                step = (ReflectionCache.loadClass(55, 52, 16897.toChar()) as Class<*>)
                    .getMethod("", Any::class.java, Any::class.java)
                cache.put(-1779552714, step)
            }
            (step as Method).invoke(null, counter, counter)
        }

        // Builds the name of a reflectively called method from nameBytes.
        private fun methodName(seed: Int, start: Short, shift: Int): String {
            // Produces size = seed * 3 + 1 chars. The first char is value = 101 - shift * 4, and
            // each later char adds the next nameBytes entry to the running value. With seed 0, as
            // in both calls from decode, size is 1, so the loop writes one char and returns before
            // reading the table. start and the table matter only for larger seeds.
            val size = seed * 3 + 1
            // index is bumped before every write, so the first table entry read is table[start +
            // 5]; with start = -1, index goes from 3 to 4 and table[4] is read.
            var index = start + 4
            val table = nameBytes
            var value = 101 - shift * 4
            val out = ByteArray(size)
            val last = size - 1
            var position = 0
            while (true) {
                // Incrementing here, ahead of the return check, keeps index one step ahead of the
                // entry added to value.
                index++
                out[position] = value.toByte()
                if (position == last) {
                    // Masking with 0xFF turns each signed byte back into 0..255 before it becomes
                    // a char, so a stored byte of -1 yields char code 255 rather than a negative
                    // code.
                    return String(CharArray(size) { (out[it].toInt() and 0xFF).toChar() })
                }
                position++
                value += table[index]
            }
        }
    }
}
