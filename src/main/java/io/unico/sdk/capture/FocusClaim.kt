package io.unico.sdk.capture

/**
 * Keeps one target per class, keyed by the target's simple class name.
 */
internal class FocusClaim(
    private val focusMap: MutableMap<String, FocusTarget>
) : FocusTargetRegistry {

    override fun register(focus: FocusTarget): FocusTarget {
        focusMap[focus::class.simpleName ?: focus.hashCode().toString()] = focus
        return focus
    }

    override fun targets(): List<FocusTarget> {
        return focusMap.values.toList()
    }
}
