package app.koin.android

import android.app.Application

/**
 * Extension function on the scope to resolve the Android [Application] instance.
 */
object ApplicationResolver {
    /**
     * Retrieves the Android [Application] from this scope.
     *
     * @throws f30.a_2 if the Application cannot be resolved.
     */
    @JvmStatic
    fun z30.a_2.getApplication(): Application = try {
        // Any exception from the lookup, including a failed cast, becomes f30.a_2 without its
        // original cause.
        b(Application::class, null, null) as Application
    } catch (e: Exception) {
        throw f30.a_2()
    }
}
