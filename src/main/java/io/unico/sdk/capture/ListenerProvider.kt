package io.unico.sdk.capture

/** Factory of a plain [setOnItemSelectedListener]. */
internal object ListenerProvider : () -> setOnItemSelectedListener {
    override fun invoke(): setOnItemSelectedListener = object : setOnItemSelectedListener {}
}
