package app.dispatch2

/**
 * The steps that generated hashCode and toString bodies share.
 */
object HashCombiner {
    /**
     * One step of a field-by-field hash: the running [hash] plus [value]'s hash (0 for null), times
     * [multiplier].
     */
    @JvmStatic
    fun combine(value: Any?, hash: Int, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
