package app.koin.android

import android.app.Application
import android.content.Context
import kotlin.reflect.KClass

/**
 * Android-specific Koin configuration.
 *
 * Extension functions that register the Android context and install the Android logger.
 */
object KoinAndroidSetup {

    /**
     * Registers the context in the root scope: an [Application] as `Application`, also bound to
     * `Context` and `Application`, any other context as `Context`.
     *
     * @param androidContext The context to register.
     */
    @JvmStatic
    fun p30.b_2.declareAndroidContext(androidContext: Context): p30.b_2 {
        // Both checks take the same object and INFO, so the log call runs only when each returns
        // true.
        if (a.c.b(u30.b_2.INFO)) {
            val logger = a.c
            if (logger.b(u30.b_2.INFO)) {
                logger.a(u30.b_2.INFO, "[init] declare Android Context")
            }
        }

        // An Application is registered as Application so it resolves under both classes below; any
        // other context is registered only as Context.
        if (androidContext is Application) {
            a.c(
                listOf(a40.b_2.c {
                    val module = this
                    val factory = f2.d_2.c(
                        s30.a_2(
                            y30.b_2.f,
                            Application::class,
                            null,
                            { androidContext as Application },
                            s30.d_2.Singleton,
                            emptyList()
                        ),
                        module
                    )
                    // The definition reaches module.b only when module.a is true; the same guard
                    // recurs for every definition in these modules.
                    if (module.a) {
                        module.b(factory)
                    }
                    val definition = s30.e_2(module, factory)
                    // Application bean + typed secondary bindings: (Context, Application)
                    val classes = arrayOf<KClass<*>>(Context::class, Application::class)
                    // Context and Application are appended to f, and each gets its own mapping
                    // entry to the same definition, so both lookups return one instance.
                    val beanDefinition = definition.b.a_5
                    beanDefinition.f = beanDefinition.f + classes
                    for (clazz in classes) {
                        val bean = definition.b.a_5
                        val mapping = s30.b_2.a(clazz, bean.c, bean.a_5)
                        definition.a_5.d[mapping] = definition.b
                    }
                }),
                true
            )
        } else {
            a.c(
                listOf(a40.b_2.c {
                    val module = this
                    val factory = f2.d_2.c(
                        s30.a_2(
                            y30.b_2.f,
                            Context::class,
                            null,
                            { androidContext },
                            s30.d_2.Singleton,
                            emptyList()
                        ),
                        module
                    )
                    if (module.a) {
                        module.b(factory)
                    }
                }),
                true
            )
        }
        // Returning the receiver keeps setup calls chainable.
        return this
    }

    /**
     * Installs the Android logger.
     */
    @JvmStatic
    fun p30.b_2.useAndroidLogger(): p30.b_2 {
        // Overwrites any logger set earlier; later log calls on this instance go through i30.a_2.
        this.a.c = i30.a_2()
        return this
    }
}
