package io.unico.liveness.sdk.customization

/**
 * radius defaults to 0, so only Rectangle and Square carry a corner radius.
 */
sealed class GeometryType @JvmOverloads constructor(val ratio: Float, val radius: Int = 0) {
    /**
     * Oval and Circle are singletons, so compare them by identity.
     */
    object Oval : GeometryType(ratio = 1.6f)

    /**
     * Circle uses ratio 1.1, not the 1.0 that Square uses.
     */
    object Circle : GeometryType(ratio = 1.1f)

    /**
     * @property cornersRadius Int value specifying the radius of the corners in pixels.
     */
    data class Rectangle(val cornersRadius: Int) : GeometryType(
        ratio = 1.6f,
        radius = cornersRadius
    )

    /**
     * @property cornersRadius Int value specifying the radius of the corners in pixels.
     */
    data class Square(val cornersRadius: Int) : GeometryType(
        ratio = 1.0f,
        radius = cornersRadius
    )
}
