package app.koin.android

import android.app.Application
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

/**
 * Extension function on the scope to resolve the Android [Application] instance.
 */
object ApplicationResolver {
    /**
     * Retrieves the Android [Application] from this scope.
     *
     * @throws MissingAndroidContextException if the Application cannot be resolved.
     */
    @JvmStatic
    fun Scope.getApplication(): Application = try {
        // Any exception from the lookup, including a failed cast, becomes
        // MissingAndroidContextException without its original cause.
        get(Application::class, null, null) as Application
    } catch (e: Exception) {
        throw MissingAndroidContextException("Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration.")
    }
}
