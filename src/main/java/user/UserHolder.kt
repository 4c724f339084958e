/*
 * Holds one process-wide FlutterUserProvider; null until assigned.
 */
package user

import provider.FlutterUserProvider

object UserHolder {
    var provider: FlutterUserProvider? = null
}
