/*
 * Joins the stored token type and access token with a space, giving values such as "Bearer abc".
 */
package app.network

import app.prefs.PreferencesManager

fun authorizationHeader(): String {
    val access_token =
        PreferencesManager.storage.get("session.access_token", String::class)
    val token_type_token = PreferencesManager.storage.get("session.token_type", String::class)
    return "$token_type_token $access_token"
}
