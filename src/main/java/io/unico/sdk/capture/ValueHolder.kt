/*
 * Open base holding one string value that subclasses may override.
 */
package io.unico.sdk.capture

open class ValueHolder(open val value: String)
