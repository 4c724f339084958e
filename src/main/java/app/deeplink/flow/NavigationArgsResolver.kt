/*
 * Maps a name to the deep link of its CreatePasswordStatus constant; an unknown name makes valueOf
 * throw.
 */
package app.deeplink.flow

object NavigationArgsResolver : DeepLinkResolver {
    override fun resolve(name: String): DeepLink = CreatePasswordStatus.valueOf(name).deepLink
}
