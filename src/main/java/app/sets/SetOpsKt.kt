package app.sets

import java.util.LinkedHashSet

/**
 * Returns a set containing all elements of the original set except the given [element].
 */
public operator fun <T> Set<T>.minus(element: T): Set<T> {
    var removed = false
    // The flag stops matching after the first hit; a set holds at most one equal element anyway,
    // so iteration order is kept and only that element is dropped.
    return filterTo(LinkedHashSet(mapCapacity(size))) { if (!removed && it == element) { removed = true; false } else true }
}

/**
 * Returns a set containing all elements of the original set and then all elements of the given [elements] collection.
 */
public operator fun <T> Set<T>.plus(elements: Iterable<T>): Set<T> {
    // When elements is not a Collection its size is unknown, so capacity is guessed at twice this
    // set's size; e.g. 3 plus a 4-item list gives mapCapacity(7).
    val result = LinkedHashSet<T>(mapCapacity((elements as? Collection)?.let { size + it.size } ?: size * 2))
    result.addAll(this)
    result.addAll(elements)
    return result
}

/**
 * Returns a set containing all elements of the original set and then the given [element].
 */
public operator fun <T> Set<T>.plus(element: T): Set<T> {
    val result = LinkedHashSet<T>(mapCapacity(size + 1))
    result.addAll(this)
    result.add(element)
    return result
}

// The capacity a LinkedHashSet needs to hold expectedSize elements without rehashing, as the
// Kotlin library computes it for its own set builders.
private fun mapCapacity(expectedSize: Int): Int = when {
    expectedSize < 3 -> expectedSize + 1
    expectedSize < (1 shl (Int.SIZE_BITS - 2)) -> ((expectedSize / 0.75F) + 1.0F).toInt()
    else -> Int.MAX_VALUE
}
