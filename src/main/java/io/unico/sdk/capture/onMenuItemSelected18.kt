package io.unico.sdk.capture

import refs.LambdaBase

internal class onMenuItemSelected18 : LambdaBase(0), () -> TextSelectHandle {

	override fun invoke(): TextSelectHandle = createHandle()

	fun createHandle() = TextSelectHandle()

	companion object {

		@JvmField
		val INSTANCE = onMenuItemSelected18()
	}

}
