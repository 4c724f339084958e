/*
 * The condition holds only when the evaluator's verdict on the source's current value is true; a
 * null verdict counts as false.
 */
package io.unico.sdk.capture

class EvaluatedCondition(
    private val source: ValueSource,
    private val evaluator: Evaluator
) : Condition {

    override fun isSatisfied(): Boolean {
        val result = evaluator.evaluate(source.value())
        return result ?: false
    }
}
