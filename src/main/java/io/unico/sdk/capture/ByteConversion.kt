@file:JvmName("ByteConversion")

package io.unico.sdk.capture

import codec.StringBytes

fun String.toBytes(): ByteArray = StringBytes(this).toByteArray()
