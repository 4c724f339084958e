package io.unico.sdk.capture

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Converts raw SDK output into typed models.
 */
class SdkResponseReader(
    private val sdk: SdkBridge
) {

    /**
     * Sends the payload of [indeterminate] to the SDK and decodes the JSON reply as [c].
     */
    fun <T> read(indeterminate: PayloadSource, c: Class<T>): T {
        val json = sdk.call(
            SdkCommand(indeterminate.payload().text())
        )
        return Gson().fromJson(json, TypeToken.getParameterized(c).type)
    }
}
