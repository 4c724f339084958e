/*
 * Three opener kinds: Camera is a marker with no methods, Selfie opens the selfie capture with a
 * callback, and Document opens a capture framed for a DocumentType.
 */
package com.privora.acessobio_android.onboarding.camera

import com.privora.acessobio_android.iAcessoBioDocument
import com.privora.acessobio_android.iAcessoBioSelfie
import com.privora.acessobio_android.onboarding.types.DocumentType

/** Openers handed to the prepare listeners once the camera is ready. */
interface UnicoCheckCameraOpener {
    interface Camera

    interface Selfie {
        fun open(callback: iAcessoBioSelfie)
    }

    interface Document {
        fun open(type: DocumentType, callback: iAcessoBioDocument)

        /**
         * Also takes a timeout, passed as a String.
         */
        fun open(type: DocumentType, timeout: String, callback: iAcessoBioDocument)
    }
}
