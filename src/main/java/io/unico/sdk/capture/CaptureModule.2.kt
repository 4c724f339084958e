package io.unico.sdk.capture

import com.google.gson.Gson
import zz.c0_2

object CaptureModule {

    // Registers every capture dependency with its factory in the service locator.
    @JvmStatic
    private fun registerDependencies(sessionId: String) {
        ServiceLocator.register(c0_2.a(Gson::class.java), GsonFactory.INSTANCE)
        ServiceLocator.register(
            c0_2.a(ContextProvider::class.java),
            ContextProviderFactory.INSTANCE
        )
        ServiceLocator.register(c0_2.a(CaptureSettings::class.java), CaptureSettingsFactory.INSTANCE)
        ServiceLocator.register(
            c0_2.a(SessionParameters::class.java),
            SessionParametersFactory(sessionId)
        )
        ServiceLocator.register(c0_2.a(List::class.java), PositionListFactory.INSTANCE)
        ServiceLocator.register(
            c0_2.a(SessionIdProvider::class.java),
            SessionIdProviderFactory.INSTANCE
        )
        ServiceLocator.register(c0_2.a(CaptureScheduler::class.java), CaptureSchedulerFactory.INSTANCE)
        ServiceLocator.register(
            c0_2.a(SelectionFinder::class.java),
            SelectionFinderFactory.INSTANCE
        )
        ServiceLocator.register(
            c0_2.a(SingleLayoutFinder::class.java),
            SingleLayoutFinderFactory.INSTANCE
        )
        ServiceLocator.register(
            c0_2.a(SinglePositionFinder::class.java),
            SinglePositionFinderFactory.INSTANCE
        )
        ServiceLocator.register(c0_2.a(CaptureBuilder::class.java), CaptureBuilderFactory.INSTANCE)
        ServiceLocator.register(
            c0_2.a(CaptureSession::class.java),
            CaptureSessionFactory.INSTANCE
        )
        ServiceLocator.register(
            c0_2.a(CaptureRepository::class.java),
            CaptureRepositoryFactory.INSTANCE
        )
        ServiceLocator.register(
            c0_2.a(CaptureTracker::class.java),
            CaptureTrackerFactory.INSTANCE
        )
        ServiceLocator.register(
            c0_2.a(ImageProcessor::class.java),
            ImageProcessorFactory.INSTANCE
        )
        ServiceLocator.register(
            c0_2.a(CaptureValidator::class.java),
            CaptureValidatorFactory.INSTANCE
        )
    }

    @JvmStatic
    fun createModule(sessionId: String): ModuleDefinition = ModuleDefinition {
        registerDependencies(sessionId)
    }
}
