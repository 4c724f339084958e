package io.unico.sdk.capture

/** A module of the capture: what is collected for it, by [ModuleKey]. */
open class Module : HashMap<String, Any?>()
