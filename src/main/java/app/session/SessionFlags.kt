package app.session

/**
 * App-wide flags. sessionActive (isSessionValid) is cleared when the session ends;
 * pendingNavigation (isRedirectPending, navigateOnBack) is set when a same-day payment hands on to
 * its receipt, and the payment screens' back press takes it once to go home.
 */
object SessionFlags {
    var sessionActive: Boolean = true
    var isSessionValid: Boolean by this::sessionActive

    var pendingNavigation: Boolean = false
    var isRedirectPending: Boolean by this::pendingNavigation
    var navigateOnBack: Boolean by this::pendingNavigation
}
