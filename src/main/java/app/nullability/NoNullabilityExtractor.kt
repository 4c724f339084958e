/*
 * A singleton predicate over any object that always returns false.
 */
package app.nullability

object NoNullabilityExtractor : (Any) -> Boolean {
  override fun invoke(receiver: Any): Boolean {
    return false
  }
}
