package app.auth.model

/**
 * The device change's request body (the face check of a new device, or its reset): the client,
 * the device, the document, the password and the face picture, as SuccessDeviceChangeFragment
 * fills them.
 */
class DeviceBody {
    var clientId: String? = null
    var deviceId: String? = null
    var documentNumber: String? = null
    var password: String? = null
    var imageBase64: String? = null

    /** A field left unset is sent as an empty string (Gson would leave a null one out of the body). */
    fun applyDefaults() {
        clientId = clientId ?: ""
        deviceId = deviceId ?: ""
        documentNumber = documentNumber ?: ""
        password = password ?: ""
        imageBase64 = imageBase64 ?: ""
    }
}
