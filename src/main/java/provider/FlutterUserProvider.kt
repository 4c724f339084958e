package provider

import android.content.Context
import app.calratro.NavigatorRouter
import flutter.user.LookupKey

/**
 * Sets up the router between native screens and the Flutter module for the given context.
 */
class FlutterUserProvider(context: Context) {
    val navigator = NavigatorRouter(context).also { LookupKey.handlerNavToFlutter = it }
}
