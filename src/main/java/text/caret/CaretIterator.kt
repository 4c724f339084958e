/*
 * Walks a CaretString one character at a time. Reading and advancing stop at the string's length,
 * while hasNext and canAdvance stop at its limit.
 */
package text.caret

import text.mask.CaretString

internal open class CaretIterator(
    caretString: CaretString
) {
    private val text: CaretString = caretString
    private var position: Int = 0

    operator fun hasNext(): Boolean {
        return position < text.limit
    }

    open fun canAdvance(): Boolean {
        return when (text.kind) {
            is CaretString.CaretKind.MaskedKind -> position < text.limit
            is CaretString.CaretKind.PlainKind -> {
                // Plain text may advance one step further than masked text. With limit 3, masked
                // advances at positions 0 to 2 and plain at 0 to 3.
                position <= text.limit || (position == 0 && text.limit == 0)
            }
        }
    }

    fun nextChar(): Char? {
        return if (position >= text.value.length) {
            // Post-increment returns the current character, then moves the position forward.
            null
        } else text.value.toCharArray()[position++]
    }
}
