package io.unico.sdk.capture

/**
 * The capture SDK's hidden class table. Its call sites name a helper class by three numbers (an index,
 * an offset and a key char) into a table of encoded class names, look the helper's methods up by
 * reflection and keep them here under a numeric id.
 * The class names are hidden text and stay hidden: this holds no table and decodes nothing, so a lookup
 * that needs a hidden name stops here with an error that names the entry.
 */
object ReflectionCache {
    @JvmField
    val methodCache: MutableMap<Int, Any?> = java.util.Collections.synchronizedMap(HashMap<Int, Any?>())

    @JvmField
    val methods: MutableMap<Int, Any?> = methodCache

    @JvmField
    val cache: MutableMap<Int, Any?> = methodCache

    @JvmStatic
    fun loadClass(index: Int, offset: Int, key: Char): Any =
        throw ClassNotFoundException("hidden class entry $index/$offset/${key.code} is not decoded")

    @JvmStatic
    fun loadClass(key: Char, index: Int, offset: Int): Any = loadClass(index, offset, key)

    @JvmStatic
    fun findClass(index: Int, offset: Int, key: Char): Any = loadClass(index, offset, key)

    @JvmStatic
    fun resolveClass(index: Int, offset: Int, key: Char): Any = loadClass(index, offset, key)

    @JvmStatic
    fun resolveClass(key: Char, index: Int, offset: Int): Any = loadClass(index, offset, key)

    @JvmStatic
    fun lookupClass(index: Int, offset: Int, key: Char): Any = loadClass(index, offset, key)

    @JvmStatic
    fun classLoad(index: Int, offset: Int, key: Char): Any = loadClass(index, offset, key)

    @JvmStatic
    fun lookup(index: Int, offset: Int, key: Char): Any = loadClass(index, offset, key)

    @JvmStatic
    fun resolve(index: Int, offset: Int, key: Char): Any = loadClass(index, offset, key)
}
