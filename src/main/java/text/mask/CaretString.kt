package text.mask

/**
 * The text a CaretIterator walks: its value, how far the caret may go (limit) and whether the
 * text is masked or plain.
 */
data class CaretString(val value: String, val limit: Int, val kind: CaretKind) {
    sealed class CaretKind {
        object MaskedKind : CaretKind()
        object PlainKind : CaretKind()
    }
}
