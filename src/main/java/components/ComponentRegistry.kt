package components

/**
 * Called once by CustomApplication after Firebase is set up. Nothing in the first commit says what
 * it registers beyond that, so it registers nothing more.
 */
object ComponentRegistry {
    fun initialize() {}
}
