/*
 * Holds a dialog's title, description and an optional, nullable button text.
 */
package app.dialog

data class DialogData (val title: String, val description: String, val textButton: String?)
