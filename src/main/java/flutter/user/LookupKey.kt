package flutter.user

import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.evravik.bmcommons.core.flutter.FlutterModuleContract
import io.flutter.embedding.engine.FlutterEngine

/**
 * What the native side shares with the Flutter module: the engine started by CustomApplication, the
 * account last handed to Flutter, and the router that carries native calls to Flutter.
 */
object LookupKey {
    lateinit var fEngine: FlutterEngine
    var accountInfo: AccountInfo? = null
    var handlerNavToFlutter: FlutterModuleContract? = null
}
