/*
 * Builds the capture module: createModule wraps a block in a ModuleDefinition, and when that block
 * runs, registerDependencies binds each capture type's KClass to a factory in ServiceLocator.
 * Every binding except SessionParameters uses a shared factory INSTANCE. SessionParameters instead
 * gets a new factory holding the sessionId passed to createModule. Factories such as
 * CaptureSessionFactory later resolve their own dependencies from the same ServiceLocator, so the
 * types they look up must be bound before those factories are invoked.
 */
package io.unico.sdk.capture

import com.google.gson.Gson
import kotlin.jvm.internal.Reflection

object CaptureModule {

    // Registers every capture dependency with its factory in the service locator.
    @JvmStatic
    private fun registerDependencies(sessionId: String) {
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(Gson::class.java), GsonFactory.INSTANCE)
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(ContextProvider::class.java),
            ContextProviderFactory.INSTANCE
        )
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureSettings::class.java), CaptureSettingsFactory.INSTANCE)
        // Only this binding carries per-module state: a new SessionParametersFactory captures
        // sessionId, so each createModule call can bind a different id.
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(SessionParameters::class.java),
            SessionParametersFactory(sessionId)
        )
        // Bound under the raw List class, so any lookup of List from ServiceLocator, such as the
        // positions list in CaptureSessionFactory, reaches PositionListFactory.
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(List::class.java), PositionListFactory.INSTANCE)
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(SessionIdProvider::class.java),
            SessionIdProviderFactory.INSTANCE
        )
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureScheduler::class.java), CaptureSchedulerFactory.INSTANCE)
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(SelectionFinder::class.java),
            SelectionFinderFactory.INSTANCE
        )
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(SingleLayoutFinder::class.java),
            SingleLayoutFinderFactory.INSTANCE
        )
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(SinglePositionFinder::class.java),
            SinglePositionFinderFactory.INSTANCE
        )
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureBuilder::class.java), CaptureBuilderFactory.INSTANCE)
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(CaptureSession::class.java),
            CaptureSessionFactory.INSTANCE
        )
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(CaptureRepository::class.java),
            CaptureRepositoryFactory.INSTANCE
        )
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(CaptureTracker::class.java),
            CaptureTrackerFactory.INSTANCE
        )
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(ImageProcessor::class.java),
            ImageProcessorFactory.INSTANCE
        )
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(CaptureValidator::class.java),
            CaptureValidatorFactory.INSTANCE
        )
    }

    @JvmStatic
    fun createModule(sessionId: String): ModuleDefinition = ModuleDefinition {
        // Registration is deferred until the ModuleDefinition runs this block; calling
        // createModule alone binds nothing.
        registerDependencies(sessionId)
    }
}
