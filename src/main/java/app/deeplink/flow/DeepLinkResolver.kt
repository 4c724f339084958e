package app.deeplink.flow

/**
 * Turns the DEEP_LINK name that DeepLinkActivity receives into the deep link it opens.
 */
interface DeepLinkResolver {
    fun resolve(name: String): DeepLink
}
