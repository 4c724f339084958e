/*
 * Lets code name OzActionParser as ActionParser.
 */
package io.unico.sdk.capture

typealias ActionParser = OzActionParser
