package io.unico.sdk.capture

/**
 * Factory responsável por criar instâncias
 * de [FaceRects].
 */
internal object FaceRectsFactory : Function0<FaceRects> {

    override fun invoke(): FaceRects {
        return FaceRects()
    }
}
