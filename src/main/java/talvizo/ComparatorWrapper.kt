/*
 * Adapts a two-argument comparison lambda into a Comparator over nullable values.
 */
package talvizo

class ComparatorWrapper(
  private val comparison: (Any?, Any?) -> Int,
) : Comparator<Any?> {
  override fun compare(
    a: Any?,
    b: Any?,
  ): Int {
    return comparison(a, b)
  }
}
