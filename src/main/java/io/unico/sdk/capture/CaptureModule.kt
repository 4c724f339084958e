/*
 * Builds a module definition whose body registers one factory or provider object per service type
 * with ServiceLocator, each keyed by the Kotlin class of that type. create only wraps the string
 * and context in a lambda, so nothing is registered until ModuleDefinition runs it. Most entries
 * pass an existing object. Three are built from create's arguments: CompositeServiceFactory gets
 * the string, and UserContextBroadcastFactory and ContextBoundFactory get the context.
 */
package io.unico.sdk.capture

import android.content.Context

import kotlin.jvm.internal.Reflection

object CaptureModule {

    @JvmStatic
    fun create(context: Context, s: String): ModuleDefinition {
        return ModuleDefinition { registerDependencies(s, context) }
    }
}

/* ============================================================
   Funções de extensão
============================================================ */


private fun CaptureModule.registerDependencies(
    s: String,
    context: Context
) {
    // Keys are KClass objects made from the Java class, so a lookup must use the same KClass.
    // NotifyFactory fetches NestedFling and FaceRects this way and throws if either is missing
    // when it is invoked.
    ServiceLocator.register(Reflection.getOrCreateKotlinClass(FaceRects::class.java), FaceRectsFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(NestedFling::class.java), NestedFlingFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(Notifier::class.java), NotifyFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(ServiceAction::class.java), ServiceLookupAction)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(ServiceFunction::class.java), ServiceLookupFunction)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(MaskType::class.java), MaskTypeSupplier)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(DisplayHint::class.java), DisplayHintLambda)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(SessionToken::class.java), SessionTokenSupplier)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(CallingActivity::class.java), CallingActivityThrower)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(Scramble::class.java), ScrambleFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(Buttons::class.java), ButtonFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(DatabaseList::class.java), DatabaseListProvider)

    // This is the only registration that uses the string given to create.
    ServiceLocator.register(Reflection.getOrCreateKotlinClass(CompositeService::class.java), CompositeServiceFactory(s))

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(HeaderViewsCount::class.java), HeaderViewsCountFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(RemoveOnNewIntent::class.java), RemoveOnNewIntentFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(Listener::class.java), ListenerFactory)

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(ActionModes::class.java), ActionModeFactory)

    // This entry and the next are constructed with the Android context passed to create, not with
    // a context taken from elsewhere.
    ServiceLocator.register(Reflection.getOrCreateKotlinClass(UserContextBroadcast::class.java), UserContextBroadcastFactory(context))

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(ContextBound::class.java), ContextBoundFactory(context))

    ServiceLocator.register(Reflection.getOrCreateKotlinClass(WebClientService::class.java), WebClientServiceLookup)
}
