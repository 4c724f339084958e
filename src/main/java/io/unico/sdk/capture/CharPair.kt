package io.unico.sdk.capture

/**
 * Cursor of [IntPairPayload]'s protected-string routine: the two characters of the current block, their
 * table rows and columns, and the output position.
 */
class CharPair {
    @JvmField
    var charA = '\u0000'

    @JvmField
    var charB = '\u0000'

    @JvmField
    var rowA = 0

    @JvmField
    var cols = 0

    @JvmField
    var mid = 0

    @JvmField
    var offsetZ = 0

    @JvmField
    var pos = 0
}
