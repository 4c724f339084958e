/*
 * Passes account updates to the Flutter module as method calls. Each callback first stores the
 * AccountInfo in LookupKey and then, if a navigator is set, invokes a named Flutter method with a
 * map of strings.
 */
package flutter.user

import app.model.callbacks.AccountInfoCallback
import br.com.dorvolio.ib.commons.models.AccountInfo
import br.com.evravik.bmcommons.core.flutter.BMFlutterCall

/**
 * Hands the logged-in user and the account balance to the Flutter module.
 */
class FlutterUserBridge private constructor() : AccountInfoCallback {
    override fun onAccountInfoChanged(accountInfo: AccountInfo?) {
        LookupKey.accountInfo = accountInfo
        // balance is null in the map when accountInfo or its available value is null; with no
        // navigator the call is skipped, but LookupKey.accountInfo is still updated.
        FlutterUser.getNavigator()?.invokeFlutterMethod(BMFlutterCall("updateBalance", mapOf("balance" to accountInfo?.available?.toString())))
    }

    override fun onAccountActionRequested(accountInfo: AccountInfo, action: String, type: String) {
        LookupKey.accountInfo = accountInfo
        FlutterUser.getNavigator()?.invokeFlutterMethod(BMFlutterCall("populateUser", mapOf("document" to action, "authorization" to type)))
    }

    companion object {
        val instance = FlutterUserBridge()
    }
}
