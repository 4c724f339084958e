@file:OptIn(KoinInternalApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.koin.android

import android.app.Application
import android.content.Context
import kotlin.reflect.KClass
import org.koin.android.logger.AndroidLogger
import org.koin.core.KoinApplication
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.definition.indexKey
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry
import org.koin.dsl.module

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
    fun KoinApplication.declareAndroidContext(androidContext: Context): KoinApplication {
        // Both checks take the same object and INFO, so the log call runs only when each returns
        // true.
        if (koin.logger.isAt(Level.INFO)) {
            val logger = koin.logger
            if (logger.isAt(Level.INFO)) {
                logger.display(Level.INFO, "[init] declare Android Context")
            }
        }

        // An Application is registered as Application so it resolves under both classes below; any
        // other context is registered only as Context.
        if (androidContext is Application) {
            koin.loadModules(
                listOf(module {
                    val module = this
                    val factory = singleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Application::class,
                            null,
                            { androidContext },
                            Kind.Singleton,
                            emptyList()
                        ),
                        module
                    )
                    // The definition reaches prepareForCreationAtStart only when _createdAtStart is
                    // true; the same guard recurs for every definition in these modules.
                    if (module._createdAtStart) {
                        module.prepareForCreationAtStart(factory)
                    }
                    val definition = KoinDefinition(module, factory)
                    // Application bean + typed secondary bindings: (Context, Application)
                    val classes = arrayOf<KClass<*>>(Context::class, Application::class)
                    // Context and Application are appended to secondaryTypes, and each gets its own
                    // mapping entry to the same definition, so both lookups return one instance.
                    val beanDefinition = definition.factory.beanDefinition
                    beanDefinition.secondaryTypes = beanDefinition.secondaryTypes + classes
                    for (clazz in classes) {
                        val bean = definition.factory.beanDefinition
                        val mapping = indexKey(clazz, bean.qualifier, bean.scopeQualifier)
                        definition.module.mappings[mapping] = definition.factory
                    }
                }),
                true
            )
        } else {
            koin.loadModules(
                listOf(module {
                    val module = this
                    val factory = singleInstanceFactory(
                        BeanDefinition(
                            ScopeRegistry.rootScopeQualifier,
                            Context::class,
                            null,
                            { androidContext },
                            Kind.Singleton,
                            emptyList()
                        ),
                        module
                    )
                    if (module._createdAtStart) {
                        module.prepareForCreationAtStart(factory)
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
    fun KoinApplication.useAndroidLogger(): KoinApplication {
        // Overwrites any logger set earlier; later log calls on this instance go through AndroidLogger.
        this.koin.setupLogger(AndroidLogger())
        return this
    }
}

/**
 * A singleton definition's factory, indexed in [module] under its primary type.
 */
internal fun <T> singleInstanceFactory(definition: BeanDefinition<T>, module: Module): SingleInstanceFactory<T> =
    SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }
