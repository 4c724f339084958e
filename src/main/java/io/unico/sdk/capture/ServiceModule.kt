package io.unico.sdk.capture

/** A module whose registrations are the block it is made with. */
class ServiceModule(private val registrations: () -> Unit) : Injectable {
    override fun inject() = registrations()
}
