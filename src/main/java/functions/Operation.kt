package functions

/**
 * An operation that is run on a value and returns nothing.
 */
interface Operation {
    fun accept(value: Any?)
}
