package app.ui.support

/** What PermissionRequester tells the fragment that asked for the permissions. */
interface PermissionCallbacks {
    fun onRequestPermissionGranted()

    fun onRequestPermissionDenied(isPermanentlyDenied: Boolean)
}
