/*
 * Title, description and optional button label that showBottomSheetDialog renders.
 */
package app.ui.support

data class DialogData(
    val title: String,
    val description: String,
    val textButton: String? = null
)
