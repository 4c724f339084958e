/*
 * Exposes the factory as a ValueProvider, so each provide call returns a newly created component.
 */
package io.unico.sdk.capture

class CaptureComponentProvider(private val factory: CaptureComponentFactory) : ValueProvider {

    private fun component(): CaptureComponent {
        return factory.create()
    }

    override fun provide(): Any {
        return component()
    }
}
