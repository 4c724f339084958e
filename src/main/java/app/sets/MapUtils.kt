package app.sets

/** Map helpers the copied SDK calls, handing on to the Kotlin library. */
object MapUtils {
    @JvmStatic
    fun <K, V> emptyMap(): Map<K, V> = kotlin.collections.emptyMap()

    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = kotlin.collections.mapOf(*pairs)

    @JvmStatic
    fun <K, V> fromPairs(pairs: Array<out Pair<K, V>?>): Map<K, V> = pairs.filterNotNull().toMap()
}
