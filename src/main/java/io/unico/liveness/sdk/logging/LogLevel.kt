package io.unico.liveness.sdk.logging

/** Journal levels, least to most severe; apiName is the level as the server flags give it. */
enum class LogLevel(val apiName: String) {
    DEBUG("debug"), INFO("info"), ERROR("error");

    /** An entry is logged when it is at least as severe as this level. */
    fun shouldLog(entryLevel: LogLevel): Boolean = entryLevel >= this

    companion object {
        fun fromApi(value: String): LogLevel? = values().firstOrNull { it.apiName.equals(value, true) }
    }
}
