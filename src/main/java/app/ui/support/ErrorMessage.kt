/*
 * Error dialog text with a default title and button label; a description is required.
 */
package app.ui.support

data class ErrorMessage(
    val title: String = "Atenção",
    val description: String,
    val textButton: String? = "ok",
)
