package share

/** Set while a receipt's share chooser is open, so a second tap opens no second chooser. */
object ShareGuard {
    var isSharing = false
}
