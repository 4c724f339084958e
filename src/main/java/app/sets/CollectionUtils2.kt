package app.sets

/** List helpers the copied SDK calls, handing on to the Kotlin library. */
object CollectionUtils2 {
    @JvmStatic
    fun <T> copyOf(list: List<T>): List<T> = list.toList()
}
