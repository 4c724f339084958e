package app.ssl

/** How the terms page finished loading in the web view. */
enum class LoadState {
    SUCCESS,
    ERROR
}
