package session

/**
 * Flags that outlive a screen within the session.
 */
object SessionFlags {
    /**
     * Set when a payment hands the user over to its receipt outside the billet flow: the next back
     * press on the scan or success screen then returns home instead of only closing the flow.
     */
    @JvmStatic
    var pendingNavigation: Boolean = false
}
