/*
 * Adds a String extension that returns the text's UTF-8 bytes.
 */
@file:JvmName("ByteConversion")

package io.unico.sdk.capture


fun String.toBytes(): ByteArray = this.toByteArray()
