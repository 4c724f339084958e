package io.unico.sdk.capture

/** The keys under which a [Module] holds what was collected. */
enum class ModuleKey {
    MESSAGES;

    fun getKey(): String = name
}
