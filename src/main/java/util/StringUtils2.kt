package util

/** String helpers the copied SDK and the card lists call, handing on to the Kotlin library. */
object StringUtils2 {
    @JvmStatic
    fun drop(text: String, count: Int): String = text.drop(count)

    @JvmStatic
    fun truncate(text: String, maxLength: Int): String = text.take(maxLength)
}
