/*
 * Pairs a ViewportHint with the id of the generation it belongs to, and gives it value equality
 * over both fields.
 */
package app.flow


internal class GenerationalViewportHint(
    val generationId: Int,
    val hint: ViewportHint
) {
    override fun toString(): String {
        return "GenerationalViewportHint(generationId=$generationId, hint=$hint)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GenerationalViewportHint) return false

        if (generationId != other.generationId) return false
        if (hint != other.hint) return false

        return true
    }

    /**
     * Uses the usual 31-multiplier mix: generationId 2 with a hint hashing to 5 gives 31 * 2 + 5 =
     * 67.
     */
    override fun hashCode(): Int {
        var result = generationId
        result = 31 * result + hint.hashCode()
        return result
    }
}
