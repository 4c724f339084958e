/*
 * Passes injections to the wrapped setOnTouchListener and returns its nullable string.
 */
package io.unico.sdk.capture

class FaceFrameView(
    private val setOnTouchListener: setOnTouchListener
) {

    fun setY(injections: UnicoCheckLoaderloadSdkInjections18): String? =
        setOnTouchListener.iAcessoBioSelfie(injections)

}
