/*
 * Bundles five factory registrations into a ModuleRegistrar; they run only when that registrar is
 * invoked.
 */
package io.unico.sdk.capture

/**
 * Registers the capture module's factories with [ServiceLocator].
 */
object ServiceProviders {

    /**
     * Lets Java callers write ServiceProviders.registrar() without going through INSTANCE.
     */
    @JvmStatic
    fun registrar(): ModuleRegistrar = ModuleRegistrar {
        ServiceLocator.register(HeaderViews::class, HeaderViewsFactory)
        ServiceLocator.register(ItemPosition::class, ItemPositionFactory)
        ServiceLocator.register(TextFilter::class, TextFilterFactory)
        ServiceLocator.register(PaddingEnd::class, PaddingEndFactory.INSTANCE)
        // GroupFactory also resolves types not registered here, such as SpannableFactory, and
        // throws SdkException if any of them is absent.
        ServiceLocator.register(CaptureGroup::class, GroupFactory)
    }
}
