/*
 * Wires the capture module into ServiceLocator at construction and hands loading to a lazily
 * created loader. The init block registers the Context and one factory object per service type in
 * a single ModuleDefinition. Only after that does it create injectionLoader. load() forces the
 * lazy value, casts it to setPersistentDrawingCache and suspends on that object's load(). Because
 * registration runs before the lazy value can be forced, any factory resolved during the first
 * load can already look up the registered Context.
 */
package io.unico.sdk.capture

import android.content.Context

/**
 * Registers the capture module's dependencies in the [ServiceLocator] and
 * lazily resolves the loader used by [load].
 */
class CaptureSdkLoader(context: Context) {

    private val injectionLoader: Lazy<Any?>

    init {
        ServiceLocator.loadModules(
            listOf(ModuleDefinition {
                registerServices(context)
            })
        )
        // CaptureSdkLoader11 does not run here; it runs on the first call to service(), and its
        // result is then reused.
        injectionLoader = lazy(CaptureSdkLoader11)
    }

    private fun registerServices(context: Context) {
        ServiceLocator.register(Context::class) { context }
        ServiceLocator.register(onWindowStartingActionMode::class, CaptureSdkLoader2)
        ServiceLocator.register(capturePicture::class, CaptureSdkLoader6)
        ServiceLocator.register(removeStickyBroadcastAsUser::class, CaptureSdkLoader10)
        // This entry goes through registerFactory rather than register, unlike the other entries
        // here.
        ServiceLocator.registerFactory(ensureContentInsets::class, CaptureSdkLoader9)
        ServiceLocator.register(setPersistentDrawingCache::class, CaptureSdkLoader8)
        ServiceLocator.register(onDraw::class, CaptureSdkLoader7)
        ServiceLocator.register(
            accesssetDorothyRetryColorscp::class,
            CaptureSdkLoader13
        )
        ServiceLocator.register(
            UnicoCheckLoaderloadSdkInjections17::class,
            CaptureSdkLoader12
        )
        ServiceLocator.register(
            getWebViewClient::class,
            CaptureSdkLoader4
        )
        ServiceLocator.register(
            setChildrenDrawnWithCacheEnabled::class,
            CaptureSdkLoader5
        )

        ServiceLocator.register(
            getNavigationIcon::class,
            CaptureSdkLoader3
        )
    }

    private fun service(): setPersistentDrawingCache {
        // A ClassCastException results if the lazy value is not a setPersistentDrawingCache.
        return injectionLoader.value as setPersistentDrawingCache
    }

    suspend fun load(): getIndeterminateDrawable {
        return service().load()
    }
}
