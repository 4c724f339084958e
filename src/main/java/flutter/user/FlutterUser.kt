package flutter.user

import br.com.evravik.bmcommons.core.flutter.FlutterModuleContract

object FlutterUser {
    /**
     * Null until a FlutterUserProvider (created by SplashActivity) has set up the router.
     */
    fun getNavigator(): FlutterModuleContract? = LookupKey.handlerNavToFlutter
}
