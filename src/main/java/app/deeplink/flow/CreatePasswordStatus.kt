package app.deeplink.flow

/**
 * The deep links the app answers, by the name they are sent under. The first commit names none of
 * them, so every name is refused (valueOf throws IllegalArgumentException).
 */
enum class CreatePasswordStatus(val deepLink: DeepLink)
