/*
 * A non-null string is passed with the Tags.Key.value() key to accept on every item of the
 * SourceHolder, and the result is true; a null input returns null without touching any item.
 */
package io.unico.sdk.capture

class StringChecker(private val source: SourceHolder) : ValueHandler<String, Boolean?> {
    override fun handle(input: String?): Boolean? = check(input)

    private fun check(str: String?): Boolean? =
        str?.let {
            for (item in source.items()) {
                item.accept(Tags.Key.value(), str)
            }
            true
        }
}
