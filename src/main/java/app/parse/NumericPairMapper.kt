/*
 * Returns the second pair's number as an Int (3.7 gives 3) only when both pairs' strings are
 * blank; otherwise returns null.
 */
package app.parse

object NumericPairMapper : Function1<List<*>, Int?> {
    override fun invoke(list: List<*>): Int? {
        val first = list[0] as Pair<String?, Int?>
        val second = list[1] as Pair<String?, Number?>
        val firstString = first.first
        val secondStr = second.first
        // A null number throws here even when the strings are not blank.
        val value = second.second!!.toInt()
        return if (firstString!!.isBlank() && secondStr!!.isBlank()) {
            value
        } else null
    }
}
