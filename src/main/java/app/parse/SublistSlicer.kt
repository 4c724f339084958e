/*
 * Returns, as a new list, the keys lying strictly between two indices given as the first two list
 * elements.
 */
package app.parse

class SublistSlicer(keys: List<String>) : Function1<List<*>, List<String>> {

    private val keys: List<String>

    init {
        this.keys = keys
    }

    override fun invoke(list: List<*>): List<String> {
        val intNum = (list.get(0) as Number).toInt() + 1
        val intNum2 = (list.get(1) as Number).toInt() - 1

        // For example, (2, 6) gives keys 3 to 5. Adjacent indices such as (2, 3) give 3..2, an
        // empty range, so the result is an empty list.
        val sublist = if (IntRange(intNum, intNum2).isEmpty()) {
            emptyList()
        } else {
            val sublistRange = keys.subList(intNum, intNum2 + 1)
            sublistRange.toList()
        }

        return sublist
    }
}
