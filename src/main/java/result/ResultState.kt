package result

/** Outcome of loading a terms page, kept by SettingsTermsWebViewFragment for its AppsFlyer event. */
enum class ResultState { SUCCESS, ERROR }
