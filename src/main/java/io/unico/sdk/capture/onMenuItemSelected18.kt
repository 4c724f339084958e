/*
 * Supplies a new TextSelectHandle on each call, exposed as a zero-argument function through the
 * shared INSTANCE.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Lambda

internal class onMenuItemSelected18 : Lambda<TextSelectHandle>(0), () -> TextSelectHandle {

	override fun invoke(): TextSelectHandle = createHandle()

	fun createHandle() = TextSelectHandle()

	companion object {

		@JvmField
		val INSTANCE = onMenuItemSelected18()
	}

}
