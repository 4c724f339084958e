/*
 * Describes one list row; the adapter shown reads only title and action.
 */
package qualatia

data class QualaTiaListModel(
    val title: String,
    val description: String = "",
    val enabled: Boolean = true,
    val action: String
)
