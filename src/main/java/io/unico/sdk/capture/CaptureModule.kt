package io.unico.sdk.capture

import android.content.Context

import zz.c0_2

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
    ServiceLocator.register(c0_2.a(FaceRects::class.java), FaceRectsFactory)

    ServiceLocator.register(c0_2.a(NestedFling::class.java), NestedFlingFactory)

    ServiceLocator.register(c0_2.a(Notifier::class.java), NotifyFactory)

    ServiceLocator.register(c0_2.a(ServiceAction::class.java), ServiceLookupAction)

    ServiceLocator.register(c0_2.a(ServiceFunction::class.java), ServiceLookupFunction)

    ServiceLocator.register(c0_2.a(MaskType::class.java), MaskTypeSupplier)

    ServiceLocator.register(c0_2.a(DisplayHint::class.java), DisplayHintLambda)

    ServiceLocator.register(c0_2.a(SessionToken::class.java), SessionTokenSupplier)

    ServiceLocator.register(c0_2.a(CallingActivity::class.java), CallingActivityThrower)

    ServiceLocator.register(c0_2.a(Scramble::class.java), ScrambleFactory)

    ServiceLocator.register(c0_2.a(Buttons::class.java), ButtonFactory)

    ServiceLocator.register(c0_2.a(DatabaseList::class.java), DatabaseListProvider)

    ServiceLocator.register(c0_2.a(CompositeService::class.java), CompositeServiceFactory(s))

    ServiceLocator.register(c0_2.a(HeaderViewsCount::class.java), HeaderViewsCountFactory)

    ServiceLocator.register(c0_2.a(RemoveOnNewIntent::class.java), RemoveOnNewIntentFactory)

    ServiceLocator.register(c0_2.a(Listener::class.java), ListenerFactory)

    ServiceLocator.register(c0_2.a(ActionModes::class.java), ActionModeFactory)

    ServiceLocator.register(c0_2.a(UserContextBroadcast::class.java), UserContextBroadcastFactory(context))

    ServiceLocator.register(c0_2.a(ContextBound::class.java), ContextBoundFactory(context))

    ServiceLocator.register(c0_2.a(WebClientService::class.java), WebClientServiceLookup)
}
