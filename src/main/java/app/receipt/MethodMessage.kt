/*
 * A plain holder pairing a method name with its message text.
 */
package app.receipt

class MethodMessage(val method: String, val message: String)
