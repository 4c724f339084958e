/*
 * Title, description and optional question text for a dialog.
 */
package app.ui.support

data class DialogDataPortability(
    val title: String,
    val description: String,
    val textQuestion: String?
)
