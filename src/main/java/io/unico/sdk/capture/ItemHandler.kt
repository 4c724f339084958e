/*
 * Passes a list of strings to the sink and reports true once the sink accepts it.
 */
package io.unico.sdk.capture

class ItemHandler(
    private val sink: ItemSink
): ResultMapper<List<String>, Boolean> {

    override fun map(input: List<String>) = handle(input)

    private fun handle(input: List<String>): Boolean {
        sink.accept(input)
        return true
    }


}
