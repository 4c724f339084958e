/*
 * Holds mutable per-call counters and character slots as public JVM fields, each starting at zero
 * or the null character, beside static helpers that callers look up and invoke. Every char-array
 * helper returns the array it is handed, or a fresh empty array for null, and ignores key and
 * offset. Every int helper returns its argument, and every key-array helper leaves its array as it
 * was. No method reads or writes the fields, so callers own their order and any reset between
 * uses.
 */
package io.unico.sdk.capture

/**
 * The working state of the capture SDK's hidden-string routines: the cursor, halves and table cells
 * that each call site steps through while it hands a hidden literal to helper methods looked up in
 * [ReflectionCache]. The hidden text stays hidden: the key and block steps below hand back what they get
 * and decode nothing.
 */
class CipherState {
    @JvmField
    var index: Int = 0

    @JvmField
    var position: Int = 0

    @JvmField
    var left: Int = 0

    @JvmField
    var right: Int = 0

    @JvmField
    var offset: Int = 0

    @JvmField
    var shift: Int = 0

    @JvmField
    var key: Int = 0

    @JvmField
    var count: Int = 0

    @JvmField
    var firstRow: Int = 0

    @JvmField
    var secondRow: Int = 0

    @JvmField
    var firstColumn: Int = 0

    @JvmField
    var secondColumn: Int = 0

    @JvmField
    var rotation: Int = 0

    @JvmField
    var length: Int = 0

    @JvmField
    var limit: Int = 0

    @JvmField
    var number: Int = 0

    @JvmField
    var remaining: Int = 0

    @JvmField
    var counter: Int = 0

    @JvmField
    var col1: Int = 0

    @JvmField
    var col2: Int = 0

    @JvmField
    var row1: Int = 0

    @JvmField
    var row2: Int = 0

    @JvmField
    var keyIndex: Int = 0

    @JvmField
    var result: Int = 0

    @JvmField
    var seed: Int = 0

    @JvmField
    var pairIndex: Int = 0

    @JvmField
    var charIndex: Int = 0

    @JvmField
    var update: Int = 0

    @JvmField
    var blockIndex: Int = 0

    /**
     * Char slots start as the null character, the default for an unset Char.
     */
    @JvmField
    var keyValue: Char = '\u0000'

    @JvmField
    var size: Int = 0

    @JvmField
    var offsetIndex: Int = 0

    @JvmField
    var current: Char = '\u0000'

    @JvmField
    var previous: Char = '\u0000'

    @JvmField
    var nextKey: Char = '\u0000'

    @JvmField
    var value: Char = '\u0000'

    @JvmField
    var first: Char = '\u0000'

    @JvmField
    var second: Char = '\u0000'

    @JvmField
    var firstChar: Char = '\u0000'

    @JvmField
    var secondChar: Char = '\u0000'

    @JvmField
    var currentChar: Char = '\u0000'

    @JvmField
    var previousChar: Char = '\u0000'

    @JvmField
    var nextChar: Char = '\u0000'

    /**
     * lastChar is an Int, not a Char, unlike the character slots above it.
     */
    @JvmField
    var lastChar: Int = 0

    companion object {
        /**
         * For example prepare(5L, charArrayOf('a'), 3) returns that same array object with 'a' in
         * it, while prepare(5L, null, 0) returns a new array of length 0, never null.
         */
        @JvmStatic
        fun prepare(key: Long, chars: CharArray?, offset: Int): CharArray = chars ?: CharArray(0)

        @JvmStatic
        fun decode(key: Long, chars: CharArray?, offset: Int): CharArray = chars ?: CharArray(0)

        @JvmStatic
        fun expand(key: Long, chars: CharArray?, offset: Int): CharArray = chars ?: CharArray(0)

        @JvmStatic
        fun unpack(key: Long, chars: CharArray?, offset: Int): CharArray = chars ?: CharArray(0)

        @JvmStatic
        fun decrypt(key: Long, chars: CharArray?, offset: Int): CharArray = chars ?: CharArray(0)

        @JvmStatic
        fun applyKey(key: Long, chars: CharArray?, offset: Int): CharArray = chars ?: CharArray(0)

        /**
         * Returns half as given, so roundFunction(7) is 7, and the same holds for each int helper
         * down to getRight.
         */
        @JvmStatic
        fun roundFunction(half: Int): Int = half

        @JvmStatic
        fun mix(half: Int): Int = half

        @JvmStatic
        fun mixRound(half: Int): Int = half

        @JvmStatic
        fun roundValue(half: Int): Int = half

        @JvmStatic
        fun scramble(half: Int): Int = half

        @JvmStatic
        fun feistel(half: Int): Int = half

        @JvmStatic
        fun round(half: Int): Int = half

        @JvmStatic
        fun substitute(half: Int): Int = half

        @JvmStatic
        fun getRight(half: Int): Int = half

        /**
         * Returns without touching keys, so the array comes back with the same contents, and the
         * same holds for every key-array helper through expandKey.
         */
        @JvmStatic
        fun reverseKeys(keys: IntArray) {
        }

        @JvmStatic
        fun mixKeys(keys: IntArray) {
        }

        @JvmStatic
        fun swapKeys(keys: IntArray) {
        }

        @JvmStatic
        fun reorderKeys(keys: IntArray) {
        }

        @JvmStatic
        fun permuteKeys(keys: IntArray) {
        }

        @JvmStatic
        fun transformKeys(keys: IntArray) {
        }

        @JvmStatic
        fun swapKeyOrder(keys: IntArray) {
        }

        @JvmStatic
        fun rotateKeys(keys: IntArray) {
        }

        @JvmStatic
        fun reverseSubkeys(keys: IntArray) {
        }

        @JvmStatic
        fun prepareKeys(keys: IntArray) {
        }

        @JvmStatic
        fun shuffleKey(keys: IntArray) {
        }

        @JvmStatic
        fun rotateKey(keys: IntArray) {
        }

        @JvmStatic
        fun flipKey(keys: IntArray) {
        }

        @JvmStatic
        fun reorderKey(keys: IntArray) {
        }

        @JvmStatic
        fun permuteKey(keys: IntArray) {
        }

        @JvmStatic
        fun permute(keys: IntArray) {
        }

        @JvmStatic
        fun expandKey(keys: IntArray) {
        }
    }
}
